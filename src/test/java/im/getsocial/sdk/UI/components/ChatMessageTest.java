/*
 * Robolectric tests at xhdpi (density 2) that build a chat row and check its layout and its date
 * line. The setup picks out the avatar, bubble, message text and date views by child index, so
 * these tests rely on that order. `layOut` measures the row at exactly 1080 pixels wide with free
 * height and then lays it out, so the edge and padding checks always see a fresh layout. The first
 * test lays out the same row twice, as the user's message and then as someone else's. The second
 * test feeds timestamps of today, yesterday and ten days ago.
 */
package im.getsocial.sdk.UI.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.DefaultConfiguration;
import im.getsocial.sdk.UI.drawable.NinePatchDrawable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ChatMessageTest {
    private ChatMessage row;
    private View avatar;
    private FrameLayout bubble;
    private TextView text;
    private TextView date;

    @Before
    public void start() {
        // setup() drives the activity through its create, start and resume steps, so it can serve
        // as a context for real views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK instance and its default configuration are loaded for every test, before any
        // component is made.
        GetSocial.getInstance(activity);
        DefaultConfiguration.load(activity);

        row = new ChatMessage(activity);
        // Children are avatar at 0, bubble frame at 1 (the text is its only child) and date at 2;
        // a change of order breaks these casts.
        avatar = row.getChildAt(0);
        bubble = (FrameLayout) row.getChildAt(1);
        text = (TextView) bubble.getChildAt(0);
        date = (TextView) row.getChildAt(2);
    }

    private void layOut() {
        // Exact width fixes every horizontal edge, and UNSPECIFIED height lets the row take its
        // natural height, which layout() then uses.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
    }

    @Test
    public void mineSitsRightWithoutAvatarAndTheirsLeftBesideIt() {
        row.isMine(true);
        layOut();

        // myChatNormal's marks leave 10, 6, 10, 6 pixels round its content; density 2 doubles them.
        assertEquals(View.GONE, avatar.getVisibility());
        // With a 1080 row, the bubble ends at 1064.
        assertEquals(1080 - 16, bubble.getRight());
        // The text view carries the nine-patch background whose content marks give the padding
        // checked next.
        assertTrue(text.getBackground() instanceof NinePatchDrawable);
        assertEquals(20, text.getPaddingLeft());
        assertEquals(12, text.getPaddingTop());
        assertEquals(20, text.getPaddingRight());
        assertEquals(12, text.getPaddingBottom());
        // Own messages are drawn in opaque white.
        assertEquals(0xffffffff, text.getCurrentTextColor());
        // The date ends at 1056, 8 pixels further in than the bubble's right edge.
        assertEquals(1080 - 24, date.getRight());

        // Reusing the same row shows that the flag also switches back, and does not only set
        // things up on first use.
        row.isMine(false);
        layOut();

        // theirChatNormal's content starts 14 pixels in.
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // The bubble's left edge sits 16 pixels past the avatar's right edge.
        assertEquals(avatar.getRight() + 16, bubble.getLeft());
        // 14 marked pixels times density 2 gives 28.
        assertEquals(28, text.getPaddingLeft());
        assertEquals(0xff797e85, text.getCurrentTextColor());
        // The date starts 24 pixels in from the bubble's left edge.
        assertEquals(bubble.getLeft() + 24, date.getLeft());
    }

    @Test
    public void theDateLineNamesTodayYesterdayOrTheDay() {
        // 86400000 milliseconds is one day, so the calls below use today, one day back and ten
        // days back.
        long now = System.currentTimeMillis();

        row.setDate(null, now);
        // The text itself is the failure message, so a mismatch shows what was rendered; no sender
        // and today leaves only hours and minutes.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d\\d:\\d\\d"));

        // A sender name comes first, and a date one day back adds the word Yesterday.
        row.setDate("Ann", now - 86400000L);
        assertTrue(date.getText().toString(), date.getText().toString().matches("Ann, \\d\\d:\\d\\d, Yesterday"));

        row.setDate(null, now - 10 * 86400000L);
        // Older dates give the day of the month and a month word, with an optional trailing dot
        // for abbreviated month names.
        assertTrue(date.getText().toString(), date.getText().toString().matches("\\d\\d:\\d\\d, \\d{1,2} \\p{L}+\\.?"));
    }
}
