/*
 * Drives ChatMessage rows in a Robolectric activity against a local ImageServer. It covers the
 * avatar download, the placeholder and then the downloaded thumbnail for type-4 messages, and
 * plain text for other types. It also checks that a row rebound during a slow download ends on its
 * newest image, that a 404 keeps the placeholder, and that tapping a thumbnail opens a full-screen
 * overlay its close control removes. JUnit builds a new instance for each test method, so each
 * test gets its own server.
 */
package im.getsocial.sdk.UI.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.ImageServer;
import im.getsocial.sdk.UI.DefaultConfiguration;
import im.getsocial.sdk.quickblox.MessageWithDate;

@RunWith(RobolectricTestRunner.class)
public class ChatImagesTest {
    private final ImageServer server;
    private Activity activity;
    private Bitmap placeholder;

    public ChatImagesTest() throws Exception {
        server = new ImageServer();
    }

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so it has a content view to
        // attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stores the context that Configuration uses to read assets.
        GetSocial.getInstance(activity);
        DefaultConfiguration.load(activity);
        // Configuration caches the decoded asset per key, so this is the same object the rows
        // show, and assertSame can compare by identity.
        placeholder = GetSocial.getInstance().getConfiguration().getBitmap("imagePlaceholder");
    }

    @After
    public void stop() {
        // Stops this test's server; the next test builds its own.
        server.close();
    }

    private static MessageWithDate message(String body, int type) {
        QBChatMessage chatMessage = new QBChatMessage();
        chatMessage.setBody(body);
        return new MessageWithDate(chatMessage, System.currentTimeMillis(), type);
    }

    private static ImageView thumbnail(ChatMessage row) {
        // These tests take child 1 of the row as the bubble, whose child 0 is the text and child 1
        // the image.
        return (ImageView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theAvatarShowsTheDownloadedImage() throws Exception {
        ChatMessage row = new ChatMessage(activity);
        row.isMine(false);
        row.setAvatar(server.url("/00ff00.png"));

        assertTrue(server.awaitAnswers(1));
        // Child 0 of the row is the avatar. The pixel at 5,5 lies inside the solid 200x100 image,
        // so it holds the served colour with full alpha.
        assertEquals(0xff00ff00, shown((ImageView) row.getChildAt(0)).getPixel(5, 5));
    }

    @Test
    public void anImageMessageShowsThePlaceholderThenTheImageOnceFetched() throws Exception {
        ChatMessage row = new ChatMessage(activity);
        row.setMessage(message(server.url("/ff0000.png"), 4));

        // Checked before the looper is turned, so the placeholder must be shown as soon as the
        // message is bound.
        assertSame(placeholder, shown(thumbnail(row)));
        // The text view is hidden for an image message.
        assertEquals(View.GONE, ((ViewGroup) row.getChildAt(1)).getChildAt(0).getVisibility());
        assertTrue(server.awaitAnswers(1));
        assertEquals(0xffff0000, shown(thumbnail(row)).getPixel(5, 5));

        ChatMessage second = new ChatMessage(activity);
        second.setMessage(message(server.url("/ff0000.png"), 4));
        // The second row shows the very same Bitmap, taken from memory by URL, so the server still
        // saw only one request.
        assertSame(shown(thumbnail(row)), shown(thumbnail(second)));
        assertEquals(1, server.requests.get());
    }

    @Test
    public void anyOtherTypeShowsTheBodyAsText() {
        ChatMessage row = new ChatMessage(activity);
        row.setMessage(message("See you at eight", 0));

        TextView text = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("See you at eight", text.getText().toString());
        assertEquals(View.GONE, thumbnail(row).getVisibility());
        // A text message starts no download at all.
        assertEquals(0, server.requests.get());
    }

    @Test
    public void aRowBoundAgainEndsWithItsNewestImage() throws Exception {
        ChatMessage row = new ChatMessage(activity);
        row.setMessage(message(server.url("/slow/0000ff.png"), 4));
        // The first download is delayed 500 ms, so it finishes after the second. The assertion
        // below therefore requires that the late result for the earlier message not replace the
        // newer one.
        row.setMessage(message(server.url("/ffff00.png"), 4));

        // Waits for both answers, the slow one included, so the late result has been decoded and
        // handled before the check.
        assertTrue(server.awaitAnswers(2));
        assertEquals(0xffffff00, shown(thumbnail(row)).getPixel(5, 5));

        // The same again, with the newest image already cached.
        row.setMessage(message(server.url("/slow/ff00ff.png"), 4));
        // This time yellow comes from the cache with no request, so the only new answer is the
        // slow magenta one, three answers in all.
        row.setMessage(message(server.url("/ffff00.png"), 4));

        assertTrue(server.awaitAnswers(3));
        assertEquals(0xffffff00, shown(thumbnail(row)).getPixel(5, 5));
    }

    @Test
    public void aMissingImageLeavesThePlaceholder() throws Exception {
        ChatMessage row = new ChatMessage(activity);
        // /missing matches no server path, so the server answers 404 and the download fails.
        row.setMessage(message(server.url("/missing"), 4));

        assertTrue(server.awaitAnswers(1));
        // Still the very placeholder object after the failed download.
        assertSame(placeholder, shown(thumbnail(row)));
    }

    @Test
    public void tappingTheThumbnailShowsTheImageFullScreenUntilClosed() throws Exception {
        ChatMessage row = new ChatMessage(activity);
        // The row sits in the activity's content, so the overlay has a content view to be added
        // to.
        activity.setContentView(row);
        row.setMessage(message(server.url("/00ffff.png"), 4));
        assertTrue(server.awaitAnswers(1));

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects a second child of the content view, sized MATCH_PARENT both ways, the way
        // Controller.addCustomView attaches views.
        thumbnail(row).performClick();
        assertEquals(2, content.getChildCount());
        FrameLayout overlay = (FrameLayout) content.getChildAt(1);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);

        // A second answer is awaited, because the overlay downloads the image again rather than
        // reusing the thumbnail.
        assertTrue(server.awaitAnswers(2));
        assertEquals(0xff00ffff, shown((ImageView) overlay.getChildAt(1)).getPixel(5, 5));

        // Child 2 of the overlay is its close control; clicking it leaves only the row in the
        // content view.
        overlay.getChildAt(2).performClick();
        assertEquals(1, content.getChildCount());
    }
}
