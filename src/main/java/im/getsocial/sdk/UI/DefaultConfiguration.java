/*
 * Fills the shared GetSocial Configuration with the stock look: first a window size fitted to the
 * display metrics of the given Context, then colours, dimensions and text styles keyed by Property
 * constants. All setters run between one beginTransaction and endTransaction pair on the
 * singleton's configuration. The window size depends on the Context passed in, so the result
 * follows the resources of that Context.
 */
package im.getsocial.sdk.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Utilities;

public class DefaultConfiguration
{
    public static void load(Context context)
    {
        Configuration config = GetSocial.getInstance().getConfiguration();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Utilities.Scaler scaler = new Utilities.Scaler(context);

        // @formatter:off
        final int maxWidth = 600;
        final int windowSafeMargin = 10;

        // Height is the screen height less a scaled safe margin at top and bottom. Width is the
        // smallest of three values: the screen width less the same margins, that height, and the
        // scaled 600 cap. Example: on a 1080x1920 screen, if scale(20) returns 40 and scale(600)
        // returns 1200, then h = 1880 and w = min(1040, 1880, 1200) = 1040.
        int h = displayMetrics.heightPixels - scaler.scale(2 * windowSafeMargin);
        int w = Math.min(Math.min(displayMetrics.widthPixels - scaler.scale(2 * windowSafeMargin), h), scaler.scale(maxWidth));
        // @formatter:on

        config.beginTransaction();

        config.setPreferredWindowWidth(w);
        config.setPreferredWindowHeight(h);
        config.setScaleMode(1);

        // Colours are Android ARGB ints. 0xcc000000 is black with alpha 0xcc, while the
        // 0xff-prefixed values are fully opaque.
        config.setColor(Property.MODAL, 0xcc000000);
        config.setColor(Property.WINDOW, 0xffeaedf1);
        config.setColor(Property.HEADER, 0xff2a3b45);
        config.setColor(Property.FLOAT, 0xffcfd3d9);

        config.setDimension(Property.HEADER, 38);
        config.setDimension(Property.CONTENT_MARGIN_TOP, 38);
        config.setDimension(Property.TITLE_MARGIN_TOP, 0);

        config.setColor(Property.INPUT_FIELD, 0xffffffff);
        // Alpha 0 makes the border colour fully transparent, which matches the zero border size on
        // the next line.
        config.setColor(Property.INPUT_FIELD_BORDER_COLOR, 0x00000000);
        config.setDimension(Property.INPUT_FIELD_BORDER_SIZE, 0);
        config.setDimension(Property.INPUT_FIELD_RADIUS, 3);

        config.setDimension(Property.DIVIDER, 1);

        // DIVIDER carries both a dimension and a colour under the same key, as HEADER carries a
        // colour, a dimension and a text style.
        config.setColor(Property.DIVIDER, 0xffcfd3d9);
        config.setDimension(Property.AVATAR_RADIUS, 3);

        config.setColor(Property.LIST_ITEM_ODD, 0xffffffff);
        config.setColor(Property.LIST_ITEM_EVEN, 0xfff6f6f6);
        config.setColor(Property.LIST_ITEM_READ, 0xffffffff);
        config.setColor(Property.LIST_ITEM_UNREAD, 0xffd7e2f2);

        config.setColor(Property.SEGMENT_NORMAL, 0xff488ee7);
        config.setColor(Property.SEGMENT_SELECTED, 0xff4180cf);
        config.setDimension(Property.SEGMENTED_CONTROL_RADIUS, 3);

        // Text
        config.setTextStyle(Property.HEADER, Typeface.DEFAULT, 26, Color.WHITE);
        config.setTextStyle(Property.CONTENT, Typeface.DEFAULT, 16, 0xff797e85);
        config.setTextStyle(Property.ENTITY_NAME, Typeface.DEFAULT_BOLD, 18, 0xff323945);
        config.setTextStyle(Property.TIMESTAMP, Typeface.DEFAULT, 14, 0xff9ea6b2);

        config.setTextStyle(Property.SEGMENT_NORMAL, Typeface.DEFAULT_BOLD, 15, 0xffffffff);
        config.setTextStyle(Property.SEGMENT_SELECTED, Typeface.DEFAULT_BOLD, 15, 0xffffffff);

        config.setTextStyle(Property.BADGE, Typeface.DEFAULT_BOLD, 10, 0xffffffff);
        config.setTextStyle(Property.LINK, Typeface.DEFAULT, 16, 0xff488ee7);

        config.setTextStyle(Property.CALL_TO_ACTION, Typeface.DEFAULT_BOLD, 19, 0xffffffff);

        config.setTextStyle(Property.MY_CHAT_NORMAL, Typeface.DEFAULT, 16, 0xffffffff);
        config.setTextStyle(Property.THEIR_CHAT_NORMAL, Typeface.DEFAULT, 16, 0xff797e85);

        config.setTextStyle(Property.PLACEHOLDER_TITLE, Typeface.DEFAULT_BOLD, 18, 0xff9ea6b2);
        config.setTextStyle(Property.PLACEHOLDER_CONTENT, Typeface.DEFAULT, 16, 0xff9ea6b2);

        config.setTextStyle(Property.OVERSCROLL, Typeface.DEFAULT, 12, 0xff9ea6b2);

        config.setTextStyle(Property.INPUT_FIELD, Typeface.DEFAULT, 16, 0xff797e85);

        config.setTextStyle(Property.HINT, Typeface.DEFAULT, 16, 0xffcfd3d9);

        config.endTransaction();
    }
}
