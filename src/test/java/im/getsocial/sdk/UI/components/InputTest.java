/*
 * Robolectric tests for the text input component: each test builds one with a hint and a listener
 * that stores the posted text in `submitted`. The component is attached as the activity's content,
 * and the EditText and post button are taken from its row at child index 1. The tests cover when
 * the button is enabled, what a click passes on, keyboard hiding and the flag that keeps the
 * keyboard shown, the length limit, the disabled state, where added actions go, and how the back
 * key closes custom views.
 */
package im.getsocial.sdk.UI.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.UI.DefaultConfiguration;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    private Activity activity;
    private Input input;
    private EditText field;
    private View postButton;
    /**
     * Stays null until a submit reaches the listener, which is what the assertNull checks rely on.
     */
    private String submitted;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetSocial.getInstance(activity);
        DefaultConfiguration.load(activity);

        input = new Input(activity, "Say something", new Input.OnSubmitListener() {
            @Override
            public void onSubmit(Input input, String text) {
                submitted = text;
            }
        });
        // Attaching to the window gives the field a window for the keyboard and puts the input
        // under the activity's content view, which the back-key test inspects.
        activity.setContentView(input);

        // Index 1 holds the input row only before any input action is added; after two actions it
        // sits at 3.
        ViewGroup row = (ViewGroup) input.getChildAt(1);
        field = (EditText) row.getChildAt(0);
        postButton = row.getChildAt(1);
    }

    @Test
    public void typingEnablesPostWhichHandsTheTextOnAndHidesTheKeyboard() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that its later hidden state can only come from the
        // submit.
        keyboard.showSoftInput(field, 0);
        // An empty field leaves the post button disabled.
        assertFalse(postButton.isEnabled());

        field.setText("Hello");
        assertTrue(postButton.isEnabled());
        postButton.performClick();

        assertEquals("Hello", submitted);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        field.setText("");
        // Clearing the field disables the button again.
        assertFalse(postButton.isEnabled());
    }

    @Test
    public void keepKeyBoardOpenLeavesTheKeyboardShown() {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        // The flag is set before the click it has to affect.
        input.setKeepKeyBoardOpen(true);

        field.setText("Hello");
        postButton.performClick();

        assertEquals("Hello", submitted);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void whitespaceEnablesTheButtonButIsNotPostable() {
        field.setText("   ");

        assertTrue(postButton.isEnabled());
        // The button only needs some text, but a text made only of spaces still does not count as
        // postable.
        assertFalse(input.isPostEnabled());
    }

    @Test
    public void overTheLimitShowsTheToastAndSubmitsNothing() {
        // The limit is inclusive: six characters with a limit of 5 bring a toast naming the limit
        // and no submit, while exactly five characters go through.
        input.setLimit(5);
        field.setText("123456");
        postButton.performClick();

        assertEquals("Please do not exceed 5 characters.", ShadowToast.getTextOfLatestToast());
        assertNull(submitted);

        field.setText("12345");
        postButton.performClick();
        assertEquals("12345", submitted);
    }

    @Test
    public void disabledInputSubmitsNothing() {
        field.setText("Hello");
        // Disabling after typing shows that the click is ignored even with text present, and that
        // the field itself is disabled too.
        input.setEnabled(false);
        postButton.performClick();

        assertNull(submitted);
        assertFalse(field.isEnabled());
    }

    @Test
    public void inputActionsGoJustAboveTheInputRowBetweenTheDividers() {
        View first = new View(activity);
        View second = new View(activity);
        input.addInputAction(first);
        input.addInputAction(second);
        input.showTopDivider();
        input.showBottomDivider();

        // Expected order: top divider at 0, actions in the order they were added at 1 and 2, the
        // field's row at 3, bottom divider at 4.
        assertEquals(first, input.getChildAt(1));
        assertEquals(second, input.getChildAt(2));
        assertEquals(field.getParent(), input.getChildAt(3));
        assertEquals(View.VISIBLE, input.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, input.getChildAt(4).getVisibility());
    }

    @Test
    public void backInTheFieldClosesTheNewestShownViewOrGoesOn() {
        View older = new FrameLayout(activity);
        View newer = new FrameLayout(activity);
        // Custom views added through the controller land in the activity content above the input.
        GetSocial.getController().addCustomView(older);
        GetSocial.getController().addCustomView(newer);
        ViewGroup content = activity.findViewById(android.R.id.content);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press is consumed and removes only the newest view; the older one stays
        // above the input.
        assertTrue(field.dispatchKeyEvent(back));
        assertEquals(-1, content.indexOfChild(newer));
        assertTrue(content.indexOfChild(older) > content.indexOfChild(input));

        assertTrue(field.dispatchKeyEvent(back));
        // Once no custom view is left, back returns false, so the key goes on to other handlers.
        assertFalse(field.dispatchKeyEvent(back));
        // Only the input is left in the content.
        assertEquals(1, content.getChildCount());
    }
}
