/*
 * Builds a post bar as a vertical stack: a hidden top divider, a row holding a multi-line text
 * field beside a post button, and a hidden bottom divider. Callers can insert extra views above
 * the row. A text watcher enables and disables the post button as the text changes. A click hides
 * the keyboard unless told to keep it open, rejects text longer than the optional limit with a
 * toast, and otherwise passes the text to the OnSubmitListener while the input is enabled. A back
 * key pressed in the field goes to GetSocial's back handling instead of the default.
 */
package im.getsocial.sdk.UI.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.Configuration;
import im.getsocial.sdk.UI.Property;
import im.getsocial.sdk.UI.TextStyle;
import im.getsocial.sdk.Utilities;

@SuppressLint("ViewConstructor")
public class Input extends LinearLayout {
    private EditText editText;
    private AssetButton postButton;
    private View topDivider;
    private View bottomDivider;

    /**
     * A null limit means any length is accepted. enabled mirrors setEnabled and gates only the
     * listener call, not the limit toast.
     */
    private Integer  limit = null;
    private boolean  enabled = true;
    private boolean keepKeyBoardOpen = false;

    public void setKeepKeyBoardOpen(boolean keepKeyboard) {
        this.keepKeyBoardOpen = keepKeyboard;
    }

    public Input(Context context, String hint, final OnSubmitListener onSubmitListener) {
        super(context);

        final Configuration configuration = GetSocial.getInstance().getConfiguration();

        Utilities.Scaler scaler = new Utilities.Scaler(context);

        setOrientation(LinearLayout.VERTICAL);

        // The dividers use the configured thickness and colour and stay hidden until
        // showTopDivider or showBottomDivider is called.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.getDimension(Property.DIVIDER, scaler));
        topDivider = new View(getContext());
        topDivider.setLayoutParams(layoutParams);
        topDivider.setBackgroundColor(configuration.getColor(Property.DIVIDER));
        topDivider.setVisibility(View.GONE);
        addView(topDivider);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setDrawingCacheBackgroundColor(GetSocial.getInstance().getConfiguration().getColor(Property.FLOAT));
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.setBackgroundColor(GetSocial.getInstance().getConfiguration().getColor(Property.FLOAT));
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout);

        // A zero width with weight 1 lets the field take all the row's width that the 60-unit post
        // button and its margins leave free.
        layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(scaler.scale(8), scaler.scale(8), 0, scaler.scale(8));
        layoutParams.weight = 1;

        GradientDrawable background = new GradientDrawable();

        background.setStroke(configuration.getDimension(Property.INPUT_FIELD_BORDER_SIZE, scaler), configuration.getColor(Property.INPUT_FIELD_BORDER_COLOR));
        background.setCornerRadius(configuration.getDimension(Property.INPUT_FIELD_RADIUS, scaler));
        background.setColor(configuration.getColor(Property.INPUT_FIELD));

        TextStyle contentStyle = configuration.getTextStyle(Property.INPUT_FIELD);
        TextStyle hintStyle = configuration.getTextStyle(Property.HINT);

        editText = new EditText(getContext()) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key skips the default handling, and the return value of
                    // handleBackButtonPressed decides whether the event counts as handled.
                    return GetSocial.getInstance().handleBackButtonPressed();
                }

                return super.onKeyDown(keyCode, event);
            }
        };
        editText.setLayoutParams(layoutParams);

        editText.setBackgroundDrawable(background);
        // The top padding equals the border thickness, so the text starts just inside the stroke.
        editText.setPadding(scaler.scale(10), configuration.getDimension(Property.INPUT_FIELD_BORDER_SIZE, scaler), editText.getPaddingRight(), scaler.scale(2));
        editText.setMinHeight(scaler.scale(40));
        editText.setMaxLines(3);
        Utilities.setTextStyle(editText, contentStyle);
        editText.setHintTextColor(hintStyle.getTextColor());
        editText.setHint(hint);
        editText.setContentDescription("Edit");

        linearLayout.addView(editText);

        layoutParams = new LayoutParams(scaler.scale(60), scaler.scale(40));
        layoutParams.setMargins(scaler.scale(8), scaler.scale(8), scaler.scale(8), scaler.scale(8));
        layoutParams.gravity = Gravity.BOTTOM;

        postButton = new AssetButton(getContext(), Property.POST_BUTTON_NORMAL, Property.POST_BUTTON_PRESSED);
        postButton.setLayoutParams(layoutParams);
        // The button starts disabled, and only the text watcher turns it on.
        postButton.setEnabled(false);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the limit check, so a submission rejected for
                // length also closes it.
                if(!keepKeyBoardOpen) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }

                // The limit is compared with the String length in UTF-16 units. For example, with
                // a limit of 5 the text "abcdef" has length 6, so the toast shows and the listener
                // is not called.
                if(limit != null && editText.getText().toString().length() > limit) {
                    Toast.makeText(getContext(), "Please do not exceed " + limit + " characters.", Toast.LENGTH_LONG).show();
                } else if(enabled) {
                    // The listener gets the untrimmed text, and the field is left unchanged, so
                    // clearing it is up to the caller.
                    onSubmitListener.onSubmit(Input.this, editText.getText().toString());
                }
            }
        });

        linearLayout.addView(postButton);

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configuration.getDimension(Property.DIVIDER, scaler));
        bottomDivider = new View(getContext());
        bottomDivider.setLayoutParams(layoutParams);
        bottomDivider.setBackgroundColor(configuration.getColor(Property.DIVIDER));
        bottomDivider.setVisibility(View.GONE);
        addView(bottomDivider);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A change that replaced no characters, such as typing into the field, enables the
                // button. A change that replaced characters leaves the state as it was, unless
                // afterTextChanged finds the field empty.
                if(before == 0) {
                    postButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables the button, and this includes the change made by
                // clear().
                if(TextUtils.isEmpty(editable)) {
                    postButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Disabling affects the field and submission. The post button's own enabled state is left
     * alone.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
        editText.setEnabled(enabled);

    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void addInputAction(View inputAction) {
        // Children start as top divider, row, bottom divider, so index count-2 falls just before
        // the row. The first action gives top, action, row, bottom. The next goes in at index 2,
        // so actions stack above the row in call order.
        addView(inputAction, getChildCount() - 2);
    }

    public void clear() {
        editText.setText("");
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Trimming means whitespace-only text counts as not postable here, even though the watcher may
     * have enabled the button for it.
     */
    public boolean isPostEnabled() {
        return !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public void showTopDivider() {
        topDivider.setVisibility(View.VISIBLE);
    }

    public void showBottomDivider() {
        bottomDivider.setVisibility(View.VISIBLE);
    }

    public interface OnSubmitListener {
        void onSubmit(Input input, String text);
    }
}
