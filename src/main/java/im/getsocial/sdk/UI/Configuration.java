/*
 * Holds the SDK's look in two maps keyed by a kind prefix plus a key. Every setter writes only to
 * the pending map, and the getters read only the map that endTransaction fills, so a value set
 * without a later endTransaction never shows. Images come from the app's assets through the
 * context GetSocial stores, and each key is decoded once and then cached.
 */
package im.getsocial.sdk.UI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.Utilities;

/**
 * The look of the SDK's views under Property's keys. One key may hold a colour, a dimension and a
 * text style at once. Values set between beginTransaction and endTransaction take effect together
 * at the end.
 */
public class Configuration
{
    /**
     * What the getters read; it holds only values copied in by endTransaction.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<String, Object> pending = new HashMap<String, Object>();
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    public void beginTransaction()
    {
        // Drops anything set since the last endTransaction, so values set outside a transaction
        // are lost here.
        pending.clear();
    }

    public void endTransaction()
    {
        // Later values replace earlier ones under the same prefixed key; keys not set in this
        // transaction keep their old value.
        values.putAll(pending);
        pending.clear();
    }

    public void setPreferredWindowWidth(int width)
    {
        pending.put("preferredWindowWidth", width);
    }

    public void setPreferredWindowHeight(int height)
    {
        pending.put("preferredWindowHeight", height);
    }

    public int getPreferredWindowWidth()
    {
        // An unset key gives null, and unboxing it to int throws NullPointerException; the same
        // holds for getColor and getDimension.
        return get("preferredWindowWidth");
    }

    public int getPreferredWindowHeight()
    {
        return get("preferredWindowHeight");
    }

    public void setScaleMode(int scaleMode)
    {
        pending.put("scaleMode", scaleMode);
    }

    public void setColor(String key, int color)
    {
        pending.put("color:" + key, color);
    }

    public int getColor(String key)
    {
        return get("color:" + key);
    }

    /**
     * Dimensions are kept in design units.
     */
    public void setDimension(String key, int dimension)
    {
        pending.put("dimension:" + key, dimension);
    }

    public int getDimension(String key, Utilities.Scaler scaler)
    {
        // Scaled on every read: a stored 38 at density 2 comes back as 76.
        return scaler.scale(this.<Integer>get("dimension:" + key));
    }

    public void setTextStyle(String key, Typeface typeface, int size, int color)
    {
        pending.put("textStyle:" + key, new TextStyle(typeface, size, color));
    }

    public TextStyle getTextStyle(String key)
    {
        return get("textStyle:" + key);
    }

    /**
     * The app's asset "key.png", read once.
     */
    public Bitmap getBitmap(String key)
    {
        // Needs GetSocial.getInstance(context) to have run first, since the asset manager comes
        // from the stored context.
        if(!bitmaps.containsKey(key))
        {
            try(InputStream stream = GetSocial.getInstance().getContext().getAssets().open(key + ".png"))
            {
                bitmaps.put(key, BitmapFactory.decodeStream(stream));
            }
            catch(IOException e)
            {
                throw new IllegalStateException("No asset " + key + ".png", e);
            }
        }
        return bitmaps.get(key);
    }

    public Drawable getDrawable(String key)
    {
        // Makes a new drawable on each call, over the one cached bitmap.
        return new BitmapDrawable(GetSocial.getInstance().getContext().getResources(), getBitmap(key));
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key)
    {
        // Unchecked: the caller's expected type is cast only where the value is used, so a
        // mismatch throws ClassCastException there.
        return (T) values.get(key);
    }
}
