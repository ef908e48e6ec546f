/*
 * Source-retained annotation listing int codes 1 to 7 for keyboard layouts, used to mark which int
 * values a parameter allows.
 */
package com.dravator.xinhuasdk.widget.safekeyboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface KeyboardType {
    int TYPE_NUMBER = 1;
    int TYPE_NUMBER_POINT = 2;
    int TYPE_NUMBER_X = 3;
    int TYPE_NUMBER_ABC = 4;
    int TYPE_LETTER = 5;
    int TYPE_LETTER_NUMBER = 6;
    int TYPE_SYMBOL = 7;
}
