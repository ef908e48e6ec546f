/*
 * Holds the process-wide gray-drawing switch that DragRelativeLayout reads on every draw. The
 * single instance is created lazily, using double-checked locking on the volatile field.
 */
package com.dravator.xinhuasdk.drag;

public class DragSetting {

    public static volatile DragSetting INSTANCE;
    private boolean overallDrag;

    public static DragSetting getInstance(){
        if(INSTANCE == null){
            synchronized (DragSetting.class){
                if(INSTANCE == null){
                    INSTANCE = new DragSetting();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isOverallDrag() {
        return overallDrag;
    }

    public void setOverallDrag(boolean overallDrag) {
        this.overallDrag = overallDrag;
    }
}
