/*
 * Builds and shows a small centered loading dialog with an optional image, a spinning animation
 * and a message. The constructor inflates the layout and creates the window right away. The
 * Builder only writes fields on that same instance. Those fields reach the views only when show()
 * calls initWidgetData, so settings changed after a show take effect on the next show. Each show
 * reapplies the background, text, image, animation and cancel flags before the dialog appears.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.imageloader.loader.ImageLoader;

public class LoadingDialog {

    private Context mContext;

    private Dialog mLoadingDialog;

    private LinearLayout mLayout;
    private ImageView mImageView;
    private TextView mTipTextView;

    private String mMessage;
    /**
     * Boxed flags passed straight to the Dialog on every show; both default to true.
     */
    private Boolean mCancelable = true;
    private Boolean mCanceledOnTouchOutside = true;
    /**
     * Applied through TextView.setTextSize(float), so the value is read in scaled pixels.
     */
    private float mTextSize = 15;

    /**
     * Drawable resource handed to ImageLoader on each show; it stays 0 unless the Builder sets it.
     */
    private int mImageRes = 0;

    private int mTextColor;

    /**
     * Corner radius given to GradientDrawable, which reads it in pixels, not dp.
     */
    private int mRadius = 10;

    private int mBackgroundColor;

    private boolean isNeedAnimation;
    /**
     * Milliseconds per full turn of the rotation; used only when isNeedAnimation is set.
     */
    private int mAnimationDuration = 800;


    public LoadingDialog(Context context){
        mContext = context;
        setContentView();
    }

    /**
     * Inflates the layout with no parent and sets up the Dialog window: centered, 115dp wide,
     * height wrapping its content. The window background is transparent, so only the rounded
     * layout background is visible.
     */
    private void setContentView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.layout_dialog_loading, null);
        mLayout = v.findViewById(R.id.dialog_loading_view);
        mImageView = v.findViewById(R.id.image_view_upload);
        mTipTextView = v.findViewById(R.id.tipTextView);
        if (null == mLoadingDialog){
            mLoadingDialog = new Dialog(mContext);
            Window window = mLoadingDialog.getWindow();
            if (null != window){
                window.getDecorView().getLayoutParams();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (null != layoutParams){
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.width = dpToPx(115f);
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                }
            }
            if (null != window){
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        mLoadingDialog.setContentView(mLayout);
        // Defaults are set here, inside the constructor, so they are in place before any Builder
        // setter runs and never overwrite the Builder's values.
        mBackgroundColor = Color.parseColor("#80222222");
        mTextColor = ContextCompat.getColor(mContext, R.color.white);
    }

    /**
     * Copies the current fields onto the views and the Dialog; show() calls this each time before
     * displaying.
     */
    private void initWidgetData(){
        if (null != mLayout){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mBackgroundColor);
            drawable.setCornerRadius(mRadius);
            mLayout.setBackground(drawable);
        }

        // Text, size and color are applied only for a non-empty message. Otherwise the TextView
        // keeps what the layout defines, and the Builder's text size and color have no effect.
        if ((null != mTipTextView) && (!TextUtils.isEmpty(mMessage))){
            mTipTextView.setText(mMessage);
            mTipTextView.setTextSize(mTextSize);
            mTipTextView.setTextColor(mTextColor);
        }

        // Runs on every show, so the image is loaded again even if mImageRes has not changed.
        ImageLoader.with(mContext).load(mImageRes).into(mImageView);

        if (isNeedAnimation){
            // Rotates from 0 to 359 degrees around the view's center, so the first and last frames
            // of each loop differ by one degree. Infinite repeats with a linear interpolator keep
            // the speed even across loops.
            RotateAnimation rotateAnimation = new RotateAnimation(0,359,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(mAnimationDuration);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(linearInterpolator);
            mImageView.startAnimation(rotateAnimation);
        }

        mLoadingDialog.setCancelable(mCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }


    /**
     * initWidgetData must run before Dialog.show so the views already hold the latest Builder
     * values when they appear.
     */
    public void show(){
        initWidgetData();
        if (null != mLoadingDialog){
            mLoadingDialog.show();
        }
    }

    public boolean isShowing(){
        if (null != mLoadingDialog){
            return mLoadingDialog.isShowing();
        }
        return false;
    }

    /**
     * Dismisses only while the dialog is showing, so calling this while it is hidden does nothing.
     */
    public void dismiss(){
        if (null != mLoadingDialog && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Each setter writes directly into the dialog created in the constructor and returns this for
     * chaining. build() returns that same instance, so building twice gives one shared dialog.
     */
    public static class Builder {
        public LoadingDialog dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new LoadingDialog(context);
        }

        public Builder setMessage(String message) {
            dialog.mMessage = message;
            return this;
        }

        public Builder setImageRes(int image) {
            dialog.mImageRes = image;
            return this;
        }

        public Builder setNeedAnimation(){
            dialog.isNeedAnimation = true;
            return this;
        }

        public Builder setAnimationDuration(int animationDuration){
            dialog.mAnimationDuration = animationDuration;
            return this;
        }

        public Builder setCancelable(Boolean cancel) {
            dialog.mCancelable = cancel;
            return this;
        }

        public Builder setCanceledOnTouchOutside(Boolean cancel) {
            dialog.mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setTextSize(int size) {
            dialog.mTextSize = size;
            return this;
        }

        public Builder setTextColor(int color) {
            dialog.mTextColor = color;
            return this;
        }

        /**
         * Resolves the color resource immediately, using the Builder's context.
         */
        public Builder setTextColorResource(int colorRes) {
            dialog.mTextColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setRadius(int radius) {
            dialog.mRadius = radius;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            dialog.mBackgroundColor = color;
            return this;
        }

        public Builder setBackgroundColorResource(@ColorRes int colorRes) {
            dialog.mBackgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public LoadingDialog build() {
            return dialog;
        }

    }

    /**
     * Converts dp to pixels using the system display density and rounds half up. For example,
     * 115dp at density 1.5 gives 172.5 + 0.5 = 173.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
