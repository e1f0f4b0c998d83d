/*
 * Bundles a typeface, a size and a colour, fixed once made, that Configuration stores per key and
 * Utilities.setTextStyle applies to a TextView.
 */
package im.getsocial.sdk.UI;

import android.graphics.Typeface;

public class TextStyle
{
    private final Typeface typeface;
    private final int textSize;
    private final int textColor;

    public TextStyle(Typeface typeface, int textSize, int textColor)
    {
        this.typeface = typeface;
        this.textSize = textSize;
        // An ARGB int, as Android's Color uses.
        this.textColor = textColor;
    }

    public Typeface getTypeface()
    {
        return typeface;
    }

    /**
     * In design units, scaled when applied.
     */
    public int getTextSize()
    {
        return textSize;
    }

    public int getTextColor()
    {
        return textColor;
    }
}
