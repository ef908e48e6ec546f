/*
 * Holds one process-wide flag that switches the whole app into gray mode; getInstance creates the
 * single instance lazily.
 */
package com.dravator.xinhuasdk.gray;

/**
     *
     * description: 灰度模式
     *
*/
public class GraySetting {

    private boolean overallGray;     // 整体灰度

    /**
     * volatile lets the unlocked first check in getInstance see a fully built object; the second
     * check inside the lock stops two threads from each creating one.
     */
    private static volatile GraySetting INSTANCE;

    public static GraySetting getInstance() {
        if(INSTANCE == null) {
            synchronized(GraySetting.class) {
                if(INSTANCE == null) {
                    INSTANCE = new GraySetting();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isOverallUseGrayMode() {
        return overallGray;
    }

    public void setOverallGrayMode(boolean overallGrayMode) {
        this.overallGray = overallGrayMode;
    }

}
