package com.dravator.xinhuasdk.widget.safekeyboard;

import android.widget.EditText;

/**
 * Receives KeyboardState's STATE_SHOW or STATE_HIDE together with the affected EditText.
 */
public interface OnKeyboardStateChangeListener {
    /**
     * Called when the keyboard state changes
     *
     * @param state      state of keyboard
     * @param editText  the EditText the keyboard is attached to
     */
    void onboardStateChange(@KeyboardState int state, EditText editText);
}
