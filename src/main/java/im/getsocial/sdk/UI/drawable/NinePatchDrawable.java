package im.getsocial.sdk.UI.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import im.getsocial.sdk.GetSocial;

/**
 * A nine-patch made from the configuration's image "key.png", an uncompiled asset: 1-pixel black
 * marks on its border, top and left for what stretches, bottom and right for the content area.
 * Android's NinePatch draws the image without its border, from a chunk made of those marks.
 */
public class NinePatchDrawable extends android.graphics.drawable.NinePatchDrawable {
    /**
     * The content padding from the bottom and right marks, in the image's pixels.
     */
    public final Rect paddings;

    private NinePatchDrawable(Resources resources, Bitmap image, byte[] chunk, Rect paddings) {
        super(resources, image, chunk, paddings, null);
        this.paddings = paddings;
    }

    public static NinePatchDrawable createFromAsset(Resources resources, String key) {
        Bitmap bitmap = GetSocial.getInstance().getConfiguration().getBitmap(key);
        int width = bitmap.getWidth() - 2;
        int height = bitmap.getHeight() - 2;

        int[] xDivs = marks(bitmap, true, 0);
        int[] yDivs = marks(bitmap, false, 0);
        int[] xContent = marks(bitmap, true, bitmap.getHeight() - 1);
        int[] yContent = marks(bitmap, false, bitmap.getWidth() - 1);
        Rect paddings = new Rect(xContent[0], yContent[0], width - xContent[xContent.length - 1], height - yContent[yContent.length - 1]);

        // Res_png_9patch as Android reads it: counts, offsets that Android fills in, the padding,
        // then the divs; no colour hints.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length)).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) xDivs.length).put((byte) yDivs.length).put((byte) 0);
        chunk.putInt(0).putInt(0);
        chunk.putInt(paddings.left).putInt(paddings.right).putInt(paddings.top).putInt(paddings.bottom);
        chunk.putInt(0);
        for (int div : xDivs) {
            chunk.putInt(div);
        }
        for (int div : yDivs) {
            chunk.putInt(div);
        }

        return new NinePatchDrawable(resources, Bitmap.createBitmap(bitmap, 1, 1, width, height), chunk.array(), paddings);
    }

    /**
     * The runs of black pixels along one border line, as start and end pairs in the pixels of the
     * image without its border.
     */
    private static int[] marks(Bitmap bitmap, boolean horizontal, int line) {
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        int[] runs = new int[length + 1];
        int count = 0;
        boolean inRun = false;

        for (int i = 0; i <= length; i++) {
            boolean black = i < length && (horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1)) == Color.BLACK;
            if (black != inRun) {
                runs[count++] = i;
                inRun = black;
            }
        }
        return Arrays.copyOf(runs, count);
    }
}
