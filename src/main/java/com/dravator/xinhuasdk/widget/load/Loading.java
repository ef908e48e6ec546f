/*
 * ProgressBar set to indeterminate mode in both constructors, so it animates continuously rather
 * than showing a progress value.
 */
package com.dravator.xinhuasdk.widget.load;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈动画
 */
public class Loading extends ProgressBar {

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
