package im.getsocial.sdk.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Chat images by URL, in memory, bounded to an eighth of the heap; the least recently used go first.
 */
public class ChatImageCache
{
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String url, Bitmap bitmap)
        {
            return bitmap.getByteCount();
        }
    };

    public static Bitmap get(String url)
    {
        return cache.get(url);
    }

    public static void add(String url, Bitmap bitmap)
    {
        cache.put(url, bitmap);
    }
}
