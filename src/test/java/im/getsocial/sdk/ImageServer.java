/*
 * Serves PNGs and text from a loopback HTTP server on a port the system picks at bind time. It
 * counts requests as they arrive and answers once they are sent, so tests can wait for image
 * downloads by count. awaitAnswers turns the Robolectric main looper while it waits, because
 * results posted there would otherwise never run in a test.
 */
package im.getsocial.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Loopback stand-in for the chat's image host. GET /rrggbb.png answers a 200x100 PNG of that
 * colour, /slow/rrggbb.png the same half a second later, /name.txt plain text; anything else 404.
 */
public class ImageServer implements AutoCloseable
{
    /**
     * Group 1 is set for the slow prefix, and group 2 holds the hex colour of a PNG path; a .txt
     * path matches with group 2 null. Worked: /slow/0000ff.png gives slow and 0000ff, while
     * /missing matches nothing and gets a 404.
     */
    private static final Pattern PATH = Pattern.compile("/(slow/)?(?:([0-9a-f]{6})\\.png|\\w+\\.txt)");

    private final HttpServer server;
    /**
     * Bumped on entry, before any delay, so a slow request counts while it is still waiting.
     */
    public final AtomicInteger requests = new AtomicInteger();
    /**
     * Bumped only after the body is written and the exchange is closed.
     */
    public final AtomicInteger answered = new AtomicInteger();

    public ImageServer() throws IOException
    {
        // Port 0 lets the system pick a free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // A cached pool lets a slow request sleep without holding up the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path)
    {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        requests.incrementAndGet();
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        boolean found = matcher.matches();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if(found && matcher.group(1) != null)
        {
            // An interrupt only cuts the delay short.
            try { Thread.sleep(500); } catch(InterruptedException e) { }
        }
        if(found && matcher.group(2) != null)
        {
            BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            // Parses the six hex digits as RGB; awt Color fills in full alpha, so the image is
            // opaque.
            graphics.setColor(new Color(Integer.parseInt(matcher.group(2), 16)));
            graphics.fillRect(0, 0, 200, 100);
            ImageIO.write(image, "png", body);
        }
        else if(found)
        {
            // A text answer echoes back the request path.
            body.write(exchange.getRequestURI().getPath().getBytes());
        }
        // A length of -1 tells HttpServer that no body follows; the 404 case then writes zero
        // bytes below.
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.size() : -1);
        exchange.getResponseBody().write(body.toByteArray());
        exchange.close();
        answered.incrementAndGet();
    }

    @Override
    public void close()
    {
        server.stop(0);
    }

    /**
     * Runs the main looper, where the SDK's observers report, until this server has sent that many
     * answers (5 s at most), then for 300 ms more while the last of them are decoded.
     */
    public boolean awaitAnswers(int count) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 5000;
        while(answered.get() < count && System.currentTimeMillis() < end)
        {
            idle(10);
        }
        // Runs even after the count is reached, so an answer that came in at the end still gets
        // decoded, and its posted result runs.
        idle(300);
        // Requires exactly the count, so an unexpected extra request also makes the wait fail.
        return answered.get() == count;
    }

    private static void idle(long millis) throws InterruptedException
    {
        // Sleeps in 5 ms steps and drains the main looper's queue after each one, so posted
        // results run on the test thread.
        for(long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; )
        {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
