/*
 * Builds one chat list row that shows a message either as a styled text bubble or as an image
 * thumbnail, with an avatar on the side and a name and timestamp line under the bubble. The
 * constructor creates every child view once. isMine then chooses the layout and style:
 * right-aligned with no avatar, or left-aligned with the avatar. setMessage picks text or image
 * from the message type, and setDate fills the timestamp. Image loads run asynchronously, and a
 * result is applied only while the view's tag still holds the same observer, so a row reused for
 * another message ignores late answers. Tapping the thumbnail opens a full-screen overlay that
 * loads the image at screen size.
 */
package im.getsocial.sdk.UI.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.Property;
import im.getsocial.sdk.UI.drawable.NinePatchDrawable;
import im.getsocial.sdk.Utilities;
import im.getsocial.sdk.observers.OperationObserver;
import im.getsocial.sdk.operation.OperationBase;
import im.getsocial.sdk.operation.OperationHandler;
import im.getsocial.sdk.operations.GetImage;
import im.getsocial.sdk.quickblox.MessageWithDate;
import im.getsocial.sdk.strings.Localisation;
import im.getsocial.sdk.util.ChatImageCache;
import im.getsocial.sdk.util.CompatibilityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChatMessage extends RelativeLayout {
    /**
     * Loaded once, when the class is first used, and shared by every row and overlay, so the
     * GetSocial configuration must already be available at that point.
     */
    private static final Bitmap imagePlaceholder = GetSocial.getInstance().getConfiguration().getBitmap(Property.IMAGE_PLACEHOLDER);

    /**
     * These ids are RelativeLayout anchors. RelativeLayout resolves rule anchors among its own
     * direct children, so rules naming ID_MESSAGE refer to frameLayout and not to the text view
     * nested inside it.
     */
    private static final int ID_AVATAR  = 1;
    private static final int ID_MESSAGE = 2;
    private static final int ID_DATE    = 3;

    private AvatarView avatar;
    private TextView messageTextView;
    private TextView dateView;
    private ImageView messageImage;

    /**
     * Holds the image URL currently bound to this row, or null while the row shows text. The tap
     * overlay reads it when the thumbnail is clicked, not when the row is bound.
     */
    private String url;

    private int type;

    /**
     * isMineWasCalled makes sure the first isMine call always applies a style, even for false,
     * which matches the field's default. Later calls restyle only when the value changes.
     */
    private boolean isMineWasCalled;
    private boolean isMine;
    /**
     * Field initialisers run after super(context), so getContext() is already available here.
     */
    private Utilities.Scaler scaler = new Utilities.Scaler(getContext());

    private FrameLayout frameLayout;

    public ChatMessage(final Context context) {
        super(context);

        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // The avatar is 36x36 scaled units and keeps its bottom edge level with the bubble frame.
        LayoutParams layoutParams = new LayoutParams(scaler.scale(36), scaler.scale(36));
        layoutParams.setMargins(scaler.scale(10), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_MESSAGE);

        avatar = new AvatarView(context);
        avatar.setId(ID_AVATAR);
        avatar.setLayoutParams(layoutParams);
        avatar.setRoundSquare(true);
        addView(avatar);

        frameLayout = new FrameLayout(getContext());
        frameLayout.setId(ID_MESSAGE);
        // Until isMine runs, the frame shares the avatar's 36x36 params object. isMine replaces
        // the frame's params with wrap-content ones.
        frameLayout.setLayoutParams(layoutParams);
        addView(frameLayout);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(scaler.scale(10), scaler.scale(10), scaler.scale(10), scaler.scale(5));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_AVATAR);

        messageTextView = new TextView(context);
        Utilities.setTextStyle(messageTextView, GetSocial.getInstance().getConfiguration().getTextStyle(Property.CONTENT));
        messageTextView.setId(ID_MESSAGE);
        messageTextView.setLayoutParams(layoutParams);
        frameLayout.addView(messageTextView);

        // The thumbnail is a fixed box of 182x140 scaled units. CENTER_CROP fills the box and
        // trims whatever overflows.
        layoutParams = new LayoutParams(scaler.scale(182), scaler.scale(140));
        layoutParams.setMargins(scaler.scale(10), 0, scaler.scale(10), 0);
        messageImage = new ImageView(getContext());
        messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        messageImage.setImageBitmap(imagePlaceholder);
        messageImage.setLayoutParams(layoutParams);
        // Tapping the thumbnail builds a black full-screen overlay with a placeholder, the full
        // image on top of it, and a close button, and hands the overlay to the controller's custom
        // view layer.
        messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                final FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(layoutParams);
                frameLayout.setBackgroundColor(Color.BLACK);
                // Every touch on the overlay is consumed, so nothing reaches the views behind it.
                frameLayout.setOnTouchListener(new OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                GetSocial.getController().addCustomView(frameLayout);

                // The placeholder stays centred as a loading indicator. The full image view is
                // added after it and draws above it once a bitmap arrives.
                FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(scaler.scale(80), scaler.scale(64));
                loadingLayoutParams.gravity = Gravity.CENTER;

                final ImageView loading = new ImageView(getContext());
                loading.setLayoutParams(loadingLayoutParams);
                loading.setImageBitmap(imagePlaceholder);
                frameLayout.addView(loading);

                FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                final ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(imageViewLayoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                frameLayout.addView(imageView);

                // The image is requested at the display's pixel width and height. If the request
                // fails, the overlay keeps showing only the placeholder.
                GetImage getImage = new GetImage(url, getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
                getImage.setObserver(new OperationObserver(true) {
                    @Override
                    protected void onSuccess(OperationBase operation) {
                        imageView.setImageBitmap(((GetImage)operation).bitmap);
                    }

                    @Override
                    protected void onFailure(OperationBase operation) {

                    }
                });
                OperationHandler.getInstance().sendOperation(getImage);


                // The close button is a 48x48 target in the top-right corner. Its 12-unit padding
                // shrinks the icon area, and a click removes the whole overlay.
                FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(scaler.scale(48), scaler.scale(48));
                closeLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                closeLayoutParams.setMargins(scaler.scale(8), scaler.scale(8), scaler.scale(8), scaler.scale(8));

                ImageView close = new ImageView(getContext());
                close.setLayoutParams(closeLayoutParams);
                close.setPadding(scaler.scale(12), scaler.scale(12), scaler.scale(12), scaler.scale(12));
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetSocial.getController().removeCustomView(frameLayout);
                    }
                });

                CompatibilityManager.viewSetBackground(close, GetSocial.getInstance().getConfiguration().getDrawable(Property.BUTTON_CLOSE_IMAGE_OVERLAY));

                frameLayout.addView(close);
            }
        });
        // The image shares the frame with the text view, and setMessage makes exactly one of the
        // two visible.
        frameLayout.addView(messageImage);

        dateView = new TextView(context);
        Utilities.setTextStyle(dateView, GetSocial.getInstance().getConfiguration().getTextStyle(Property.TIMESTAMP));
        dateView.setId(ID_DATE);
        // The date view is added without rules of its own. isMine gives it params that place it
        // under the bubble.
        dateView.setPadding(scaler.scale(1), scaler.scale(1), scaler.scale(1), scaler.scale(1));

        addView(dateView);
    }

    /**
     * The first branch runs when isMine is true and either this is the first call or the row was
     * not mine before; the second branch is the mirror case. For example, calls true, true, false
     * restyle on the first and third calls only, and the second just requests a layout.
     */
    public void isMine(boolean isMine) {
        if((!isMineWasCalled && isMine) || (!this.isMine && isMine)) {
            setGravity(Gravity.RIGHT);

            NinePatchDrawable npd = NinePatchDrawable.createFromAsset(getResources(), Property.MY_CHAT_NORMAL);

            CompatibilityManager.viewSetBackground(messageTextView, npd);
            messageTextView.setPadding(scaler.scale(npd.paddings.left), scaler.scale(npd.paddings.top), scaler.scale(npd.paddings.right), scaler.scale(npd.paddings.bottom));
            Utilities.setTextStyle(messageTextView, GetSocial.getInstance().getConfiguration().getTextStyle(Property.MY_CHAT_NORMAL));

            avatar.setVisibility(GONE);
            // Clearing the bitmap stops a hidden avatar from holding the previous sender's image.
            avatar.setBitmap(null);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(scaler.scale(8), scaler.scale(4), scaler.scale(8), 0);
            // Own messages hug the right edge, and the date is right-aligned under the bubble.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            frameLayout.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(scaler.scale(12), scaler.scale(2), scaler.scale(12), scaler.scale(4));

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.BELOW, ID_MESSAGE);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, ID_MESSAGE);

            dateView.setLayoutParams(layoutParams);
        } else if(((!isMineWasCalled && !isMine) || (this.isMine && !isMine))) {
            setGravity(Gravity.LEFT);

            NinePatchDrawable npd = NinePatchDrawable.createFromAsset(getResources(), Property.THEIR_CHAT_NORMAL);

            CompatibilityManager.viewSetBackground(messageTextView, npd);
            messageTextView.setPadding(scaler.scale(npd.paddings.left), scaler.scale(npd.paddings.top), scaler.scale(npd.paddings.right), scaler.scale(npd.paddings.bottom));
            Utilities.setTextStyle(messageTextView, GetSocial.getInstance().getConfiguration().getTextStyle(Property.THEIR_CHAT_NORMAL));

            avatar.setVisibility(VISIBLE);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(scaler.scale(8), scaler.scale(4), scaler.scale(8), 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_AVATAR);
            frameLayout.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(scaler.scale(12), scaler.scale(2), scaler.scale(12), scaler.scale(4));

            layoutParams.addRule(RelativeLayout.RIGHT_OF, ID_AVATAR);

            layoutParams.addRule(RelativeLayout.BELOW, ID_MESSAGE);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, ID_MESSAGE);

            dateView.setLayoutParams(layoutParams);
        }

        // The flags are updated after the comparison because both branch conditions read the
        // previous values.
        isMineWasCalled = true;
        this.isMine     = isMine;

        requestLayout();
    }

    public void setAvatar(String url) {
        // The avatar is requested at its current on-screen size.
        GetImage getImage = new GetImage(url, avatar.getWidth(), avatar.getHeight());

        OperationObserver operationObserver = new OperationObserver(true) {
            @Override
            protected void onSuccess(OperationBase operation) {
                if(avatar.getTag() == this) {
                    avatar.setBitmap(((GetImage) operation).bitmap);
                }
            }

            @Override
            protected void onFailure(OperationBase operation) {

            }
        };
        getImage.setObserver(operationObserver);
        // The tag marks this observer as the current one. A later setAvatar call replaces the tag,
        // so the earlier request's result fails the check in onSuccess and is dropped.
        avatar.setTag(operationObserver);

        OperationHandler.getInstance().sendOperation(getImage);
    }

    public void setMessage(MessageWithDate message) {
        type = message.getType();

        switch (type) {
            // Type 4 is treated as an image message, and its body is used as the image URL. Every
            // other type shows the body as text.
            case 4:
                messageTextView.setVisibility(View.GONE);
                messageImage.setVisibility(View.VISIBLE);

                setImage(message.getMessage().getBody());
                break;
            default:
                messageTextView.setVisibility(View.VISIBLE);
                messageImage.setVisibility(View.GONE);

                setText(message.getMessage().getBody());
                break;
        }
    }

    public void setDate(String name, long date) {
        // Both timestamps are divided down to whole days since the epoch, so the day boundaries
        // fall at UTC midnight. For example, a message at day 10 plus 23h and a current time of
        // day 11 plus 1h give 1, which selects the "yesterday" form. A date in the future gives a
        // negative value and falls through to the full form.
        long differenceInDays = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS - date / DateUtils.DAY_IN_MILLIS;
        String dateString;

        if(differenceInDays == 0) {
            dateString = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(date));
        } else if(differenceInDays == 1) {
            dateString = new SimpleDateFormat("HH:mm, ", Locale.getDefault()).format(new Date(date)) + Localisation.getStrings().ChatViewTimestampYesterday;
        } else {
            dateString = new SimpleDateFormat("HH:mm, d LLL", Locale.getDefault()).format(new Date(date));
        }

        // When a name is given it comes before the time, for example "name, 14:05".
        if(name == null) {
            dateView.setText(dateString);
        } else {
            dateView.setText(name + ", " + dateString);
        }
    }

    private void setText(String text) {
        // Clearing url means the row no longer refers to the image of an earlier binding.
        url = null;
        messageTextView.setText(text);
    }

    private void setImage(final String url) {
        this.url = url;

        // A cached bitmap is shown at once with no padding and no request; an answer still on its
        // way for an earlier binding is dropped.
        if(ChatImageCache.get(url) != null) {
            messageImage.setTag(null);
            messageImage.setPadding(0, 0, 0, 0);
            messageImage.setImageBitmap(ChatImageCache.get(url));
        } else {

            // The placeholder is drawn inside heavy padding. Within the 182x140 box this leaves a
            // content area of 50x40 scaled units, until the real bitmap arrives and the padding is
            // removed.
            messageImage.setPadding(scaler.scale(66), scaler.scale(50), scaler.scale(66), scaler.scale(50));
            messageImage.setImageBitmap(imagePlaceholder);

            // The thumbnail is requested at the image view's current size.
            GetImage getImage = new GetImage(url, messageImage.getWidth(), messageImage.getHeight());

            OperationObserver operationObserver = new OperationObserver(true) {
                @Override
                protected void onSuccess(OperationBase operation) {
                    // Only the request started by the latest setImage call may write to the view
                    // and the cache. An older one finds a different tag and does nothing.
                    if(messageImage.getTag() == this) {
                        ChatImageCache.add(url, ((GetImage)operation).bitmap);
                        messageImage.setPadding(0, 0, 0, 0);
                        messageImage.setImageBitmap(((GetImage)operation).bitmap);
                    }
                }

                @Override
                protected void onFailure(OperationBase operation) {

                }
            };
            getImage.setObserver(operationObserver);

            // The tag is set before the operation is sent, so the identity check already matches
            // if the callback runs right away.
            messageImage.setTag(operationObserver);

            OperationHandler.getInstance().sendOperation(getImage);
        }
    }
}
