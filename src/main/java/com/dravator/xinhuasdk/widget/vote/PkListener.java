/*
 * Callbacks that PkView fires after a tap records a vote for either side.
 */
package com.dravator.xinhuasdk.widget.vote;

public interface PkListener {
    /**
     * 支持正方
     */
    void onSupportPositiveClick();

    void onSupportNegativeClick();
}
