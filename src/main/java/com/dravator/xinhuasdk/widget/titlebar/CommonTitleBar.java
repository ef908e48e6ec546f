/*
 * A RelativeLayout title bar inflated from a layout with left and right LinearLayout button
 * containers, a FrameLayout center for the title, and an elevation view. Static state is shared by
 * every bar and set through GlobalBuilder: prebuilt default views keyed by slot, per-position side
 * margins and style flags. init moves the default views into the new bar, then rebuilds them for
 * the next bar. Left buttons are appended and right buttons inserted at index 0; each takes the
 * margin stored for its position. Attaching to a window registers the bar with a headless
 * fragment, so onDestroy can reset the shared margin lists.
 */
package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.xinhuasdk.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共标题栏，由左部、中部、右部三个容器组成
 *
 * @see CommonTitleBar#Builder(Context)
 */
public class CommonTitleBar extends RelativeLayout implements LifecycleListener{


    /**
     * Tag of the headless fragment added to the activity; looking it up by this tag lets a later
     * bar in the same activity reuse that fragment instead of adding another.
     */
    private static final String TAG_LIFECYCLE_FRAGMENT = "TAG_LIFECYCLE_FRAGMENT";


    /**
     * Builds the bar in code; like the XML constructor, all setup happens in init.
     */
    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Used when the bar is inflated from XML; the attributes go to RelativeLayout only, and init
     * reads none of them.
     */
    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this bar as root attaches the layout's children directly to it, which is
        // why the findViewById calls below can find the containers.
        inflate(context, R.layout.layout_title_bar_common, this);

        mrlTitleBarContainer = findViewById(R.id.m_title_bar_container);
        mllLeftContainer = findViewById(R.id.m_title_bar_left_container);
        mllRightContainer = findViewById(R.id.m_title_bar_right_container);
        mflCenterContainer = findViewById(R.id.m_title_bar_center_container);
        mElevation = findViewById(R.id.m_title_bar_elevation);

        //===默认显示添加所有的视图===//
        if (mDefaultViewMap.containsKey(KEY_VIEW_LEFT_BTN_BACK)) {
            // The map's view becomes a child of this bar and is remembered so
            // removeLeftBackGlobalBtn can find it later. A view can have only one parent, so init
            // ends by replacing every map entry with a fresh view for the next bar. As child 0 it
            // takes mLeftBtnMargins[0], or the default.
            addLeftViewBtn(mGlobalLeftBackBtn = mDefaultViewMap.get(KEY_VIEW_LEFT_BTN_BACK));
        }

        // When no global title is configured, an empty default title is added, so the center
        // normally starts with a TextView child that setTitle and the title setters can reuse.
        if (mDefaultViewMap.containsKey(KEY_VIEW_CENTER_TITLE)) {
            addCenterView(mDefaultViewMap.get(KEY_VIEW_CENTER_TITLE));
        } else {
            addCenterView(getDefaultTitleView(mContext));
        }

        // Same hand-over as the back button: the view is remembered for removeRightGlobalBtn, and
        // because the right container is empty here it takes mRightBtnMargins[0].
        if (mDefaultViewMap.containsKey(KEY_VIEW_RIGHT_BTN)) {
            addRightViewBtn(mGlobalRightBtn = mDefaultViewMap.get(KEY_VIEW_RIGHT_BTN));
        }
        //===默认显示添加所有的视图===//


