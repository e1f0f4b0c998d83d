/*
 * Clips an ImageView's drawing to a rounded rectangle that is rebuilt in each onDraw from the
 * view's current size. Half the shorter side as the corner radius gives a circle; the configured
 * radius, scaled to pixels, gives a rounded square.
 */
package im.getsocial.sdk.UI.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.Property;
import im.getsocial.sdk.Utilities;

/**
 * A user's picture, clipped round, or to a rounded square with the "avatarRadius" dimension.
 */
public class AvatarView extends ImageView {
    private boolean roundSquare;
    private final Path clip = new Path();
    /**
     * Safe to call getContext() here, since field initializers run after super(context) has set
     * it.
     */
    private final Utilities.Scaler scaler = new Utilities.Scaler(getContext());

    public AvatarView(Context context) {
        super(context);
        // Center crop fills the whole clip area, cutting off the longer side of the picture.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRoundSquare(boolean roundSquare) {
        this.roundSquare = roundSquare;
        invalidate();
    }

    /**
     * Null clears the picture.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked: an 80x80 view gives radius 40, which makes a full circle.
        float radius = roundSquare ? GetSocial.getInstance().getConfiguration().getDimension(Property.AVATAR_RADIUS, scaler) : Math.min(getWidth(), getHeight()) / 2f;

        // Reset first, or the old shape would stay in the path alongside the new one.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // Must come before super.onDraw, so the picture is drawn inside the clip.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
