/*
 * Adds a row of horizontal progress bars, one per data item, to the carousel; each bar fills while
 * its page is shown during auto play. A private Handler drives the bars through messages:
 * AUTO_SCROLL_INDICATOR adds one percent to a bar and reposts itself, and
 * COMPLETE_CURRENT_INDICATOR fills one bar to 100 and clears the previous one. startPlay,
 * stopPlay, page selection, drags and smoothScrollToPositionForCarousel queue or remove these
 * messages, and beforePosition carries the page index between them. The bars exist only after
 * setPengpaiIndicatorsVisibility(View.VISIBLE) is called with data present, and the color strings,
 * height and margins are read at that moment.
 */
package com.dravator.xinhuasdk.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * E is passed unchanged to CarouselView, and mData holds the items whose count sets the number of
 * bars.
 */
public class ProgressIndicatorsCarouselView<E> extends CarouselView<E> {

    //startPlay之前的位置
    protected int beforePosition;
    //是否是主动滑动View，而不是自动滑动
    protected boolean hasTouchedThisView = false;
    /**
     * Page recorded when a drag starts; at idle it is compared with the current page to detect a
     * drag that ended where it began.
     */
    protected int touchBeforePosition = Integer.MIN_VALUE;
    //如果是自定义滑动进度条则不需要
    protected LinearLayout pengpaiLl;
    /**
     * Bar i belongs to data position i; the list is null until the bars are built.
     */
    protected List<ZzHorizontalProgressBar> pengpaiBars;
    protected String mSelectedPengpaiIndicatorColor;
    protected String mUnSelectPengpaiIndicatorColor;
    /**
     * Set only by setPengpaiIndicatorsVisibility, and every path that sends indicator messages
     * checks it first.
     */
    protected boolean isUsePengpaiIndicatorStyles = false;
    //彭湃滑动进度条部分
    //进度条部分
    /**完成当前进度条*/
    protected static final int COMPLETE_CURRENT_INDICATOR = 8001;
    /**滚动到下一个进度条*/
    protected static final int AUTO_SCROLL_INDICATOR = 8002;
    /**停止轮播界面时，所有进度条恢复最初状态*/
    protected static final int FINISH_CURRENT_ALL = 8003;
    /**开始轮播的时候*/
    protected static final int START_PLAY = 8006;


    public ProgressIndicatorsCarouselView(Context context) {
        super(context);
    }

