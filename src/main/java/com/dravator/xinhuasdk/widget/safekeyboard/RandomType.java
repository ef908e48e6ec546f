/*
 * Source-retained annotation whose int codes 1 to 3 mark number, letter or symbol random types.
 */
package com.dravator.xinhuasdk.widget.safekeyboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RandomType {
    int TYPE_NUMBER = 1;
    int TYPE_LETTER = 2;
    int TYPE_SYMBOL = 3;
}
