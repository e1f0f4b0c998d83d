/*
 * Robolectric tests for loading images: each `send` runs an image fetch through the operation
 * handler and records either the URL with the decoded size or the URL with "failed". Each send
 * waits for the local server's running answer count before the next one starts, so the results
 * list fills in call order. A fresh server is made for each test instance and closed after each
 * test.
 */
package im.getsocial.sdk.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.getsocial.sdk.ImageServer;
import im.getsocial.sdk.observers.OperationObserver;
import im.getsocial.sdk.operation.OperationBase;
import im.getsocial.sdk.operation.OperationHandler;

@RunWith(RobolectricTestRunner.class)
public class GetImageTest {
    private final ImageServer server;
    /**
     * Holds one entry per finished fetch, in the order the fetches finished.
     */
    private final List<String> results = new ArrayList<String>();

    public GetImageTest() throws Exception {
        server = new ImageServer();
    }

    @After
    public void stop() {
        server.close();
    }

    private void send(final String url, int width, int height) {
        GetImage getImage = new GetImage(url, width, height);
        getImage.setObserver(new OperationObserver(true) {
            @Override
            protected void onSuccess(OperationBase operation) {
                // The operation is cast back to read the decoded bitmap's size.
                results.add(url + " " + ((GetImage) operation).bitmap.getWidth() + "x" + ((GetImage) operation).bitmap.getHeight());
            }

            @Override
            protected void onFailure(OperationBase operation) {
                results.add(url + " failed");
            }
        });
        OperationHandler.getInstance().sendOperation(getImage);
    }

    @Test
    public void decodesNoLargerThanTheSizeNeeds() throws Exception {
        // A size of 0 by 0 decodes the full 200x100 image.
        send(server.url("/abcdef.png"), 0, 0);
        assertTrue(server.awaitAnswers(1));
        // A target of 60x30 gets 100x50: halving 200x100 once still covers the target, and halving
        // again to 50x25 would fall short.
        send(server.url("/abcdef.png"), 60, 30);
        assertTrue(server.awaitAnswers(2));
        // A target of 50x25 matches two halvings exactly, so 50x25 comes back.
        send(server.url("/abcdef.png"), 50, 25);
        assertTrue(server.awaitAnswers(3));

        assertEquals(server.url("/abcdef.png") + " 200x100", results.get(0));
        assertEquals(server.url("/abcdef.png") + " 100x50", results.get(1));
        assertEquals(server.url("/abcdef.png") + " 50x25", results.get(2));
    }

    @Test
    public void anHttpErrorBytesThatAreNoImageOrABadUrlFail() throws Exception {
        // An HTTP error, a body that does not decode as an image, and a malformed address all end
        // in onFailure.
        send(server.url("/missing"), 0, 0);
        assertTrue(server.awaitAnswers(1));
        send(server.url("/notes.txt"), 0, 0);
        assertTrue(server.awaitAnswers(2));
        // This address never reaches the server, so the answer count stays at 2.
        send("no url", 0, 0);
        server.awaitAnswers(2);

        assertEquals(server.url("/missing") + " failed", results.get(0));
        assertEquals(server.url("/notes.txt") + " failed", results.get(1));
        assertEquals("no url failed", results.get(2));
    }
}
