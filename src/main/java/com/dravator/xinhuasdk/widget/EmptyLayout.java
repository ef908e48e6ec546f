/*
 * Overlay view that shows one of three states over the content (error, loading or no data) or
 * hides itself. setErrorType records the state and switches visibility of the progress indicator,
 * the image and the message text. The click handler set in the constructor forwards clicks to the
 * outside listener only in the error and no-data states.
 */
package com.dravator.xinhuasdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.ViewErrorLayoutBinding;

/**
 * 盖在内容上的状态布局：加载失败、加载中、无数据，或隐藏。
 * 加载失败和无数据时可点击，点击交给 {@link #setOnLayoutClickListener(View.OnClickListener)} 的监听
 */
public class EmptyLayout extends FrameLayout {

    /**
     * The values accepted by setErrorType. Any other value shows the layout with the image visible
     * and leaves the text unchanged.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ViewErrorLayoutBinding mBinding;
    private OnClickListener mListener;
    /**
     * Starts as HIDE_LAYOUT, but visibility changes only once setErrorType is called.
     */
    private int mErrorType = HIDE_LAYOUT;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding is inflated directly into this layout.
        mBinding = ViewErrorLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(v -> {
            // In the loading and hidden states, clicks are swallowed.
            if (mListener != null && (mErrorType == NETWORK_ERROR || mErrorType == NODATA)) {
                mListener.onClick(v);
            }
        });
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        // With HIDE_LAYOUT, GONE takes the whole layout out of layout passes.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        // Loading shows only the progress indicator; every other type shows the image instead.
        mBinding.animProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        mBinding.imgErrorLayout.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                mBinding.tvErrorLayout.setText(R.string.empty_error);
                break;
            case NETWORK_LOADING:
                mBinding.tvErrorLayout.setText(R.string.empty_loading);
                break;
            case NODATA:
                mBinding.tvErrorLayout.setText(R.string.empty_no_data);
                break;
            // HIDE_LAYOUT and unknown values keep whatever text was last set.
            default:
                break;
        }
    }
}
