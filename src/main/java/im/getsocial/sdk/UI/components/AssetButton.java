/*
 * Gives a Button a background that switches between two asset images by press state. The images
 * are read through the shared Configuration, so GetSocial must already hold a context.
 */
package im.getsocial.sdk.UI.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.Configuration;
import im.getsocial.sdk.util.CompatibilityManager;

/**
 * A button drawn with the configuration's image normalKey, and pressedKey while it is pressed.
 */
@SuppressLint("ViewConstructor")
public class AssetButton extends Button {
    public AssetButton(Context context, String normalKey, String pressedKey) {
        super(context);

        Configuration configuration = GetSocial.getInstance().getConfiguration();

        StateListDrawable states = new StateListDrawable();
        // Added before the empty state set, which matches any state. StateListDrawable takes the
        // first match, so in the other order the pressed image would never show.
        states.addState(new int[] {android.R.attr.state_pressed}, configuration.getDrawable(pressedKey));
        states.addState(new int[0], configuration.getDrawable(normalKey));
        CompatibilityManager.viewSetBackground(this, states);
    }
}
