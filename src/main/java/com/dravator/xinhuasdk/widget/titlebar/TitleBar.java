/*
 * FrameLayout that builds a single-line TextView in code and keeps it centered, exposing setters
 * for text, color and background plus direct access to the TextView.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * 基础页面的标题栏：居中显示一行标题
 */
public class TitleBar extends FrameLayout {

    private final TextView mTitleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        // Sized in sp, so it follows the user's font scale.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Wrap-content with center gravity keeps the title centered whatever its length or the
        // bar's size.
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Expects a resolved color value, not a resource id.
     */
    public void setTitleColor(@ColorInt int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * 资源可以是颜色或 drawable
     */
    public void setTitleBarBackgroundRes(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    public TextView getTitleView() {
        return mTitleView;
    }
}
