/*
 * Builds and shows a loading popup: a rounded, translucent panel with an image, an optional
 * endless spin on that image and an optional message. The constructor inflates the layout and
 * wraps it in a Dialog with a transparent window. The nested Builder writes straight into the
 * private fields of the instance it created, and build returns that same instance. Fields only
 * reach the views when show runs initWidgetData, so a setting changed before a later show is
 * applied then.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.imageloader.loader.ImageLoader;

/**
 * 封装的loadingDialog
 */

public class LoadingDialog {
    private Context mContext;
    private Dialog mLoadingDialog;
    private LinearLayout mLayout;
    private ImageView mImageView;
    private TextView mTipTextView;
    private String mMessage;//提示文字
    /**
     * Boxed so the Builder can store its Boolean argument as given; it is unboxed when passed to
     * the Dialog in initWidgetData.
     */
    private Boolean mCancelable = true;//是否可以取消
    private Boolean mCanceledOnTouchOutside = true;//外部是否可点击
    /**
     * Passed to TextView.setTextSize(float), which reads the value as scaled pixels (sp).
     */
    private float mTextSize = 15;//字体大小
    private int mImageRes = 0;
    private int mTextColor;//字体颜色
    /**
     * Given to GradientDrawable.setCornerRadius, which works in pixels, not dp.
     */
    private int mRadius = 10;//圆角弧度
    private int mBackgroundColor;//背景色
    private boolean isNeedAnimation;//是否需要动画
    /**
     * Time for one turn of the rotation; the animation repeats without end.
     */
    private int mAnimationDuration = 800;//动画时长（毫秒）

    public LoadingDialog(Context context) {
        mContext = context;
        setContentView();
    }

    /**
     * Runs once from the constructor, so these defaults are set before any Builder setter can
     * overwrite them.
     */
    private void setContentView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.layout_dialog_loading, null);
        mLayout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);
        mImageView = (ImageView) v.findViewById(R.id.image_view_upload);
        mTipTextView = (TextView) v.findViewById(R.id.tipTextView);
        if (null == mLoadingDialog) {
            mLoadingDialog = new Dialog(mContext);
            Window window = mLoadingDialog.getWindow();
            if (null != window) {
                // A transparent window background leaves only the rounded panel drawn in
                // initWidgetData visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mLoadingDialog.setContentView(mLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Default panel colour in ARGB form: alpha 0x80 gives about half opacity over a dark grey.
        mBackgroundColor = Color.parseColor("#80222222");
        mTextColor = ContextCompat.getColor(mContext, R.color.white);
    }

    /**
     * Pushes the current field values into the views and the Dialog; show calls it before every
     * display.
     */
    private void initWidgetData() {
        if (null != mLayout) {
            // A new drawable is built on each call, so a changed colour or radius shows up on the
            // next show.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(mBackgroundColor);
            gradientDrawable.setCornerRadius(mRadius);
            mLayout.setBackground(gradientDrawable);
        }
        if (null != mTipTextView) {
            // With a null or empty message, the text, size and colour are all left as the layout
            // defines them.
            if (!TextUtils.isEmpty(mMessage)) {
                mTipTextView.setText(mMessage);
                mTipTextView.setTextSize(mTextSize);
                mTipTextView.setTextColor(mTextColor);
            }
        }
        ImageLoader.with(mContext).load(mImageRes).into(mImageView);
        if (isNeedAnimation) {
            // Pivot at 0.5 of the view's own width and height turns the image about its centre;
            // the linear interpolator keeps the speed even through each turn.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(mAnimationDuration);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(interpolator);
            // Each show starts a fresh animation on the image view, replacing any earlier one.
            mImageView.startAnimation(rotateAnimation);
        }
        mLoadingDialog.setCancelable(mCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    public void show() {
        initWidgetData();
        if (null != mLoadingDialog) {
            mLoadingDialog.show();
        }
    }

    /**
     * 判断loading窗口是否在显示
     *
     * @return 是否在显示
     */
    public boolean isShowing() {
        if (null != mLoadingDialog) {
            return mLoadingDialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        // Dismissing only while showing makes repeated dismiss calls harmless.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Creates the LoadingDialog at once, so every setter mutates that one object and build adds no
     * step of its own.
     */
    public static class Builder {
        public LoadingDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new LoadingDialog(context);
        }

        /**
         * 提示信息
         *
         * @param msg
         * @return
         */
        public Builder setMessage(String msg) {
            this.dialog.mMessage = msg;
            return this;
        }

        /**
         * 资源图片ID
         */
        public Builder setImageRes(int drawable) {
            this.dialog.mImageRes = drawable;
            return this;
        }

        /**
         * 是否需要动画
         */
        public Builder setNeedAnimation() {
            // Only switches the spin on; the Builder has no call that switches it back off.
            this.dialog.isNeedAnimation = true;
            return this;
        }

        /**
         * 动画时长（毫秒）
         */
        public Builder setAnimationDuration(int duration) {
            this.dialog.mAnimationDuration = duration;
            return this;
        }

        /**
         * 设置是否可取消
         *
         * @param cancel
         * @return
         */
        public Builder setCancelable(Boolean cancel) {
            this.dialog.mCancelable = cancel;
            return this;
        }

        /**
         * 设置是否点击屏幕后取消
         *
         * @param cancel
         * @return
         */
        public Builder setCanceledOnTouchOutside(Boolean cancel) {
            this.dialog.mCanceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * 字体大小
         *
         * @param size
         * @return
         */
        public Builder setTextSize(int size) {
            // The int size widens to the float field, e.g. 18 becomes 18.0f sp.
            this.dialog.mTextSize = size;
            return this;
        }

        /**
         * 颜色
         *
         * @param color
         * @return
         */
        public Builder setTextColor(int color) {
            this.dialog.mTextColor = color;
            return this;
        }

        /**
         * 资源颜色
         *
         * @param color
         * @return
         */
        public Builder setTextColorResource(int color) {
            // Resolves the colour resource now, using the Builder's context, and stores the
            // resulting colour value.
            this.dialog.mTextColor = ContextCompat.getColor(this.context, color);
            return this;
        }

        /**
         * 圆角半径
         *
         * @param radius
         * @return
         */
        public Builder setRadius(int radius) {
            this.dialog.mRadius = radius;
            return this;
        }

        /**
         * 背景色
         *
         * @param color
         * @return
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            this.dialog.mBackgroundColor = color;
            return this;
        }

        /**
         * 背景色
         *
         * @param color
         * @return
         */
        public Builder setBackgroundColorResource(@ColorRes int color) {
            // Like setTextColorResource, the resource is turned into a colour value here rather
            // than in show.
            this.dialog.mBackgroundColor = ContextCompat.getColor(this.context, color);
            return this;
        }

        /**
         * 构建
         *
         * @return LoadingDialog对象
         */
        public LoadingDialog build() {
            // Returns the instance made in the Builder constructor; calling build twice gives the
            // same dialog.
            return dialog;
        }
    }
}
