/*
 * Fetches a URL's bytes in full, and first reads only the image bounds from them. From those
 * bounds it picks a power-of-two sample size, then decodes the image for real and leaves it in the
 * public bitmap field. A non-200 answer, or bytes that don't decode, throw IOException, which
 * OperationBase turns into a failure report.
 */
package im.getsocial.sdk.operations;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import im.getsocial.sdk.operation.OperationBase;

/**
 * Downloads the image at a URL and decodes it no larger than width x height needs; 0 (a view not
 * measured yet) decodes it at full size.
 */
public class GetImage extends OperationBase
{
    private final String url;
    private final int width;
    private final int height;

    /**
     * Null unless execute succeeded; read it once onSuccess has been called.
     */
    public Bitmap bitmap;

    public GetImage(String url, int width, int height)
    {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void execute() throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] bytes;
        try
        {
            // Any status but 200 fails the operation before the body is read.
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try(InputStream stream = connection.getInputStream())
            {
                // The whole body is kept in memory because it is decoded twice.
                bytes = stream.readAllBytes();
            }
        }
        finally
        {
            // Runs on success and on failure alike.
            connection.disconnect();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns null and only fills in outWidth and
        // outHeight.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // Halves the size while the image still covers width x height.
        options.inSampleSize = 1;
        // Worked: a 200x100 image for a 90x40 target. At size 2 the image is 100x50, which still
        // covers the target, so the loop doubles to 2. At size 4 it would be 50x25, which doesn't,
        // so the loop stops at 2.
        while(width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height)
        {
            options.inSampleSize *= 2;
        }
        // Must be cleared, or the second decode would again return only the bounds.
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // decodeByteArray gives null for bytes that aren't an image, such as a text page.
        if(bitmap == null)
        {
            throw new IOException("No image at " + url);
        }
    }
}
