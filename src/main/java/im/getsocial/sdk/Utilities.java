/*
 * Converts design units to pixels by the display density, and applies a TextStyle to a TextView
 * with its size converted the same way.
 */
package im.getsocial.sdk;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import im.getsocial.sdk.UI.TextStyle;

public class Utilities
{
    /**
     * Turns design units into pixels by the display density: scale(20) is 40 at density 2.
     */
    public static class Scaler
    {
        private final float density;

        public Scaler(Context context)
        {
            density = context.getResources().getDisplayMetrics().density;
        }

        public int scale(int value)
        {
            // Rounds to the nearest pixel: 15 at density 1.5 is 22.5, which becomes 23.
            return Math.round(value * density);
        }
    }

    public static void setTextStyle(TextView textView, TextStyle textStyle)
    {
        textView.setTypeface(textStyle.getTypeface());
        // Set in raw pixels, so Android doesn't apply the density a second time: size 26 at
        // density 2 becomes 52 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, new Scaler(textView.getContext()).scale(textStyle.getTextSize()));
        textView.setTextColor(textStyle.getTextColor());
    }
}
