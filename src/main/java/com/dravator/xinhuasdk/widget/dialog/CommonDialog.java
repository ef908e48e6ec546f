/*
 * Builds and shows a configurable two-button dialog fragment that displays either a confirm
 * message or an input box. Builder creates one CommonDialog, writes each setting straight into its
 * private fields, and takes the activity's FragmentManager and a tag from the activity's simple
 * class name; show() passes both to DialogFragment.show. When the framework builds the view,
 * onCreateView inflates the layout, applies the stored fields to the child views, hides an empty
 * title or content, and applies the chosen style; onStart then sets the window's gravity and pixel
 * width. Button clicks go through onClick to the OnDialogClickListener and then dismiss the
 * dialog, while the platform's cancel and dismiss events reach the Builder-supplied listeners
 * through onCancel and onDismiss.
 */
package com.dravator.xinhuasdk.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;

/**
 * 通用Dialog
 * <p>
 * builder模式构建,{@link Builder}
 * <p>
 * 可自定义宽度,标题,内容,按钮样式
 * <p>
 * 可弹出键盘
 * <p>
 * 适用于两种样式(确定,输入框)
 * <p>
 * 使用了回调{@link OnDialogClickListener}
 */
public class CommonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * onCreateView compares mStyle with these two values; any other int matches neither branch, so
     * the input box keeps the visibility the layout gives it and the content follows only the
     * empty-text rule.
     */
    public static final int STYLE_CONFIRM = 1;//不带输入框
    public static final int STYLE_INPUT = 2;//带输入框

    private int mStyle = STYLE_CONFIRM;

    /**
     * TextView.setTextSize(float) reads its argument as sp, so these raw numbers and any size
     * passed to the Builder are used without conversion.
     */
    public static final int SIZE_TITLE_TXT = 16;//标题文字大小默认,单位sp
    public static final int SIZE_CONTENT_TXT = 14;//内容文字大小默认,单位sp
    public static final int SIZE_CANCEL_TXT = 16;//取消文字大小默认,单位sp
    public static final int SIZE_CONFIRM_TXT = 16;//确定文字大小默认,单位sp

    /**
     * Parsed once by Color.parseColor when each instance is created; Builder colour setters
     * overwrite the parsed int.
     */
    public static final String COLOR_TITLE_TXT = "#333333";//标题默认颜色
    public static final String COLOR_CONTENT_TXT = "#333333";//内容默认颜色
    public static final String COLOR_CANCEL_TXT = "#4766F9";//取消默认颜色
    public static final String COLOR_CONFIRM_TXT = "#4766F9";//确定默认颜色

    //Dialog打开和关闭的标志
    private FragmentManager mFragmentManager;
    /**
     * The Builder sets this to the activity's simple class name, so two dialogs built from the
     * same activity share one tag.
     */
    private String mTag;//Dialog打开和关闭的标志
    //Dialog样式参数
    private View mVContainer;
    /**
     * All view references below are null until onCreateView runs and are reassigned each time the
     * view is inflated again.
     */
    private View mVLineHorizontal;//水平分割线
    private View mVLineVertical; //垂直分割线
    private EditText mEtInput;//输入框
    private TextView mTvTitle;//标题TextView
    private TextView mTvContent; //内容TextView
    private TextView mTvCancel; //取消TextView
    private TextView mTvConfirm; //确认TextView
    private LinearLayout mllBtnContainer; //按钮栏LinearLayout
    //标题参数
    private String mTitle; //标题
    private int mTitleTxtSize = SIZE_TITLE_TXT;//标题字体大小
    private int mTitleTxtColor = Color.parseColor(COLOR_TITLE_TXT);//标题字体颜色
    /**
     * The margins are copied into LayoutParams as pixels; setTitleMargins stores its arguments
     * unconverted, unlike setWidth, which converts from dp.
     */
    private int mTitleTopMargin = 34;//标题外边框上，单位px
    private int mTitleBottomMargin = 20;//标题外边框下，单位px
    private int mTitleLeftMargin = 50;//标题外边框左，单位px
    private int mTitleRightMargin = 50;//标题外边框右，单位px
    //内容文字参数
    private String mContent;//内容文字
    private int mContentTxtSize = SIZE_CONTENT_TXT;//内容文字大小，单位sp
    private int mContentTxtColor = Color.parseColor(COLOR_CONTENT_TXT);//内容文字颜色
    private int mContentTopMargin = 0;//内容文字外边框上，单位px
    private int mContentBottomMargin = 30;//内容文字外边框下，单位px
    private int mContentLeftMargin = 50;//内容文字外边框左，单位px
    private int mContentRightMargin = 50;//内容文字外边框右，单位px
    //取消文字参数
    private String mTxtCancel;//取消文字
    private int mCancelTxtSize = SIZE_CANCEL_TXT;//取消文字大小，单位sp
    private int mCancelTxtColor = Color.parseColor(COLOR_CANCEL_TXT);//取消文字颜色
    //确定文字参数
    private String mTxtConfirm; //确定文字
    private int mConfirmTxtSize = SIZE_CONFIRM_TXT; //确定文字大小
    private int mConfirmTxtColor = Color.parseColor(COLOR_CONFIRM_TXT); //确定文字颜色
    //水平线参数
    private int mLineHorizontalWeight = 0;
    /**
     * A value of 0 means "keep the layout's value", for both the thickness and the colour, so a
     * fully transparent colour (int 0) is never applied; the vertical-line and button-bar fields
     * follow the same rule.
     */
    private int mLineHorizontalColor = 0;
    //垂直线参数
    private int mLineVerticalWeight = 0;
    private int mLineVerticalColor = 0;
    //按钮栏参数
    private int mBtnContainerHeight = 0;
    //dialog容器参数
    private int mGravity = Gravity.CENTER;
    /**
     * Pixels, written into the window attributes in onStart; the Builder's setWidth converts from
     * dp and setWidthResource takes the dimension's pixel size.
     */
    private int mDialogWidth = 700;//宽度
    /**
     * Used only when the background drawable is first built, and as a pixel radius.
     */
    private int mContainerCorner = 40;//圆角，单位px
    private int mContainerBackgroundColor = Color.WHITE; //dialog背景色
    //输入框参数
    private int mInputStrokeWeight = 1;//外边线宽度
    /**
     * Applied only in STYLE_INPUT; setEditTextHint may replace it, including with null.
     */
    private String mInputHint = "请输入"; //输入框的提示文字
    private int mInputTopMargin = 0; //输入框的外边框上，单位px
    private int mInputBottomMargin = 30; //输入框的外边框下，单位px
    private int mInputLeftMargin = 50; //输入框的外边框左，单位px
    private int mInputRightMargin = 50; //输入框的外边框右，单位px
    //回调OnDialogClickListener
    private OnDialogClickListener onDialogClickListener;
    /**
     * When true, onCreateView hides the cancel button and the vertical divider, leaving only
     * confirm.
     */
    private boolean mSingleBtn = false;//是否单按钮
    //可配置是否可取消，是否触摸外部取消
    private boolean mCancelable = true;//是否可取消
    /**
     * Passed to the Dialog in onCreateView, after setCancelable has been applied.
     */
    private boolean mCanceledOnTouchOutside = true;//是否触摸外部取消
    //取消对话框监听
    private DialogInterface.OnDismissListener mOnDismissListener;//对话框消失监听器
    /**
     * These two listeners are not attached to the Dialog; onCancel and onDismiss forward events to
     * them.
     */
    private DialogInterface.OnCancelListener mOnCancelListener;//取消监听器
    /**
     * These two listeners are attached to the Dialog itself in onCreateView.
     */
    private DialogInterface.OnShowListener mOnShowListener;//显示监听器
    private DialogInterface.OnKeyListener mOnKeyListener; //按键监听器
    /**
     * Built lazily on the first onCreateView and reused on later inflations of the retained
     * instance, so later changes to the corner or background colour do not reach it.
     */
    private GradientDrawable mContainerBackgroundDrawable;
    /**
     * Built lazily for STYLE_INPUT like the container drawable, and reused afterwards with the
     * same caching rule.
     */
    private GradientDrawable mInputDrawable;

    /**
     * Runs on every start of the fragment, so gravity and width are applied again after the dialog
     * is rebuilt, for example after rotation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            //去除背景颜色,使圆角生效
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置DialogFragment的位置和宽度
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (null != attributes) {
                attributes.gravity = mGravity;
                // Only the width is set; the height keeps whatever the window attributes already
                // hold.
                attributes.width = mDialogWidth;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept through rotation, so the title, content, style and listeners set by the Builder
        // stay; the no-argument constructor would lose them.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The retained dialog is only hidden here; its dismiss message must not remove the
        // fragment once the new activity shows it again.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // inflate(resource, root) attaches to root when root is non-null; either way the returned
        // view contains the children looked up below.
        View view = inflater.inflate(R.layout.layout_dialog_common, container);

        // The casts that follow assume every one of these views sits in a LinearLayout, since each
        // getLayoutParams() result is cast to LinearLayout.LayoutParams; another parent type would
        // throw ClassCastException.
        mVContainer = view.findViewById(R.id.ll_container);
        mVLineHorizontal = view.findViewById(R.id.v_line_horizontal);
        mVLineVertical = view.findViewById(R.id.v_line_vertical);
        mEtInput = view.findViewById(R.id.et_input);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mllBtnContainer = view.findViewById(R.id.ll_btn_container);
        //按圆角和背景色生成容器背景
        if (null == mContainerBackgroundDrawable) {
            // A stroke width of 0 gives this background no border, so the stroke colour passed
            // here has no visible effect.
            mContainerBackgroundDrawable = getShapeDrawable(mContainerCorner, mContainerBackgroundColor, 0, Color.WHITE);
        }
        mVContainer.setBackground(mContainerBackgroundDrawable);

        //初始化标题
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
        // Margins are set even when the title ends up GONE; a GONE view takes no space, so they
        // only matter when a title is shown.
        titleLayoutParams.topMargin = mTitleTopMargin;
        titleLayoutParams.leftMargin = mTitleLeftMargin;
        titleLayoutParams.rightMargin = mTitleRightMargin;
        titleLayoutParams.bottomMargin = mTitleBottomMargin;
        mTvTitle.setLayoutParams(titleLayoutParams);
        //设置标题
        if (!TextUtils.isEmpty(mTitle)) {
            // Set explicitly so that visibility depends only on mTitle; size and colour are
            // applied only in this branch.
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
            mTvTitle.setTextSize(mTitleTxtSize);
            mTvTitle.setTextColor(mTitleTxtColor);
        } else {
            // Null and "" both count as empty under TextUtils.isEmpty.
            mTvTitle.setVisibility(View.GONE);//如果不设置标题，默认不显示
        }

        //初始化内容
        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) mTvContent.getLayoutParams();
        contentLayoutParams.topMargin = mContentTopMargin;
        contentLayoutParams.leftMargin = mContentLeftMargin;
        contentLayoutParams.rightMargin = mContentRightMargin;
        contentLayoutParams.bottomMargin = mContentBottomMargin;
        mTvContent.setLayoutParams(contentLayoutParams);
        // A non-empty content can still be hidden further down, because STYLE_INPUT sets the
        // content view to GONE regardless of this branch.
        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(mContent);
            mTvContent.setTextSize(mContentTxtSize);
            mTvContent.setTextColor(mContentTxtColor);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        //初始化取消
        if (!TextUtils.isEmpty(mTxtCancel)) {
            // When no cancel text is given, the layout's own text stays; size, colour and click
            // handling are always applied.
            mTvCancel.setText(mTxtCancel);
        }
        mTvCancel.setTextSize(mCancelTxtSize);
        mTvCancel.setTextColor(mCancelTxtColor);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        mTvCancel.setOnClickListener(this);

        //初始化确认
        if (!TextUtils.isEmpty(mTxtConfirm)) {
            // Same rule as cancel: the layout's text remains unless a non-empty confirm text was
            // set.
            mTvConfirm.setText(mTxtConfirm);
        }
        mTvConfirm.setTextSize(mConfirmTxtSize);
        mTvConfirm.setTextColor(mConfirmTxtColor);
        mTvConfirm.setOnClickListener(this);

        //初始水平线
        if (0 != mLineHorizontalWeight) {
            // The height is already in pixels; e.g. 0.2dp at density 2 gives (int)(0.4 + 0.5) = 0,
            // which counts as unset, so the layout's height is kept.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVLineHorizontal.getLayoutParams();
            layoutParams.height = mLineHorizontalWeight;
            mVLineHorizontal.setLayoutParams(layoutParams);
        }
        if (0 != mLineHorizontalColor) {
            mVLineHorizontal.setBackgroundColor(mLineHorizontalColor);
        }

        //初始竖线
        if (0 != mLineVerticalWeight) {
            // Width rather than height, because this divider separates the two buttons side by
            // side.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVLineVertical.getLayoutParams();
            layoutParams.width = mLineVerticalWeight;
            mVLineVertical.setLayoutParams(layoutParams);
        }
        if (0 != mLineVerticalColor) {
            mVLineVertical.setBackgroundColor(mLineVerticalColor);
        }

        //初始化按钮栏
        if (0 != mBtnContainerHeight) {
            // setButtonHeight converts from dp, setButtonHeightResource takes the dimension's
            // pixel size; 0 keeps the layout's height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mllBtnContainer.getLayoutParams();
            layoutParams.height = mBtnContainerHeight;
            mllBtnContainer.setLayoutParams(layoutParams);
        }
        //设置按钮是否单按钮
        if (mSingleBtn) {
            // Runs after the cancel listener was attached; the listener stays registered but the
            // view cannot be tapped while GONE.
            mVLineVertical.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);
        }

        //样式
        if (mStyle == STYLE_CONFIRM) {
            // In confirm style the input stays in the view tree, so onClick still reads its text,
            // which is "" unless something fills it.
            mEtInput.setVisibility(View.GONE);//隐藏输入框
        } else if (mStyle == STYLE_INPUT) {
            // Content is hidden in input style even when setContent was called, so only title and
            // input show.
            mTvContent.setVisibility(View.GONE);//隐藏内容
            mEtInput.setHint(mInputHint);
            //生成带边框的输入框背景
            if (null == mInputDrawable) {
                // White fill with a light grey border of mInputStrokeWeight pixels and square
                // corners (radius 0).
                mInputDrawable = getShapeDrawable(0, Color.WHITE, mInputStrokeWeight, Color.LTGRAY);
            }
            mEtInput.setBackground(mInputDrawable);

            LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams) mEtInput.getLayoutParams();
            inputLayoutParams.topMargin = mInputTopMargin;
            inputLayoutParams.leftMargin = mInputLeftMargin;
            inputLayoutParams.rightMargin = mInputRightMargin;
            inputLayoutParams.bottomMargin = mInputBottomMargin;
            mEtInput.setLayoutParams(inputLayoutParams);
        }

        //是否可取消
        setCancelable(mCancelable);

        //触摸取消和监听
        Dialog dialog = getDialog();
        // Dismiss and cancel listeners are not set here, because DialogFragment registers itself
        // for those events and forwards them through onDismiss and onCancel below; setting them on
        // the Dialog would compete with that.
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // A null listener from the Builder is passed through, which simply leaves no show or
            // key listener on the Dialog.
            dialog.setOnShowListener(mOnShowListener);
            dialog.setOnKeyListener(mOnKeyListener);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal handling is done before the user's
        // listener runs; this also fires after a cancel and after either button calls dismiss().
        super.onDismiss(dialog);
        if (null != mOnDismissListener) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached by back-key or outside-touch cancellation, not by the buttons, which call
        // dismiss() directly, so button taps never reach mOnCancelListener.
        super.onCancel(dialog);
        if (null != mOnCancelListener) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onClick(View view) {
        // Routing uses the layout ids, so the two buttons must keep the ids tv_cancel and
        // tv_confirm.
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            if (null != onDialogClickListener) {
                // The callback runs before dismiss(), while the dialog is still showing; dismiss()
                // runs even when no listener was set.
                onDialogClickListener.onCancelClick();
            }
            dismiss();

        } else if (i == R.id.tv_confirm) {
            if (null != onDialogClickListener) {
                // Order on confirm is onConfirmClick, then onContentInput, then dismiss; e.g.
                // typing "abc" gives onContentInput("abc"), an untouched box gives
                // onContentInput("").
                onDialogClickListener.onConfirmClick();
                // Called in both styles, so in confirm style the listener receives the hidden
                // box's text, normally "".
                onDialogClickListener.onContentInput(TextUtils.isEmpty(mEtInput.getText().toString())?"":mEtInput.getText().toString());
            }
            dismiss();

        }
    }

    /**
     * 调用Dialog
     */
    public void show() {
        // Uses the manager and tag set by the Builder; both stay null for an instance made with
        // the no-argument constructor.
        this.show(mFragmentManager, mTag);
    }

    /**
     * 点击事件回调
     */
    public interface OnDialogClickListener {

        /**
         * Fired only by the cancel button; back-key and outside-touch cancellation go to the
         * OnCancelListener instead.
         */
        void onCancelClick();

        void onConfirmClick();

        /**
         * Always called right after onConfirmClick, with a non-null string that may be empty.
         */
        void onContentInput(String content);
    }


    /**
     * 用builder模式来构建dialog
     */
    public static class Builder {
        /**
         * Every setter writes straight into this one instance's private fields, so a setter called
         * after build() still changes the returned dialog.
         */
        private CommonDialog dialog;
        private Activity activity;

        /**
         * Uses the platform FragmentManager from Activity.getFragmentManager, matching the
         * android.app.DialogFragment this class extends.
         */
        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new CommonDialog();
            dialog.mTag = activity.getClass().getSimpleName();
            dialog.mFragmentManager = activity.getFragmentManager();
        }

        /**
         * 设置样式
         *
         * @param style int
         * @return Builder
         */
        public Builder setStyle(int style) {
            // Any int is accepted; only STYLE_CONFIRM and STYLE_INPUT change the layout.
            dialog.mStyle = style;
            return this;
        }
        /**
         * 设置单按钮
         *
         * @param singleBtn boolean
         * @return Builder
         */
        public Builder setSingleBtn(boolean singleBtn) {
            dialog.mSingleBtn = singleBtn;
            return this;
        }

        /**
         * 设置是否可取消
         *
         * @param cancelable boolean
         * @return Builder
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.mCancelable = cancelable;
            return this;
        }

        /**
         * 设置触摸取消
         *
         * @param cancelable boolean
         * @return Builder
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            dialog.mCanceledOnTouchOutside = cancelable;
            return this;
        }

        /**
         * 设置Dialog宽度
         *
         * @param dpWidth float
         * @return Builder
         */
        public Builder setWidth(float dpWidth) {
            // Converted with dpToPx, which uses the system display density and rounds to the
            // nearest pixel.
            dialog.mDialogWidth = dpToPx(dpWidth);
            return this;
        }

        /**
         * 设置Dialog宽度
         *
         * @param dpWidthRes int
         * @return Builder
         */
        public Builder setWidthResource(@DimenRes int dpWidthRes) {
            // getDimension returns pixels as a float, and the cast truncates, e.g. 100.7 becomes
            // 100, whereas dpToPx rounds.
            dialog.mDialogWidth = (int) activity.getResources().getDimension(dpWidthRes);
            return this;
        }

        /**
         * 设置Dialog圆角
         *
         * @param dpRadius float
         * @return Builder
         */
        public Builder setRadius(float dpRadius) {
            // Only takes effect if set before the container drawable is first built in
            // onCreateView.
            dialog.mContainerCorner = dpToPx(dpRadius);
            return this;
        }

        /**
         * 设置Dialog圆角
         *
         * @param dpRadiusRes int
         * @return Builder
         */
        public Builder setRadiusResource(@DimenRes int dpRadiusRes) {
            dialog.mContainerCorner = (int) activity.getResources().getDimension(dpRadiusRes);
            return this;
        }

        /**
         * 设置Dialog背景色
         *
         * @param color 颜色
         * @return Builder
         */
        public Builder setBackgroundColor(@ColorInt int color) {
            dialog.mContainerBackgroundColor = color;
            return this;
        }

        /**
         * 设置Dialog背景色
         *
         * @param colorRes 颜色
         * @return Builder
         */
        public Builder setBackgroundColorResource(@ColorRes int colorRes) {
            // The colour is resolved right away against the activity's context and stored as an
            // int.
            dialog.mContainerBackgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param title 标题文字
         * @return Builder
         */
        public Builder setTitle(String title) {
            dialog.mTitle = title;
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param titleRes 标题文字
         * @return Builder
         */
        public Builder setTitle(@StringRes int titleRes) {
            // The string is resolved at once from the activity, so later locale changes do not
            // update it.
            dialog.mTitle = activity.getString(titleRes);
            return this;
        }

        /**
         * 设置标题文字大小
         *
         * @param spSize 标题文字大小
         * @return Builder
         */
        public Builder setTitleTxtSize(int spSize) {
            // Stored as sp and applied only when the title is non-empty.
            dialog.mTitleTxtSize = spSize;
            return this;
        }

        /**
         * 设置标题文字颜色
         *
         * @param color 标题文字颜色
         * @return Builder
         */
        public Builder setTitleTxtColor(@ColorInt int color) {
            dialog.mTitleTxtColor = color;
            return this;
        }

        /**
         * 设置标题颜色
         *
         * @param colorRes 标题文字颜色
         * @return Builder
         */
        public Builder setTitleTxtColorResource(@ColorRes int colorRes) {
            dialog.mTitleTxtColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置标题外包围框Margins
         *
         * @param left   int
         * @param top    int
         * @param right  int
         * @param bottom int
         * @return Builder
         */
        public Builder setTitleMargins(int left, int top, int right, int bottom) {
            // Arguments arrive as left, top, right, bottom and are stored as raw pixels.
            dialog.mTitleTopMargin = top;
            dialog.mTitleLeftMargin = left;
            dialog.mTitleRightMargin = right;
            dialog.mTitleBottomMargin = bottom;
            return this;
        }

        /**
         * 设置内容文字
         *
         * @param content 内容文字
         * @return Builder
         */
        public Builder setContent(String content) {
            dialog.mContent = content;
            return this;
        }

        /**
         * 设置内容文字
         *
         * @param contentRes 内容文字
         * @return Builder
         */
        public Builder setContent(@StringRes int contentRes) {
            dialog.mContent = activity.getString(contentRes);
            return this;
        }

        /**
         * 设置内容文字大小
         *
         * @param spSize 内容文字大小
         * @return Builder
         */
        public Builder setContentTxtSize(int spSize) {
            dialog.mContentTxtSize = spSize;
            return this;
        }

        /**
         * 设置内容文字颜色
         *
         * @param color 内容文字颜色
         * @return Builder
         */
        public Builder setContentTxtColor(@ColorInt int color) {
            dialog.mContentTxtColor = color;
            return this;
        }

        /**
         * 设置内容文字颜色
         *
         * @param colorRes 内容文字颜色资源
         * @return Builder
         */
        public Builder setContentTxtColorResource(@ColorRes int colorRes) {
            dialog.mContentTxtColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置内容外包围框Margins
         *
         * @param left   int
         * @param top    int
         * @param right  int
         * @param bottom int
         * @return Builder
         */
        public Builder setContentMargins(int left, int top, int right, int bottom) {
            // Raw pixels as well; irrelevant in STYLE_INPUT because the content view is hidden
            // there.
            dialog.mContentTopMargin = top;
            dialog.mContentLeftMargin = left;
            dialog.mContentRightMargin = right;
            dialog.mContentBottomMargin = bottom;
            return this;
        }

        /**
         * 设置编辑框外边框宽度
         *
         * @param dpStrokeWidth float
         * @return Builder
         */
        public Builder setEditTextStrokeWidth(float dpStrokeWidth) {
            // Stored in pixels and read only when the input drawable is first built.
            dialog.mInputStrokeWeight = dpToPx(dpStrokeWidth);
            return this;
        }

        /**
         * 设置编辑框外边框宽度
         *
         * @param strokeWidthRes int
         * @return Builder
         */
        public Builder setEditTextStrokeWidthResource(@DimenRes int strokeWidthRes) {
            dialog.mInputStrokeWeight = (int) activity.getResources().getDimension(strokeWidthRes);
            return this;
        }
        /**
         * 设置编辑框提示文本
         *
         * @param textHint String
         * @return Builder
         */
        public Builder setEditTextHint(String textHint) {
            // Passed to EditText.setHint in STYLE_INPUT; null leaves the box with no hint.
            dialog.mInputHint = textHint;
            return this;
        }

        /**
         * 设置编辑框提示文本
         *
         * @param textHintRes int
         * @return Builder
         */
        public Builder setEditTextHint(@StringRes int textHintRes) {
            dialog.mInputHint = activity.getString(textHintRes);
            return this;
        }

        /**
         * 设置EditText外包围框Margins
         *
         * @param left   int
         * @param top    int
         * @param right  int
         * @param bottom int
         * @return Builder
         */
        public Builder setEditTextMargins(int left, int top, int right, int bottom) {
            // Applied only in STYLE_INPUT, as raw pixels.
            dialog.mInputTopMargin = top;
            dialog.mInputLeftMargin = left;
            dialog.mInputRightMargin = right;
            dialog.mInputBottomMargin = bottom;
            return this;
        }

        /**
         * 设置取消文字
         *
         * @param cancelTxt 取消文字
         * @return Builder
         */
        public Builder setCancel(String cancelTxt) {
            // Null or "" keeps the layout's default cancel text.
            dialog.mTxtCancel = cancelTxt;
            return this;
        }

        /**
         * 设置取消文字
         *
         * @param cancelTxtRes 取消文字
         * @return Builder
         */
        public Builder setCancel(@StringRes int cancelTxtRes) {
            dialog.mTxtCancel = activity.getString(cancelTxtRes);
            return this;
        }

        /**
         * 设置取消文字字体大小
         *
         * @param spSize 取消文字字体大小
         * @return Builder
         */
        public Builder setCancelTxtSize(int spSize) {
            dialog.mCancelTxtSize = spSize;
            return this;
        }

        /**
         * 设置取消文字颜色
         *
         * @param color 取消文字颜色
         * @return Builder
         */
        public Builder setCancelTxtColor(@ColorInt int color) {
            dialog.mCancelTxtColor = color;
            return this;
        }

        /**
         * 设置取消文字颜色
         *
         * @param colorRes 取消文字颜色
         * @return Builder
         */
        public Builder setCancelTxtColorResource(@ColorRes int colorRes) {
            dialog.mCancelTxtColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置确定文字
         *
         * @param confirmTxt 确定文字
         * @return Builder
         */
        public Builder setConfirm(String confirmTxt) {
            // Null or "" keeps the layout's default confirm text.
            dialog.mTxtConfirm = confirmTxt;
            return this;
        }

        /**
         * 设置确定文字
         *
         * @param confirmTxtRes 确定文字
         * @return Builder
         */
        public Builder setConfirm(@StringRes int confirmTxtRes) {
            dialog.mTxtConfirm = activity.getString(confirmTxtRes);
            return this;
        }

        /**
         * 设置确定文字大小
         *
         * @param spSize 确定文字大小
         * @return Builder
         */
        public Builder setConfirmTxtSize(int spSize) {
            dialog.mConfirmTxtSize = spSize;
            return this;
        }

        /**
         * 设置确定文字颜色
         *
         * @param color 确定文字颜色
         * @return Builder
         */
        public Builder setConfirmTxtColor(@ColorInt int color) {
            dialog.mConfirmTxtColor = color;
            return this;
        }

        /**
         * 设置确定文字颜色
         *
         * @param colorRes 确定文字颜色
         * @return Builder
         */
        public Builder setConfirmTxtColorResource(@ColorRes int colorRes) {
            dialog.mConfirmTxtColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置水平线高度
         *
         * @param dpHeight float
         * @return Builder
         */
        public Builder setHorizontalLineHeight(float dpHeight) {
            // A height that converts to 0 pixels counts as unset, so the layout's height is kept.
            dialog.mLineHorizontalWeight = dpToPx(dpHeight);
            return this;
        }

        /**
         * 设置水平线颜色
         *
         * @param color int
         * @return Builder
         */
        public Builder setHorizontalLineColor(@ColorInt int color) {
            // Passing 0 is treated as unset, so the layout's line colour remains.
            dialog.mLineHorizontalColor = color;
            return this;
        }

        /**
         * 设置水平线颜色
         *
         * @param colorRes int
         * @return Builder
         */
        public Builder setHorizontalLineColorResource(@ColorRes int colorRes) {
            dialog.mLineHorizontalColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置垂直线宽度
         *
         * @param dpWidth float
         * @return Builder
         */
        public Builder setVerticalLineWidth(float dpWidth) {
            // Same zero rule as the horizontal line: a width that rounds to 0 pixels keeps the
            // layout's width.
            dialog.mLineVerticalWeight = dpToPx(dpWidth);
            return this;
        }

        /**
         * 设置垂直线颜色
         *
         * @param color int
         * @return Builder
         */
        public Builder setVerticalLineColor(@ColorInt int color) {
            dialog.mLineVerticalColor = color;
            return this;
        }

        /**
         * 设置垂直线颜色
         *
         * @param colorRes int
         * @return Builder
         */
        public Builder setVerticalLineColorResource(@ColorRes int colorRes) {
            dialog.mLineVerticalColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        /**
         * 设置按钮高度
         *
         * @param dpButtonHeight int
         * @return Builder
         */
        public Builder setButtonHeight(int dpButtonHeight) {
            // Takes whole dp, converted to pixels with dpToPx.
            dialog.mBtnContainerHeight = dpToPx(dpButtonHeight);
            return this;
        }

        /**
         * 设置按钮高度
         *
         * @param buttonHeightResource dimens
         * @return Builder
         */
        public Builder setButtonHeightResource(@DimenRes int buttonHeightResource) {
            dialog.mBtnContainerHeight = (int) activity.getResources().getDimension(buttonHeightResource);
            return this;
        }

        /**
         * 设置Dialog位置
         *
         * @param gravity gravity
         * @return Builder
         */
        public Builder setGravity(int gravity) {
            // Any Gravity flag combination; written into the window attributes in onStart.
            dialog.mGravity = gravity;
            return this;
        }

        /**
         * 设置按钮点击事件
         *
         * @param onDialogClickListener OnDialogClickListener
         * @return Builder
         */
        public Builder setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
            // Null is allowed; onClick then only dismisses the dialog.
            dialog.onDialogClickListener = onDialogClickListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // Forwarded from onDismiss, which runs for button taps and cancellations alike.
            dialog.mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            // Forwarded from onCancel, which runs only for back-key or outside-touch cancellation.
            dialog.mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            // Attached to the Dialog in onCreateView, so it takes effect only if set before the
            // view is built.
            dialog.mOnShowListener = onShowListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            dialog.mOnKeyListener = onKeyListener;
            return this;
        }

        /**
         * 构造该Dialog
         *
         * @return dialog
         */
        public CommonDialog build() {
            // Returns the same instance the setters filled; nothing is shown until show() is
            // called.
            return dialog;
        }
    }


    /**
     * 获取GradientDrawable
     *
     * @param corner      圆角
     * @param color       Drawable颜色
     * @param strokeWidth 边框宽度
     * @param strokeColor 边框颜色
     * @return GradientDrawable
     */
    private GradientDrawable getShapeDrawable(int corner, int color, int strokeWidth, int strokeColor) {
        // A new drawable with the default rectangle shape; corner and stroke width are pixel
        // values.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(corner);
        shape.setColor(color);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(float dp) {
        // Resources.getSystem() gives the system display's density, not the activity's resources;
        // the + 0.5f rounds positive results to the nearest pixel, e.g. 300dp at density 2.75
        // gives (int)825.5 = 825, and 1dp at density 1.5 gives (int)2.0 = 2.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return View
     */
    public View getContainer() {
        // This and the getters below return null before onCreateView and return the newest views
        // after each inflation of the retained instance.
        return mVContainer;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return View
     */
    public View getLineHorizontal() {
        return mVLineHorizontal;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return View
     */
    public View getLineVertical() {
        return mVLineVertical;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return View
     */
    public EditText getEditText() {
        // In STYLE_CONFIRM this box exists but is GONE.
        return mEtInput;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return TextView
     */
    public TextView getTitleTextView() {
        return mTvTitle;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return TextView
     */
    public TextView getContentTextView() {
        return mTvContent;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return TextView
     */
    public TextView getCancelTextView() {
        return mTvCancel;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return TextView
     */
    public TextView getConfirmTextView() {
        return mTvConfirm;
    }

    /**
     * 请保证在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}后使用
     *
     * @return View
     */
    public LinearLayout getButtonContainer() {
        // Its height is set in onCreateView only when a non-zero button height was configured.
        return mllBtnContainer;
    }

}
