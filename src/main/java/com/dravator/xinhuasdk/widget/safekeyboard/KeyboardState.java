/*
 * Source-retained annotation holding the int codes for keyboard visibility; the annotation itself
 * is discarded at compile time.
 */
package com.dravator.xinhuasdk.widget.safekeyboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KeyboardState {
    int STATE_SHOW = 1;
    int STATE_HIDE = 2;
}