        /*
         * 上面的默认视图已被添加到当前标题栏中，
         * 这里重新生成全局默认配置的视图，供下一个标题栏使用
         */
        resetGlobalDefaultConfig();
    }

    //===start====容器获取====start=====//
    public View getCommonTitleBarContainer() {
        return mrlTitleBarContainer;
    }

    /**
     * Children are kept in the order they were added, so index i here is the i-th left button
     * passed to setLeftBtnPadding and setLeftBtnOnClickListener.
     */
    public LinearLayout getLeftContainer() {
        return mllLeftContainer;
    }

    /**
     * Right-side adds insert at index 0, so child 0 here is the most recently added button and the
     * last child is the first one added.
     */
    public LinearLayout getRightContainer() {
        return mllRightContainer;
    }

    public FrameLayout getCenterContainer() {
        return mflCenterContainer;
    }
    //===end====容器获取====end=====//


    /*
     *以下为绑定生命周期回调
     *
     */

    @Override
    protected void onAttachedToWindow() {
        //添加生命周期回调
        FragmentActivity activity = getActivity();
        // With no FragmentActivity in reach, for example a plain Activity context, no lifecycle
        // fragment is bound and onDestroy is never called for this bar.
        if (activity != null) {
            addLifecycleListener(activity);
        }
        super.onAttachedToWindow();
    }

    //生命周期Fragment
    private LifecycleListenerFragment lifecycleListenerFragment;

    /**
     * 给当前主页面 Activity绑定生命周期回调
     */
    private void addLifecycleListener(FragmentActivity fragmentActivity) {
        // Uses the support FragmentManager, so the fragment lives in the activity's fragment list
        // and not in the view tree.
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Fragment existedFragment = fragmentManager.findFragmentByTag(TAG_LIFECYCLE_FRAGMENT);
        // An existing fragment with the tag is reused. Otherwise a new one is added without a UI
        // by tag only.
        if (existedFragment instanceof LifecycleListenerFragment) {
            lifecycleListenerFragment = (LifecycleListenerFragment) existedFragment;
        } else {
            lifecycleListenerFragment = new LifecycleListenerFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(lifecycleListenerFragment, TAG_LIFECYCLE_FRAGMENT);
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state. The add is scheduled rather than immediate, so the fragment may not be
            // findable by tag until the transaction runs.
            transaction.commitAllowingStateLoss();
        }
        // The bar registers itself on whichever fragment was found or created, so that fragment's
        // callbacks reach onStart, onStop and onDestroy below.
        lifecycleListenerFragment.setLifecycleListener(this);
    }


    /**
     * No work on start; of the three callbacks, only onDestroy acts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Unregisters from the fragment, then swaps both static margin lists for new empty ones.
     * Because the lists are shared, margins set by setLeftBtnMargin, setRightBtnMargin or
     * GlobalBuilder no longer apply to buttons added afterwards by any bar; those fall back to
     * marginSideDefault.
     */
    @Override
    public void onDestroy() {
        if (null != lifecycleListenerFragment) {
            lifecycleListenerFragment.removeLifecycleListener();
        }
        //当页面销毁后，重置margin
        mLeftBtnMargins = new ArrayList<>();
        mRightBtnMargins = new ArrayList<>();
    }


    /**
     * Returns the activity wrapped by the {@link Context} of this view or of one of its parents if there is
     * one and null otherwise.
     *
     */
    @Nullable
    private FragmentActivity getActivity() {
        // Walks from this view up through its parents and checks each view's context. It stops at
        // the first context that is itself a FragmentActivity, or when a parent is not a View, as
        // at the top of a window. A ContextWrapper around an activity is not unwrapped, so it does
        // not match.
        View view = this;
        FragmentActivity activity = null;
        do {
            Context context = view.getContext();
            if (context instanceof FragmentActivity) {
                activity = (FragmentActivity) context;
                break;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        } while (view != null); //防止view为null
        return activity;
    }

    //###########默认参数设置相关###########//
    private Context mContext;
    /**
     * Keys of mDefaultViewMap, one per default slot; the map therefore holds at most three views.
     */
    private static final String KEY_VIEW_LEFT_BTN_BACK = "KEY_VIEW_LEFT_BTN_BACK";
    private static final String KEY_VIEW_CENTER_TITLE = "KEY_VIEW_CENTER_TITLE";
    private static final String KEY_VIEW_RIGHT_BTN = "KEY_VIEW_RIGHT_BTN";
    /*此标题栏显示的全局默认按钮；之后 map 中是为下一个标题栏重新生成的视图*/
    private View mGlobalLeftBackBtn;
    private View mGlobalRightBtn;

    /**
     * 设置默认默认视图
     */
    private static HashMap<String, View> mDefaultViewMap = new HashMap<>(3);
    /**
     * Saved by GlobalBuilder so resetGlobalDefaultConfig can rebuild the title and the two side
     * buttons without holding on to the builder's context.
     */
    private static String globalTitle;
    private static int globalLeftBackResId;
    private static int globalRightResId;
    /**
     * Read only when a side button is created, so changing it affects buttons built later and
     * leaves existing ones unchanged.
     */
    private static boolean showClickEffect = true;//是否设置四部分的点击背景
    private static final int DEFAULT_CLICK_EFFECT_RIPPLE = R.drawable.ripple_title_bar_btn;
    private static final int DEFAULT_CLICK_EFFECT_SHAPE = R.drawable.shape_title_bar_btn_click;

    //====为了解决跑马灯的控制情况====//
    private static boolean showTitleMarquee = true; //默认开启跑马灯

    /**
     * Computed once at class load from the system density. At density 3.0, 5dp gives 15px, and the
     * side padding is then 30px.
     */
    private static final int marginSideDefault = dpToPx(5);
    private static final int paddingSideDefault = marginSideDefault * 2;
    /**
     * Margins in pixels by button position: index i is the margin for the i-th button added on
     * that side. The lists are static, so all bars share them, and getMarginAndSave grows them as
     * buttons are added.
     */
    private static ArrayList<Integer> mLeftBtnMargins = new ArrayList<>(3);
    private static ArrayList<Integer> mRightBtnMargins = new ArrayList<>(3);

    /**
     * Text sizes are in sp, as one-argument setTextSize reads them. DEFAULT_TITLE_TEXT_MARGIN is
     * in dp and goes through dpToPx.
     */
    private static final int DEFAULT_SIDE_TEXT_SIZE = 16;
    private static final int DEFAULT_TITLE_TEXT_SIZE = 20;
    private static final int DEFAULT_TITLE_TEXT_MARGIN = 30;
    private static final String DEFAULT_TITLE_TEXT_COLOR = "#000000";
    private static final String DEFAULT_SIDE_TEXT_COLOR = "#4766F9";


    /**
     * 设置默认标题设置
     *
     * @param context 上下文
     * @return 默认 title
     */
    private static TextView getDefaultTitleView(Context context) {
        return getDefaultTitleView(context, "");
    }

    /**
     * 设置默认标题设置
     *
     * @param context 上下文
     * @param strId   标题 resId
     * @return 默认 title
     */
    private static TextView getDefaultTitleView(Context context, @StringRes int strId) {
        // Resolves the string resource first; an unknown id makes getString throw
        // Resources.NotFoundException.
        return getDefaultTitleView(context, context.getString(strId));
    }

    /**
     * 设置默认标题设置
     *
     * @param context 上下文
     * @param title   标题内容
     * @return 默认 title
     */
    private static TextView getDefaultTitleView(Context context, String title) {
        // Builds the standard title: 20sp, black, single line and centered, with 30dp horizontal
        // margins.
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(DEFAULT_TITLE_TEXT_SIZE);
        tvTitle.setTextColor(Color.parseColor(DEFAULT_TITLE_TEXT_COLOR));
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);

        //设置是否显示跑马灯效果
        if (showTitleMarquee) {
            // A single-line marquee only scrolls while the view is focused or selected, which is
            // why focusable is turned on; a repeat limit of -1 scrolls without end.
            tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.setMarqueeRepeatLimit(-1);
        } else {
            //设置显示省略号
            tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }

        // FrameLayout params because the title lives in the center FrameLayout; setTitleMargin
        // casts the title's params back to this type.
        FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = dpToPx(DEFAULT_TITLE_TEXT_MARGIN);
        titleLayoutParams.rightMargin = titleLayoutParams.leftMargin;
        titleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        tvTitle.setLayoutParams(titleLayoutParams);

        return tvTitle;
    }

    //===start====ImageBtn的创建====start====//

    /**
     * 设置默认左部返回图片按钮
     *
     * @param context
     * @param defaultDrawable 默认 drawable
     * @param margin          外边距
     * @return 一个按钮
     */
    private static ImageView getDefaultLeftImageBtn(Context context, int defaultDrawable, int margin) {
        // Left buttons get their margin on the left side only; see getDefaultSideImageBtn.
        return getDefaultSideImageBtn(context, true, defaultDrawable, margin);
    }

    /**
     * 设置默认右部图片按钮
     *
     * @param context
     * @param defaultDrawable 默认 drawable
     * @param margin          外边距
     * @return 一个按钮
     */
    private static ImageView getDefaultRightImageBtn(Context context, int defaultDrawable, int margin) {
        return getDefaultSideImageBtn(context, false, defaultDrawable, margin);
    }

    /**
     * 生成一个ImageView
     *
     * @param context          上下文
     * @param isLeft           是否左部
     * @param defaultDrawable  默认 drawable
     * @param margin           外边距
     * @return 一个按钮
     */
    private static ImageView getDefaultSideImageBtn(Context context,
                                                    boolean isLeft, int defaultDrawable, int margin) {
        // The margin is in pixels and is set only on the outer side: left for left buttons, right
        // for right buttons. The horizontal padding of 10dp widens the touch area, and there is no
        // vertical padding.
        ImageView imageBtn = new ImageView(context);
        imageBtn.setImageResource(defaultDrawable);
        imageBtn.setPadding(paddingSideDefault, 0, paddingSideDefault, 0);
        imageBtn.setClickable(true);
        if (showClickEffect) {
            // Ripple backgrounds need API 21; older devices get a shape drawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageBtn.setBackgroundResource(DEFAULT_CLICK_EFFECT_RIPPLE);
            } else {
                imageBtn.setBackgroundResource(DEFAULT_CLICK_EFFECT_SHAPE);
            }
        }
        // LinearLayout params because side buttons go into the LinearLayout containers;
        // MATCH_PARENT height makes the button as tall as its container.
        LinearLayout.LayoutParams backBtnLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (isLeft) {
            backBtnLayoutParams.leftMargin = margin;
        } else {
            backBtnLayoutParams.rightMargin = margin;
        }

        imageBtn.setLayoutParams(backBtnLayoutParams);
        return imageBtn;
    }

    //===end====ImageBtn的创建====end====//


    //===start====TextBtn的创建====start=====//

    /**
     * 生成一个默认左部TextBtn
     *
     * @param context
     * @param text    文本文字
     * @param margin  视图外边距
     * @return 一个标签
     */
    private static TextView getDefaultLeftTextBtn(Context context, String text, int margin) {
        return getDefaultSideTextBtn(context, true, text, margin);
    }

    /**
     * 生成一个默认右部 TextBtn
     *
     * @param context
     * @param text    文本文字
     * @param margin  视图外边距
     * @return 一个标签
     */
    private static TextView getDefaultRightTextBtn(Context context, String text, int margin) {
        return getDefaultSideTextBtn(context, false, text, margin);
    }

    /**
     * 生成一个默认 TextBtn
     *
     * @param context 上下文
     * @param isLeft  是否为左部
     * @param text    文本文字
     * @param margin  视图外边距
     * @return 一个标签
     */
    private static TextView getDefaultSideTextBtn(Context context,
                                                  boolean isLeft, String text, int margin) {
        // The text counterpart of getDefaultSideImageBtn: 16sp blue single-line text with the same
        // padding, click background and outer-side margin.
        TextView textBtn = new TextView(context);
        textBtn.setTextSize(DEFAULT_SIDE_TEXT_SIZE);
        textBtn.setTextColor(Color.parseColor(DEFAULT_SIDE_TEXT_COLOR));
        textBtn.setText(text);
        textBtn.setPadding(paddingSideDefault, 0, paddingSideDefault, 0);
        textBtn.setGravity(Gravity.CENTER);
        textBtn.setClickable(true);
        textBtn.setSingleLine(true);

        if (showClickEffect) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textBtn.setBackgroundResource(DEFAULT_CLICK_EFFECT_RIPPLE);
            } else {
                textBtn.setBackgroundResource(DEFAULT_CLICK_EFFECT_SHAPE);
            }
        }
        LinearLayout.LayoutParams textBtnLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (isLeft) {
            textBtnLayoutParams.leftMargin = margin;
        } else {
            textBtnLayoutParams.rightMargin = margin;
        }

        textBtn.setLayoutParams(textBtnLayoutParams);
        return textBtn;
    }
    //===end====TextBtn的创建====end=====//

    //===start=====添加左部视图====start=========//

    /*设置左部视图*/

    /**
     * 设置左部一个只有图片的按钮，若存在现有按钮，则清除
     *
     * @param ImgRes drawable id
     * @return 一个按钮
     */
    public ImageView setLeftOnlyImageBtn(int ImgRes) {
        return setLeftOnlyImageBtn(ImgRes, null);
    }

    /**
     * 设置左部一个只有图片的按钮，若存在现有按钮，则清除
     *
     * @param ImgRes         drawable id
     * @param clickListener  点击事件
     * @return 一个按钮
     */
    public ImageView setLeftOnlyImageBtn(int ImgRes, OnClickListener clickListener) {
        // Clears the whole left container, including the global back button, so the new button
        // becomes child 0 and takes mLeftBtnMargins[0].
        if (mllLeftContainer.getChildCount() > 0) {
            mllLeftContainer.removeAllViews();
        }

        return addLeftImageBtn(ImgRes, clickListener);
    }

    /**
     * 设置左部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param strRes 文字 id
     * @return 一个标签
     */
    public TextView setLeftOnlyTextBtn(@StringRes int strRes) {
        return setLeftOnlyTextBtn(strRes, null);
    }

    /**
     * 设置左部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param strRes         文字 id
     * @param clickListener  点击事件
     * @return 一个标签
     */
    public TextView setLeftOnlyTextBtn(@StringRes int strRes, OnClickListener clickListener) {
        // The string is resolved here and passed to the String overload, so both paths clear the
        // container the same way.
        return setLeftOnlyTextBtn(mContext.getString(strRes), clickListener);
    }

    /**
     * 设置左部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param text 文字
     * @return 一个标签
     */
    public TextView setLeftOnlyTextBtn(String text) {
        return setLeftOnlyTextBtn(text, null);
    }

    /**
     * 设置左部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param text          文字
     * @param clickListener 点击事件
     * @return 一个标签
     */
    public TextView setLeftOnlyTextBtn(String text, OnClickListener clickListener) {
        // Same clearing as setLeftOnlyImageBtn, so afterwards exactly one text button is on the
        // left.
        if (mllLeftContainer.getChildCount() > 0) {
            mllLeftContainer.removeAllViews();
        }

        return addLeftTextBtn(text, clickListener);
    }

    /**
     * 添加左部TextBtn
     *
     * @param strRes 文字 id
     * @return 一个标签
     */
    public TextView addLeftTextBtn(@StringRes int strRes) {
        return addLeftTextBtn(strRes, null);
    }

    /**
     * 添加左部TextBtn
     *
     * @param strRes          文字 id
     * @param clickListener 点击事件
     * @return 一个标签
     */
    public TextView addLeftTextBtn(@StringRes int strRes, OnClickListener clickListener) {
        return addLeftTextBtn(mContext.getString(strRes), clickListener);
    }

    /**
     * 添加左部 TextBtn
     *
     * @param text 文本字符
     * @return 一个标签
     */
    public TextView addLeftTextBtn(String text) {
        return addLeftTextBtn(text, null);
    }

    /**
     * 添加左部 TextBtn
     *
     * @param text          文本字符
     * @param clickListener 点击事件监听
     * @return 一个标签
     */
    public TextView addLeftTextBtn(String text, OnClickListener clickListener) {
        // The child count before adding is the new button's position. With a back button already
        // present, the new button reads mLeftBtnMargins[1]; if that entry is missing, the default
        // is stored there and used.
        int childCount = mllLeftContainer.getChildCount();
        int margin = getMarginAndSave(mLeftBtnMargins, childCount, marginSideDefault);
        TextView leftTextBtn = getDefaultLeftTextBtn(mContext, text, margin);
        if (null != clickListener) {
            leftTextBtn.setOnClickListener(clickListener);
        }

        // Appended, so buttons line up in child order after the existing ones.
        mllLeftContainer.addView(leftTextBtn);
        return leftTextBtn;
    }

    /**
     * 添加左部一个 ImageView
     *
     * @param imgRes 图片资源
     * @return 一个按钮
     */
    public ImageView addLeftImageBtn(int imgRes) {
        return addLeftImageBtn(imgRes, null);
    }

    /**
     * 添加左部一个 ImageView
     *
     * @param imgRes        图片资源
     * @param clickListener 点击事件
     * @return 一个按钮
     */
    public ImageView addLeftImageBtn(int imgRes, OnClickListener clickListener) {
        // Same position-based margin lookup as addLeftTextBtn; only the view type differs.
        int childCount = mllLeftContainer.getChildCount();
        int margin = getMarginAndSave(mLeftBtnMargins, childCount, marginSideDefault);
        ImageView leftImageBtn = getDefaultLeftImageBtn(mContext, imgRes, margin);
        if (null != clickListener) {
            leftImageBtn.setOnClickListener(clickListener);
        }

        mllLeftContainer.addView(leftImageBtn);
        return leftImageBtn;
    }

    /**
     * 添加左部自定义 btn
     * @param view 添加标签，可以是TextView，可以是ImageView
     */
    public void addLeftViewBtn(View view) {
        addLeftViewBtn(view, null);
    }

    /**
     * 添加左部自定义 btn
     *
     * @param view 添加标签
     */
    public void addLeftViewBtn(View view, OnClickListener clickListener) {
        // A null view or a missing container is ignored silently.
        if (null == view || null == mllLeftContainer) {
            return;
        }
        int childCount = mllLeftContainer.getChildCount();
        int margin = getMarginAndSave(mLeftBtnMargins, childCount, marginSideDefault);

        // Any params already on the view must be LinearLayout.LayoutParams, or this cast throws.
        // Only leftMargin is overwritten, so the caller's width, height and other margins are
        // kept.
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (null == viewLayoutParams) {
            viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        viewLayoutParams.leftMargin = margin;
        view.setLayoutParams(viewLayoutParams);

        if (null != clickListener) {
            view.setOnClickListener(clickListener);
        }

        mllLeftContainer.addView(view);
    }
    //===end=====添加左部视图====end=========//


    //===start=====添加右部视图====start===========//

    /**
     * 设置右部一个只有图片的按钮，若存在现有按钮，则清除
     *
     * @param ImgRes drawable id
     * @return 一个按钮
     */
    public ImageView setRightOnlyImageBtn(int ImgRes) {
        return setRightOnlyImageBtn(ImgRes, null);
    }

    /**
     * 设置右部一个只有图片的按钮，若存在现有按钮，则清除
     *
     * @param ImgRes         drawable id
     * @param clickListener  点击事件
     * @return 一个按钮
     */
    public ImageView setRightOnlyImageBtn(int ImgRes, OnClickListener clickListener) {
        // Clears the right container, including the global right button, so the new button takes
        // mRightBtnMargins[0].
        if (mllRightContainer.getChildCount() > 0) {
            mllRightContainer.removeAllViews();
        }

        return addRightImageBtn(ImgRes, clickListener);
    }


    /**
     * 设置右部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param strRes 文字 id
     * @return 一个标签
     */
    public TextView setRightOnlyTextBtn(@StringRes int strRes) {
        return setRightOnlyTextBtn(strRes, null);
    }

    /**
     * 设置右部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param strRes         文字 id
     * @param clickListener  点击事件
     * @return 一个标签
     */
    public TextView setRightOnlyTextBtn(@StringRes int strRes, OnClickListener clickListener) {
        // Resolves the string, then follows the same clearing path as the String overload.
        return setRightOnlyTextBtn(mContext.getString(strRes), clickListener);
    }

    /**
     * 设置右部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param text 文字
     * @return 一个标签
     */
    public TextView setRightOnlyTextBtn(String text) {
        return setRightOnlyTextBtn(text, null);
    }

    /**
     * 设置右部一个只有文字的按钮，若存在现有按钮，则清除
     *
     * @param text          文字
     * @param clickListener 点击事件
     * @return 一个标签
     */
    public TextView setRightOnlyTextBtn(String text, OnClickListener clickListener) {
        // Same clearing as setRightOnlyImageBtn, so afterwards exactly one text button is on the
        // right.
        if (mllRightContainer.getChildCount() > 0) {
            mllRightContainer.removeAllViews();
        }

        return addRightTextBtn(text, clickListener);
    }

    /**
     * 添加右部TextBtn
     *
     * @param strRes 文字 id
     * @return 一个标签
     */
    public TextView addRightTextBtn(@StringRes int strRes) {
        return addRightTextBtn(strRes, null);
    }

    /**
     * 添加右部TextBtn
     *
     * @param strRes          文字 id
     * @param clickListener 点击事件
     * @return 一个标签
     */
    public TextView addRightTextBtn(@StringRes int strRes, OnClickListener clickListener) {
        return addRightTextBtn(mContext.getString(strRes), clickListener);
    }

    /**
     * 添加右部 TextBtn
     *
     * @param text 文本字符
     * @return 一个标签
     */
    public TextView addRightTextBtn(String text) {
        return addRightTextBtn(text, null);
    }

    /**
     * 添加右部 TextBtn
     *
     * @param text          文本字符
     * @param clickListener 点击事件监听
     * @return 一个标签
     */
    public TextView addRightTextBtn(String text, OnClickListener clickListener) {
        // The margin index is the count before adding, as on the left: the k-th right button added
        // uses mRightBtnMargins[k-1].
        int childCount = mllRightContainer.getChildCount();
        int margin = getMarginAndSave(mRightBtnMargins, childCount, marginSideDefault);
        TextView rightTextBtn = getDefaultRightTextBtn(mContext, text, margin);
        if (null != clickListener) {
            rightTextBtn.setOnClickListener(clickListener);
        }

        // Index 0 puts the newest button first in child order, so the first button added stays
        // last, next to the container's end.
        mllRightContainer.addView(rightTextBtn, 0);
        return rightTextBtn;
    }


    /**
     * 添加右部一个 ImageView
     *
     * @param imgRes 图片资源
     * @return 一个按钮
     */
    public ImageView addRightImageBtn(int imgRes) {
        return addRightImageBtn(imgRes, null);
    }

    /**
     * 添加右部一个 ImageView
     *
     * @param imgRes        图片资源
     * @param clickListener 点击事件
     * @return 一个按钮
     */
    public ImageView addRightImageBtn(int imgRes, OnClickListener clickListener) {
        // Same position-based margin and insert-at-front order as addRightTextBtn.
        int childCount = mllRightContainer.getChildCount();
        int margin = getMarginAndSave(mRightBtnMargins, childCount, marginSideDefault);
        ImageView rightImageBtn = getDefaultRightImageBtn(mContext, imgRes, margin);
        if (null != clickListener) {
            rightImageBtn.setOnClickListener(clickListener);
        }

        mllRightContainer.addView(rightImageBtn, 0);
        return rightImageBtn;
    }

    /**
     * 添加右部自定义 btn
     * @param view 添加标签，可以是TextView，可以是ImageView
     */
    public void addRightViewBtn(View view) {
        addRightViewBtn(view, null);
    }

    /**
     * 添加右部自定义 btn
     *
     * @param view 添加标签
     */
    public void addRightViewBtn(View view, OnClickListener clickListener) {
        // A null view or a missing container is ignored silently.
        if (null == view || null == mllRightContainer) {
            return;
        }
        int childCount = mllRightContainer.getChildCount();
        int margin = getMarginAndSave(mRightBtnMargins, childCount, marginSideDefault);

        // As on the left, any params already on the view must be LinearLayout.LayoutParams, or
        // this cast throws. Only rightMargin is replaced.
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (null == viewLayoutParams) {
            viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        viewLayoutParams.rightMargin = margin;
        view.setLayoutParams(viewLayoutParams);

        if (null != clickListener) {
            view.setOnClickListener(clickListener);
        }

        // Inserted at the front like the other right-side adds, so child indexes on this side
        // count from the newest button.
        mllRightContainer.addView(view, 0);
    }
    //===end=====添加右部视图====end===========//

    //===start====增删改中部视图====start=====//

    /**
     * 添加中部自定义标题
     *
     * @param view 中部标签
     */
    public void addCenterView(View view) {
        addCenterView(view, null);
    }

    /**
     * 添加中部标题自定义
     *
     * @param view 标签
     */
    public void addCenterView(View view, OnClickListener clickListener) {
        // Anything already in the center is removed first, so these methods keep at most one
        // center view.
        if (null == view || null == mflCenterContainer) {
            return;
        }
        int childCount = mflCenterContainer.getChildCount();
        if (childCount > 0) {
            mflCenterContainer.removeAllViews();
        }

        if (null != clickListener) {
            view.setOnClickListener(clickListener);
        }

        mflCenterContainer.addView(view);
    }

    /**
     * 移除中部视图
     */
    public void removeCenterView() {
        // Also removes the title TextView. After that, setTitle is the only title method here that
        // still has an effect, because it adds a new default title.
        if (null == mflCenterContainer) {
            return;
        }

        mflCenterContainer.removeAllViews();
    }
    //===end====增删改中部视图====end=====//

    /**
     * 移除左部全局默认返回按钮
     */
    public void removeLeftBackGlobalBtn() {
        /*移除当前已显示的视图*/
        if (mDefaultViewMap.containsKey(KEY_VIEW_LEFT_BTN_BACK)) {
            // The key stays in the map whenever a default back button was configured, because
            // resetGlobalDefaultConfig puts a new view back under it. The removal targets the view
            // this bar took in init. removeView does nothing if that view is no longer a child,
            // and the remaining buttons keep their current margins.
            View oldBackView = mGlobalLeftBackBtn;
            if (null != oldBackView) {
                if (null != mllLeftContainer && mllLeftContainer.getChildCount() > 0) {
                    mllLeftContainer.removeView(oldBackView);
                }
            }
        }
    }

    /**
     * 移除右部全局默认按钮
     */
    public void removeRightGlobalBtn() {
        /*移除当前已显示的视图*/
        if (mDefaultViewMap.containsKey(KEY_VIEW_RIGHT_BTN)) {
            // Same as the left case, for the default right button this bar took in init.
            View oldBackView = mGlobalRightBtn;
            if (null != oldBackView) {
                if (null != mllRightContainer && mllRightContainer.getChildCount() > 0) {
                    mllRightContainer.removeView(oldBackView);
                }
            }
        }
    }

    //===start<<<<<<<<<<<清空容器中的视图>>><<<<<<<<<<<<start==========//
    /*==清空容器中的视图==*/

    /**
     * 清空左部 btn
     */
    public void removeLeftAllBtn() {
        if (null == mllLeftContainer) {
            return;
        }

        // Removes every left view, including the global back button; the stored margin list is
        // left unchanged.
        mllLeftContainer.removeAllViews();
    }

    /**
     * 清空右部所有的 Btn
     */
    public void removeRightAllBtn() {
        if (null == mllRightContainer) {
            return;
        }

        // Removes every right view; mRightBtnMargins is left unchanged.
        mllRightContainer.removeAllViews();
    }
    //===end<<<<<<<<<<<清空容器中的视图>>><<<<<<<<<<<<end==========//

    //===start<<<<<<<<<<视图 Margin 的设置>>>>================start==========//

    /**
     * 设置右部视图距离
     *
     * @param dpMargins 距离 Btn 每个视图的外边距
     */
    public void setRightBtnMargin(float... dpMargins) {
        // Replaces the stored list with the given values converted to pixels: setRightBtnMargin(5,
        // 10) at density 2.0 stores [10, 20]. An empty call keeps the current list but still
        // applies it again to the existing buttons.
        if (dpMargins.length > 0) {
            mRightBtnMargins.clear();
            for (float dpMargin : dpMargins) {
                mRightBtnMargins.add(dpToPx(dpMargin));
            }
        }

        // Even when nothing is on screen, the new list is already stored and is used by later adds
        // through getMarginAndSave.
        if (null == mllRightContainer || mllRightContainer.getChildCount() <= 0) {
            return;
        }

        int count = mllRightContainer.getChildCount();
        int size = mRightBtnMargins.size();

        // Child indexes run from left to right, but right buttons are added in reverse, so child i
        // is button count - 1 - i in the order added. With margins [a, b, c] and three children,
        // child 0 gets c and child 2, the first one added, gets a; with one child it gets a.
        // Buttons past the list's size fall back to the default margin.
        for(int i=0; i<count; i++) {
            View rightView = mllRightContainer.getChildAt(i);
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
            if (count - 1 - i < size) {
                rightLayoutParams.rightMargin = mRightBtnMargins.get(count - 1 - i);
            } else {
                rightLayoutParams.rightMargin = marginSideDefault;
            }

            rightView.setLayoutParams(rightLayoutParams);
        }
    }

    /**
     * 设置左部视图距离
     *
     * @param dpMargins 距离 Btn 每个视图的外边距
     */
    public void setLeftBtnMargin(float... dpMargins) {
        // Converts and stores the values like setRightBtnMargin, with the same empty-call
        // behavior.
        if (dpMargins.length > 0) {
            mLeftBtnMargins.clear();
            for (float dpMargin : dpMargins) {
                mLeftBtnMargins.add(dpToPx(dpMargin));
            }
        }

        if (null == mllLeftContainer || mllLeftContainer.getChildCount() <= 0) {
            return;
        }

        int count = mllLeftContainer.getChildCount();
        // Left buttons are appended, so child i is the i-th one added and takes list[i]. With
        // margins [a, b] and three children, they get a, b and the default.
        for(int i=0; i<count; i++) {
            View leftView = mllLeftContainer.getChildAt(i);
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            if (i < mLeftBtnMargins.size()) {
                leftLayoutParams.leftMargin = mLeftBtnMargins.get(i);
            } else {
                leftLayoutParams.leftMargin = marginSideDefault;
            }
            leftView.setLayoutParams(leftLayoutParams);
        }
    }
    //===end<<<<<<<<<<视图 Margin 的设置>>>>================end==========//


    //===start<<<<<<<<<<<设置<左部>Btn>>>>>>>>>>>>start=======//
    /**
     * 设置左部 Btn 的 padding
     * @param index 索引
     * @param dpLeft
     * @param dpRight
     * @param dpTop
     * @param dpBottom
     */
    public void setLeftBtnPadding(final int index, final int dpLeft, final int dpTop,
                                  final int dpRight, final int dpBottom) {
        // The arguments are taken in the order left, top, right, bottom, all in dp. An index
        // outside 0 to count-1 does nothing, and the margins stay as they are.
        if (null == mllLeftContainer || mllLeftContainer.getChildCount() <= 0) {
            //容器没有，或者容器里面没有按钮
            return;
        }

        if (index < 0 || index >= mllLeftContainer.getChildCount()) {
            return;
        }
        View leftView = mllLeftContainer.getChildAt(index);
        leftView.setPadding(dpToPx(dpLeft), dpToPx(dpTop), dpToPx(dpRight), dpToPx(dpBottom));
    }

    /**
     * 设置右部 Btn 的 padding
     * @param index 索引
     * @param dpLeft
     * @param dpRight
     * @param dpTop
     * @param dpBottom
     */
    public void setRightBtnPadding(final int index, final int dpLeft, final int dpTop,
                                   final int dpRight, final int dpBottom) {
        if (null == mllRightContainer || mllRightContainer.getChildCount() <= 0) {
            //容器没有，或者容器里面没有按钮
            return;
        }

        // Index 0 on the right is the most recently added button, not the first one.
        if (index < 0 || index >= mllRightContainer.getChildCount()) {
            return;
        }
        View rightView = mllRightContainer.getChildAt(index);
        rightView.setPadding(dpToPx(dpLeft), dpToPx(dpTop), dpToPx(dpRight), dpToPx(dpBottom));
    }

    /**
     * 给左部的 Btn 设置点击事件
     * @param index 视图索引
     * @param clickListener 点击事件
     */
    public void setLeftBtnOnClickListener(int index, OnClickListener clickListener) {
        // A null listener removes the current one. A bad index or an empty container does nothing.
        if (null == mllLeftContainer || mllLeftContainer.getChildCount() <= 0) {
            //容器没有，或者容器里面没有按钮
            return;
        }

        if (index < 0 || index >= mllLeftContainer.getChildCount()) {
            return;
        }

        View leftView = mllLeftContainer.getChildAt(index);
        leftView.setOnClickListener(clickListener);
    }

    /**
     * Same as setLeftBtnOnClickListener, with right-side indexes that count from the newest
     * button.
     */
    public void setRightBtnOnClickListener(int index, OnClickListener clickListener) {
        if (null == mllRightContainer || mllRightContainer.getChildCount() <= 0) {
            //容器没有，或者容器里面没有按钮
            return;
        }

        if (index < 0 || index >= mllRightContainer.getChildCount()) {
            return;
        }

        View rightView = mllRightContainer.getChildAt(index);
        rightView.setOnClickListener(clickListener);
    }

    //===end<<<<<<<<<<<设置<左部>Btn>>>>>>>>>>>>end=======//

    //===start<<<<<<<<<<对于 TextView 的设置>>>>>>>>>>>>>start=======//

    /**
     * 设置标题
     *
     * @param title 标题
     * @return 返回中部标题标签
     */
    public TextView setTitle(String title) {
        // A null title returns null and changes nothing.
        if (null == title || null == mflCenterContainer) {
            return null;
        }
        //当中部容器有视图，并且第一个视图是TextView类型视图，则这样处理
        if (mflCenterContainer.getChildCount() != 0 && mflCenterContainer.getChildAt(0) instanceof TextView) {
            // An existing TextView keeps its style and only gets the new text; this also applies
            // to a custom TextView set through addCenterView or GlobalBuilder.
            TextView titleView = (TextView) mflCenterContainer.getChildAt(0);
            titleView.setText(title);
            return titleView;
        }

        //否则移除现有中部容器的所有视图，并且添加一个标题模式的视图
        removeCenterView();
        // A non-TextView center view, or an empty center, is replaced with a default title that
        // follows the current marquee setting.
        TextView titleView = getDefaultTitleView(mContext, title);
        addCenterView(titleView);

        return titleView;
    }

    public TextView setTitle(@StringRes int titleRes) {
        // An id of 0 is treated as no title: the call returns null and changes nothing.
        if (0 != titleRes) {
            return setTitle(mContext.getString(titleRes));
        }

        return null;
    }

    /**
     * Takes a dimension resource id, not an sp number. getDimension returns pixels, so the size is
     * set in PX units to avoid scaling it a second time. An id of 0 is ignored.
     */
    public void setTitleTextSize(@DimenRes int spSize) {
        if (0 == spSize || null == mflCenterContainer || mflCenterContainer.getChildCount() <= 0) {
            return;
        }
        View titleView = mflCenterContainer.getChildAt(0);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(spSize));
        }
    }

    /**
     * Expects a resolved color value; color resource ids go through setTitleTextColorResource.
     * Nothing happens when the first center view is not a TextView.
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (null == mflCenterContainer || mflCenterContainer.getChildCount() <= 0) {
            return;
        }
        View titleView = mflCenterContainer.getChildAt(0);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextColor(color);
        }
    }

    public void setTitleTextColorResource(@ColorRes int colorRes) {
        // An id of 0 is skipped; any other id is resolved against mContext.
        if (0 != colorRes) {
            setTitleTextColor(ContextCompat.getColor(mContext, colorRes));
        }
    }

    public void setTitleMargin(float dpLeft, float dpRight) {
        if (null == mflCenterContainer || mflCenterContainer.getChildCount() <= 0) {
            return;
        }
        View titleView = mflCenterContainer.getChildAt(0);
        if (titleView instanceof TextView) {
            // Children of the center FrameLayout carry FrameLayout.LayoutParams, which this cast
            // depends on. Both margins are given in dp and replace the 30dp defaults.
            FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            titleLayoutParams.leftMargin = dpToPx(dpLeft);
            titleLayoutParams.rightMargin = dpToPx(dpRight);
            titleView.setLayoutParams(titleLayoutParams);
        }

    }

    public void setTitleMaxWidth(float dpWidth) {
        if (null == mflCenterContainer || mflCenterContainer.getChildCount() <= 0) {
            return;
        }
        View titleView = mflCenterContainer.getChildAt(0);
        // The maximum width is given in dp and converted to pixels. With the 30dp side margins,
        // the title can still take up to this width plus 60dp.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setMaxWidth(dpToPx(dpWidth));
        }
    }
    //===end<<<<<<<<<<对于 TextView 的设置>>>>>>>>>>>>>end=======//

    //===start>>>>>>>>>设置标题栏的海拔和背景>>>>>>>>>>>start/===///
    public void hideElevation() {
        if (null != mElevation) {
            // GONE frees the view's space in the layout as well as hiding it.
            mElevation.setVisibility(GONE);
        }
    }

    public void showElevation() {
        if (null != mElevation) {
            mElevation.setVisibility(VISIBLE);
        }
    }

    public void setElevationBackground(Drawable drawable) {
        if (null != mElevation) {
            // These elevation setters only change the elevation view's look; they do nothing if
            // the layout has no such view.
            mElevation.setBackground(drawable);
        }
    }

    public void setElevationBackgroundColor(@ColorInt int colorId) {
        if (null != mElevation) {
            mElevation.setBackgroundColor(colorId);
        }
    }

    public void setElevationBackgroundResource(@DrawableRes int resId) {
        if (null != mElevation) {
            mElevation.setBackgroundResource(resId);
        }
    }

    /**
     * 设置整个标题栏的背景颜色
     *
     * @param color 色值
     */
    public void setTitleBarBackgroundColor(@ColorInt int color) {
        // Colors the three containers only, not the root bar or the elevation view.
        mllLeftContainer.setBackgroundColor(color);
        mllRightContainer.setBackgroundColor(color);
        mflCenterContainer.setBackgroundColor(color);
    }

    /**
     * 设置当前 TitleBarAlpha
     *
     * @param alpha
     */
    public void setTitleBarAlpha(float alpha) {
        // Sets the alpha of the inflated container view (0 is transparent, 1 is opaque); the
        // elevation view is not changed separately here.
        mrlTitleBarContainer.setAlpha(alpha);
    }

    //===end>>>>>>>>>设置标题栏的海拔和背景>>>>>>>>>>>end/===///
    private static int dpToPx(float dpValue) {
        // Uses the system display density rather than the view's resources, and adds 0.5 to round
        // positive values to the nearest pixel. At density 2.75, 5dp gives 13.75 + 0.5, which is
        // 14px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



    /**
     * 获取并储存在对应列表中的 margin
     *
     * @param margins
     * @param childCount
     * @param defaultMargin
     * @return
     */
    private int getMarginAndSave(ArrayList<Integer> margins, int childCount, int defaultMargin) {
        // Returns the margin stored for position childCount, or stores the default there. With
        // stored margins [15, 30] and three children already present, the fourth button gets the
        // default, which is saved at index 3; index 2 is filled with the default too. The list
        // grows up to each new position, so later buttons at that position reuse the same value.
        int margin;
        if (margins.size() > childCount) {
            margin = margins.get(childCount);
        } else {
            margin = defaultMargin;
            while (margins.size() <= childCount) {
                margins.add(margin);
            }
        }

        return margin;
    }

    //===start////////对于屏幕参数的获取////////////////start//////////
    public float getScreenWidth() {
        // widthPixels is already whole, so the result equals it as a float. It is the system
        // display width, not the width of this view.
        float px = (int) (0.5f + Resources.getSystem().getDisplayMetrics().widthPixels);
        return px;
    }
    //===end////////对于屏幕参数的获取////////////////end//////////

    /**
     * 重置全局默认配置
     */
    private void resetGlobalDefaultConfig() {

        // Rebuilds only the slots that were configured, using the application context, so the
        // static map holds no reference to the activity. The rebuilt views follow the flags that
        // are current at this point, and this bar's own views stay in the layout.
        if (mDefaultViewMap.containsKey(KEY_VIEW_LEFT_BTN_BACK)) {
            mDefaultViewMap.remove(KEY_VIEW_LEFT_BTN_BACK);
            mDefaultViewMap.put(KEY_VIEW_LEFT_BTN_BACK, getDefaultLeftImageBtn(mContext.getApplicationContext(),
                    globalLeftBackResId, marginSideDefault));
        }


        if (mDefaultViewMap.containsKey(KEY_VIEW_CENTER_TITLE)) {
            mDefaultViewMap.remove(KEY_VIEW_CENTER_TITLE);
            mDefaultViewMap.put(KEY_VIEW_CENTER_TITLE, getDefaultTitleView(mContext.getApplicationContext(),
                    globalTitle));
        }


        if (mDefaultViewMap.containsKey(KEY_VIEW_RIGHT_BTN)) {
            mDefaultViewMap.remove(KEY_VIEW_RIGHT_BTN);
            mDefaultViewMap.put(KEY_VIEW_RIGHT_BTN, getDefaultRightImageBtn(mContext.getApplicationContext(),
                    globalRightResId, marginSideDefault));
        }
    }


    //###########===start全局默认配置以及设置相关===###################//

    /**
     * 公共标题栏全局管理的资源配置建造者
     */
    public static class GlobalBuilder {

        /**
         * The context given to the builder; the default views built by its setters use it and sit
         * in the static map until the first bar's init takes them.
         */
        private Context mContext;

        public GlobalBuilder(Context context) {
            mContext = context;
        }

        /**
         * 设置默认返回箭头按钮，在左部添加
         *
         * @param defaultBackDrawable 默认返回图片 drawable
         * @return GlobalBuilder
         */
        public GlobalBuilder setDefaultBackBtn(int defaultBackDrawable) {

            // Saves the id so resetGlobalDefaultConfig can build a new back button for each later
            // bar.
            globalLeftBackResId = defaultBackDrawable;

            ImageView backBtn = getDefaultLeftImageBtn(mContext, defaultBackDrawable, marginSideDefault);

            // Appends one entry on every call, so calling this twice adds two entries to the
            // shared left margin list; the back button reads index 0.
            mLeftBtnMargins.add(marginSideDefault);
            mDefaultViewMap.put(KEY_VIEW_LEFT_BTN_BACK, backBtn);

            return this;
        }

        /**
         * 设置标题，居中展示
         *
         * @param title 默认标题
         * @return GlobalBuilder
         */
        public GlobalBuilder setDefaultTitleView(@StringRes int title) {
            // Saves the resolved text for later rebuilds. The view below resolves the same id
            // again through the int overload of getDefaultTitleView.
            globalTitle = mContext.getString(title);
            TextView titleView = getDefaultTitleView(mContext, title);
            mDefaultViewMap.put(KEY_VIEW_CENTER_TITLE, titleView);

            return this;
        }

        public GlobalBuilder setDefaultTitleView(String title) {
            // The String form stores the text as given; a null title is kept and passed to
            // setText.
            globalTitle = title;
            TextView titleView = getDefaultTitleView(mContext, title);
            mDefaultViewMap.put(KEY_VIEW_CENTER_TITLE, titleView);

            return this;
        }

        /**
         * 设置默认右部按钮
         *
         * @param defaultRightDrawable 图片资源id
         * @return GlobalBuilder
         */
        public GlobalBuilder setDefaultRightBtn(int defaultRightDrawable) {

            // Saves the id so a new right button can be built for each bar after the first.
            globalRightResId = defaultRightDrawable;

            ImageView rightImageBtn = getDefaultRightImageBtn(mContext, defaultRightDrawable, marginSideDefault);

            mRightBtnMargins.add(marginSideDefault);
            mDefaultViewMap.put(KEY_VIEW_RIGHT_BTN, rightImageBtn);

            return this;
        }

        /**
         * 是否显示公共标题栏中的点击效果
         *
         * @return GlobalBuilder
         */
        public GlobalBuilder showClickEffect(boolean show) {
            // The default views are created as soon as each setter runs. Call this before
            // setDefaultBackBtn and setDefaultRightBtn in a chain if the first bar's default
            // buttons should follow it.
            showClickEffect = show;

            return this;
        }


        public GlobalBuilder showTitleMarquee(boolean show) {
            // Also read when views are created, so set it before setDefaultTitleView for the first
            // bar's default title to follow it.
            showTitleMarquee = show;
            return this;
        }


        /**
         * Every setter has already written the static state, so build only returns the same
         * builder and has no effect of its own.
         */
        public GlobalBuilder build() {
            return this;
        }
    }

    /**
     * 使用全局的 Builder
     *
     * @param context
     * @return GlobalBuilder
     */
    public static GlobalBuilder Builder(Context context) {
        // Each call makes a new builder, but every builder writes the same static defaults, so the
        // last value set wins for all bars created afterwards.
        return new GlobalBuilder(context);
    }
    //###########===end全局默认配置以及设置相关===###################//

    //<<<<<<<<以下部分是固定的布局不需要改动修改的>>>>>>>>>>>//
    private RelativeLayout mrlTitleBarContainer;

    /**
     * Assigned once in init from the inflated layout. The side containers hold buttons in child
     * order, and the center container holds the title or a custom center view.
     */
    private LinearLayout mllLeftContainer;
    private LinearLayout mllRightContainer;
    private FrameLayout mflCenterContainer;

    /**
     * The view the elevation methods show, hide and restyle; it is found in the layout by its id.
     */
    private View mElevation;
}
