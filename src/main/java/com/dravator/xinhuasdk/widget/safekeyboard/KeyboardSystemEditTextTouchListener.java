/*
 * Touch listener that hides the SafeKeyboard passed in at construction whenever a touch on the
 * view ends.
 */
package com.dravator.xinhuasdk.widget.safekeyboard;

import android.view.MotionEvent;
import android.view.View;

public class KeyboardSystemEditTextTouchListener implements View.OnTouchListener {
    private SafeKeyboard mSafeKeyboard;

    public KeyboardSystemEditTextTouchListener(SafeKeyboard safeKeyboard) {
        this.mSafeKeyboard = safeKeyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A null keyboard makes this a no-op; only ACTION_UP triggers it, so one tap hides the
        // keyboard once instead of on every move event.
        if (mSafeKeyboard != null && event.getAction() == MotionEvent.ACTION_UP) {
            mSafeKeyboard.hide();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