    public ProgressIndicatorsCarouselView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must contain ll_pengpai, which initView looks up.
        return R.layout.layout_carousel_view_progress_indicator;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        pengpaiLl = findViewById(R.id.ll_pengpai);
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Only a page change that follows a drag is handled here, and the flag is cleared so one
        // drag gives one update. Example: a drag from page 1 to page 2 with beforePosition 1 fills
        // bar 2, clears bar 1, and leaves beforePosition at 2.
        if (isUsePengpaiIndicatorStyles && hasTouchedThisView) {
            hasTouchedThisView = false;
            // Pending ticks are dropped so the old bar stops filling before the new one is
            // completed.
            mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
            mPengpaiHandler.removeMessages(COMPLETE_CURRENT_INDICATOR);
            Message message = mPengpaiHandler.obtainMessage();
            message.what = COMPLETE_CURRENT_INDICATOR;
            message.arg1 = position;
            Log.d("yyq", "onPageSelected hasTouchedThisView : position : " + position + "\r beforePosition : " + beforePosition);
            message.arg2 = beforePosition;
            mPengpaiHandler.sendMessage(message);
            beforePosition = position;
        }
    }


    @Override
    protected void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (isUsePengpaiIndicatorStyles) {
            //手指拖动
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                // When a drag starts, the page is recorded and its bar is completed at once, which
                // also stops the ticking; when arg1 equals beforePosition, the bar is only filled.
                touchBeforePosition = mCarouselLayoutManager.getCurrentPosition();
                hasTouchedThisView = true;
                mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
                mPengpaiHandler.removeMessages(COMPLETE_CURRENT_INDICATOR);
                Message message = mPengpaiHandler.obtainMessage();
                message.what = COMPLETE_CURRENT_INDICATOR;
                message.arg1 = mCarouselLayoutManager.getCurrentPosition();
                message.arg2 = beforePosition;
                Log.d("yyq", "onPageScrollStateChanged hasTouchedThisView : position : " + mCarouselLayoutManager.getCurrentPosition() + "\r beforePosition : " + beforePosition);
                mPengpaiHandler.sendMessage(message);
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                //滑动后页面静止
                if (touchBeforePosition == mCarouselLayoutManager.getCurrentPosition()) {
                    // The drag settled on its starting page, so the flag is cleared here; left
                    // set, the next automatic page change would be handled as a drag in
                    // onPageSelected.
                    touchBeforePosition = -1;
                    hasTouchedThisView = false;
                    Log.d("yyq", "SCROLL_STATE_IDLE--------------" + mCarouselLayoutManager.getCurrentPosition());
                }
            }
        }
    }

    /**
     * Created without a Looper, so it posts to the thread that constructs the view, and its
     * messages run one at a time in send order.
     */
    private Handler mPengpaiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_PLAY:
                    Log.d("yyq", "START_PLAY-----------");
                    mPengpaiHandler.removeMessages(START_PLAY);
                    startPlay();
                    break;
                case FINISH_CURRENT_ALL:
                    Log.d("yyq", "FINISH_CURRENT_ALL-----------");
                    mPengpaiHandler.removeMessages(FINISH_CURRENT_ALL);
                    // Resets the bar of the page currently shown.
                    pengpaiBars.get(mCarouselLayoutManager.getCurrentPosition()).setProgress(0);
                    break;
                case AUTO_SCROLL_INDICATOR:
                    Log.d("yyq", "AUTO_SCROLL_INDICATOR: arg1: " + msg.arg1 + "\r arg2:" + msg.arg2);
                    // arg1 equal to the item count means ticking moved past the last bar, so it
                    // wraps. Example with 3 items: arg1 3 clears bar 2, adds one to bar 0, and the
                    // next tick carries arg1 0.
                    if (msg.arg1 == mData.size()) {
                        //彻底完成进度条后，将最后一个进度条状态制空
                        pengpaiBars.get(mData.size() - 1).setProgress(0);
                        //开始滑动第一个进度条
                        pengpaiBars.get(0).setProgress(pengpaiBars.get(0).getProgress() + 1);
                        mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
                        Message message = mPengpaiHandler.obtainMessage();
                        message.what = AUTO_SCROLL_INDICATOR;
                        message.arg1 = 0;
                        // mPlayDuration/100 spreads 100 one-percent steps over one page's
                        // duration, e.g. 3000 ms gives a step every 30 ms; with integer division,
                        // a duration under 100 gives zero delay.
                        mPengpaiHandler.sendMessageDelayed(message, mPlayDuration / 100);
                    } else {
                        //进度条滑动
                        mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
                        // The same bar keeps being ticked until another call removes
                        // AUTO_SCROLL_INDICATOR or reposts it with a new index.
                        pengpaiBars.get(msg.arg1).setProgress(pengpaiBars.get(msg.arg1).getProgress() + 1);
                        Message message = mPengpaiHandler.obtainMessage();
                        message.what = AUTO_SCROLL_INDICATOR;
                        message.arg1 = msg.arg1;
                        mPengpaiHandler.sendMessageDelayed(message, mPlayDuration / 100);
                    }
                    break;
                case COMPLETE_CURRENT_INDICATOR:
                    mPengpaiHandler.removeMessages(COMPLETE_CURRENT_INDICATOR);
                    //完成当前
                    pengpaiBars.get(msg.arg1).setProgress(100);
                    //arg2是上次的position
                    Log.d("yyq", "COMPLETE_CURRENT_INDICATOR: arg1: " + msg.arg1 + "\r arg2:" + msg.arg2);
                    // When both indexes match, as with a zero-duration startPlay, the bar is only
                    // filled and nothing is cleared.
                    if (msg.arg2 != msg.arg1) {
                        pengpaiBars.get(msg.arg2).setProgress(0);
                    }
                    break;
            }
        }
    };

    /**
     * 设置是否需要彭湃滑动进度条
     *
     * @param visibility  View.GONE View.VISIBLE
     */
    public void setPengpaiIndicatorsVisibility(int visibility) {
        // Nothing happens when the state is unchanged; before initView the state counts as GONE.
        if (visibility != getPengpaiIndicatorsVisibility()) {
            // With no data nothing changes, so a call made after the data is set builds the bars.
            if (visibility == View.VISIBLE && (mData == null || mData.isEmpty())) {
                return;
            }
            // GONE or INVISIBLE hides the row and stops indicator messages but keeps the built
            // bars.
            pengpaiLl.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                isUsePengpaiIndicatorStyles = true;
                // Bars built by an earlier VISIBLE are replaced, not added to.
                pengpaiLl.removeAllViews();
                // Each bar has width 0 and weight 1 within a weight sum equal to the item count,
                // so all bars get equal width; each bar has a left margin and the last also a
                // right one, giving n + 1 gaps.
                pengpaiLl.setWeightSum(mData.size());
                pengpaiBars = new ArrayList<>();
                for (int i = 0; i < mData.size(); i++) {
                    ZzHorizontalProgressBar progressBar = new ZzHorizontalProgressBar(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, mIndicatorHeight);
                    params.leftMargin = betweenMargins;
                    if (i == mData.size() - 1) {
                        params.rightMargin = betweenMargins;
                    }
                    params.weight = 1;
                    progressBar.setLayoutParams(params);
                    progressBar.setMax(100);
                    progressBar.setProgress(0);
                    progressBar.setBgColor(Color.parseColor(mUnSelectPengpaiIndicatorColor));
                    progressBar.setProgressColor(Color.parseColor(mSelectedPengpaiIndicatorColor));
                    pengpaiBars.add(progressBar);
                    pengpaiLl.addView(progressBar);
                }
            } else {
                isUsePengpaiIndicatorStyles = false;
            }
        }
    }

    protected int betweenMargins;
    protected int mIndicatorHeight;

    /**
     * 设置彭湃滑动进度条每个item间的间距
     */
    public void setPengpaiIndicatorsBetweenMargins(int margins) {
        // Converted from dp; it only affects bars built after this call.
        this.betweenMargins = (int) DeviceUtils.dpToPixel(mContext, margins);
    }

    /**
     * 设置彭湃滑动进度条的高度
     */
    public void setPengpaiIndicatorsHeight(int height) {
        this.mIndicatorHeight = (int) DeviceUtils.dpToPixel(mContext, height);

    }

    /**
     * 返回彭湃滑动进度条是否被需要的视图状态
     */
    public int getPengpaiIndicatorsVisibility() {
        // pengpaiLl is null before initView has found it.
        return null == pengpaiLl ? View.GONE : pengpaiLl.getVisibility();
    }

    /**
     * 设置PengpaiIndicators的左右Margin和底部Margin
     */
    public void setPengpaiMarignLeftAndRight(int marginLeftAndRight, int marginBottom) {
        // Fresh params replace any earlier ones; the row spans the parent width minus the left and
        // right margins and sits at the bottom center.
        FrameLayout.LayoutParams paramsPengpai = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsPengpai.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int marginsAll = (int) DeviceUtils.dpToPixel(mContext, marginLeftAndRight);
        int marginB = (int) DeviceUtils.dpToPixel(mContext, marginBottom);
        paramsPengpai.leftMargin = marginsAll;
        paramsPengpai.rightMargin = marginsAll;
        paramsPengpai.bottomMargin = marginB;
        pengpaiLl.setLayoutParams(paramsPengpai);
    }

    /**
     * @param unSelectIndicatorColor 未选择的颜色
     * @param selectedIndicatorColor 选择后的颜色
     */
    public void setPengpaiIndicatorsColor(String unSelectIndicatorColor, String selectedIndicatorColor) {
        mUnSelectPengpaiIndicatorColor = unSelectIndicatorColor;
        mSelectedPengpaiIndicatorColor = selectedIndicatorColor;
        // The colors are always stored for bars built later, and any existing bars are recolored
        // now.
        if (pengpaiBars == null || pengpaiBars.isEmpty()) {
            return;
        }
        for (ZzHorizontalProgressBar progressBar : pengpaiBars) {
            progressBar.setBgColor(Color.parseColor(mUnSelectPengpaiIndicatorColor));
            progressBar.setProgressColor(Color.parseColor(mSelectedPengpaiIndicatorColor));
        }
    }

    @Override
    public void startPlay() {
        //只使用彭湃滑动条时，直接跳到相应的页数，并且完成那个进度条
        if (mPlayDuration <= 0 && isUsePengpaiIndicatorStyles) {
            Message message = mPengpaiHandler.obtainMessage();
            message.what = COMPLETE_CURRENT_INDICATOR;
            message.arg1 = beforePosition;
            message.arg2 = beforePosition;
            mPengpaiHandler.sendMessage(message);
            return;
        } else if (isUsePengpaiIndicatorStyles) {
            // Ticking restarts on the bar at beforePosition, and then the parent starts its own
            // play.
            mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
            Message message = mPengpaiHandler.obtainMessage();
            message.what = AUTO_SCROLL_INDICATOR;
            message.arg1 = beforePosition;
            mPengpaiHandler.sendMessage(message);
        }
        super.startPlay();
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
        if (isUsePengpaiIndicatorStyles) {
            // Saved so the next startPlay resumes ticking on this page's bar.
            beforePosition = getCurrentCenterPosition();
            // An earlier complete message is dropped, and the one queued here still runs.
            mPengpaiHandler.removeMessages(COMPLETE_CURRENT_INDICATOR);
            //暂停的时将前一个进度条也暂停计数
            Message message = mPengpaiHandler.obtainMessage();
            // Both indexes are the current center page, so its bar is filled to 100 and no other
            // bar is cleared.
            message.what = COMPLETE_CURRENT_INDICATOR;
            message.arg1 = beforePosition;
            message.arg2 = getCurrentCenterPosition();
            mPengpaiHandler.sendMessage(message);
            //去掉彭湃滑动条的待处理任务
            mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
            mPengpaiHandler.removeMessages(START_PLAY);
        }
    }

    @Override
    public void smoothScrollToPositionForCarousel(int targetPosition) {
        // The parent's scroll runs first, and the position is read after it.
        super.smoothScrollToPositionForCarousel(targetPosition);
        //横向滑动时，当前第x页则直接衔接第x+1页的进度条
        if (mCarouselLayoutManager.getOrientation() == RecyclerView.HORIZONTAL && isUsePengpaiIndicatorStyles) {
            // Bars exist only for positions 0 to size - 1, so position mData.size() is skipped
            // here.
            if(mCarouselLayoutManager.getCurrentPosition() != mData.size()) {
                // The bar of the page being left is cleared before ticking moves on.
                pengpaiBars.get(mCarouselLayoutManager.getCurrentPosition()).setProgress(0);
            }

            mPengpaiHandler.removeMessages(AUTO_SCROLL_INDICATOR);
            Message message = mPengpaiHandler.obtainMessage();
            message.what = AUTO_SCROLL_INDICATOR;
            // Ticking continues on the next page's bar. From the last page, or from position
            // mData.size(), this gives mData.size(), which the handler wraps to bar 0.
            message.arg1 = Math.min(mCarouselLayoutManager.getCurrentPosition() + 1, mData.size());
            mPengpaiHandler.sendMessage(message);
        }
    }

}
