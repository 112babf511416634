/*
 * Manages the switch between an extra input panel and the soft keyboard under a text field,
 * keeping the content container from jumping while the panel is hidden. Callers get an instance
 * from create, then attach the panel, container and text field through the chained setters before
 * any touch arrives, because the touch handler reads panel and container directly. When the field
 * is tapped while the panel is visible, the container is pinned to its current pixel height, the
 * panel is hidden and the keyboard requested, and after a delay the container goes back to
 * weighted layout.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class KeyboardHelper {

    private EditText editText;
    private TextView sendButton;
    private RelativeLayout panel;
    private LinearLayout container;
    private InputMethodManager inputMethodManager;

    private Activity activity;

    /**
     * Looks up the input method service once from the activity; every later show or hide goes
     * through it.
     */
    public static KeyboardHelper create(Activity activity) {
        KeyboardHelper helper = new KeyboardHelper();
        helper.activity = activity;
        helper.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.getSharedPreferences("com.chat.ui", Context.MODE_PRIVATE);
        return helper;
    }

    public KeyboardHelper setPanel(RelativeLayout panel) {
        this.panel = panel;
        return this;
    }

    public KeyboardHelper setContainer(LinearLayout container) {
        this.container = container;
        return this;
    }

    /**
     * Must be called after setPanel, and setContainer must come before the first tap, since the
     * listener dereferences both without null checks.
     */
    public KeyboardHelper bindEditText(EditText editText) {
        this.editText = editText;
        this.editText.requestFocus();
        this.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on finger release only, so a tap is handled once and not on every move
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (panel.isShown()) {
                        // Freezing the container's height before the panel disappears stops it
                        // from growing into the freed space and then shrinking again when the
                        // keyboard opens.
                        resetContainerWeight();
                        hidePanel(true);
                        // This 200 ms delay is followed by another 200 ms inside
                        // restoreContainerWeightDelayed, so the weight comes back about 400 ms
                        // after the tap, giving the keyboard time to resize the window.
                        editText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restoreContainerWeightDelayed();
                            }
                        }, 200);
                    }
                }
                // Returning false leaves the touch to the text field as usual, so the cursor still
                // moves and focus is still taken.
                return false;
            }
        });
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editText.getText().toString().trim().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return this;
    }

    public KeyboardHelper setSendButton(TextView sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    /**
     * Only changes the layout params without requesting a layout; the change takes effect on the
     * next layout pass, such as the one caused by hiding the panel.
     */
    private void resetContainerWeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = container.getHeight();
        layoutParams.weight = 0.0f;
    }

    /**
     * Does nothing if the panel is not on screen; with openSoft true the keyboard is requested
     * after the panel is removed.
     */
    public void hidePanel(boolean openSoft) {
        if (panel.isShown()) {
            panel.setVisibility(View.GONE);
            if (openSoft) {
                showKeyboard();
            }
        }
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        editText.requestFocus();
        // Posting delays the show request until after the focus change is processed, because
        // showSoftInput can be ignored for a view that has not yet gained focus.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    /**
     * Hands the space back to the container after the keyboard has had time to change the window
     * size.
     */
    public void restoreContainerWeightDelayed() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                // Back to the layout's own 0 dp height with weight 1, laid out again.
                layoutParams.height = 0;
                layoutParams.weight = 1.0f;
                container.requestLayout();
            }
        }, 200);
    }
}
