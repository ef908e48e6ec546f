/*
 * A two-sided vote bar: the constructor inflates the layout, reads colors and drawables from XML
 * attributes, then styles the name labels, progress bars and icons. Vote counts arrive through the
 * setters and are only stored. A tap on either label adds one vote to that side and to the total,
 * disables both labels and shows counts in place of names. It then notifies the PkListener and
 * posts an animation that fills each bar with its side's share. Nothing in the class re-enables
 * the labels, so each instance accepts one tap.
 */
package com.dravator.xinhuasdk.widget.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dravator.xinhuasdk.R;

public class PkView extends LinearLayout {

    /**
     * Kept apart from the two side counts: setTotalNumber stores any value, and each tap adds one
     * here and one to the tapped side.
     */
    private int mTotalVoteNumber;
    private int mPositiveVoteNumber;
    private int mNegativeVoteNumber;
    /**
     * 正方Text
     */
    private TextView tvPositiveName;
    /**
     * 反方Text
     */
    private TextView tvNegativeName;
    private ProgressBar positivePb;
    private ProgressBar negativePb;
    private ImageView ivPKLogo;
    private ImageView ivPositive;
    private ImageView ivNegative;

    /**
     * Label text colors before a vote; after a vote both labels switch to mSupportedTextColor.
     */
    private int mPositiveDefaultTextColor;
    private int mNegativeDefaultTextColor;
    private int mSupportedTextColor;
    private int mPositiveDefaultBg;
    private int mNegativeDefaultBg;
    private int mPositiveProgressBg;
    private int mNegativeProgressBg;

    /**
     * One icon drawn into both support ImageViews; the tap handler makes only the tapped side's
     * copy visible.
     */
    private int mSupportIcon;
    private int mCenterPKLogo;

    /**
     * Null until setPositiveName or setNegativeName runs, and initView runs in the constructor, so
     * both labels start without text.
     */
    private String mPositiveName;
    private String mNegativeName;

    /**
     * Optional; both tap handlers check it for null before calling it.
     */
    private PkListener mPkListener;

    public PkView(Context context) {
        this(context, null);
    }

    public PkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate must come first so that findViewById in initView finds the children, and initAttr
     * must run before initView because initView applies the colors and drawables it reads.
     */
    public PkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.vote_pk_view, this);
        initAttr(context, attrs);
        initView();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // Each attribute falls back to the color or drawable given beside it, also for a view
        // built in code (attrs null).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PkView);
        mPositiveDefaultTextColor = typedArray.getColor(R.styleable.PkView_pv_positiveDefaultTextColor, Color.parseColor("#FF6363"));
        mNegativeDefaultTextColor = typedArray.getColor(R.styleable.PkView_pv_negativeDefaultTextColor, Color.parseColor("#2A8FFF"));
        mSupportedTextColor = typedArray.getColor(R.styleable.PkView_pv_supportedTextColor, Color.parseColor("#ffffff"));
        mPositiveDefaultBg = typedArray.getResourceId(R.styleable.PkView_pv_positiveDefaultBg, R.drawable.pk_default_positive_cover);
        mNegativeDefaultBg = typedArray.getResourceId(R.styleable.PkView_pv_negativeDefaultBg, R.drawable.pk_default_negative_cover);
        mPositiveProgressBg = typedArray.getResourceId(R.styleable.PkView_pv_positiveProgressBg, R.drawable.pk_positive_progress_view_bg);
        mNegativeProgressBg = typedArray.getResourceId(R.styleable.PkView_pv_negativeProgressBg, R.drawable.pk_negative_progress_view_bg);
        mSupportIcon = typedArray.getResourceId(R.styleable.PkView_pv_supporterIcon, R.mipmap.ic_support);
        mCenterPKLogo = typedArray.getResourceId(R.styleable.PkView_pv_centerPKLogo, R.mipmap.ic_vs);
        // Returns the array to the shared pool, so no attribute reads may follow.
        typedArray.recycle();
    }

    private void initView() {

        tvPositiveName = findViewById(R.id.tv_positive_name);
        tvNegativeName = findViewById(R.id.tv_negative_name);
        positivePb = findViewById(R.id.pk_positive_progress_bar);
        negativePb = findViewById(R.id.pk_negative_progress_bar);
        ivPKLogo = findViewById(R.id.iv_pk);
        ivPositive = findViewById(R.id.iv_positive);
        ivNegative = findViewById(R.id.iv_negative);

        tvPositiveName.setText(mPositiveName);
        tvNegativeName.setText(mNegativeName);
        tvPositiveName.setTextColor(mPositiveDefaultTextColor);
        tvNegativeName.setTextColor(mNegativeDefaultTextColor);
        tvPositiveName.setBackgroundResource(mPositiveDefaultBg);
        tvNegativeName.setBackgroundResource(mNegativeDefaultBg);
        positivePb.setProgressDrawable(getResources().getDrawable(mPositiveProgressBg));
        negativePb.setProgressDrawable(getResources().getDrawable(mNegativeProgressBg));
        ivPKLogo.setImageResource(mCenterPKLogo);
        ivPositive.setImageResource(mSupportIcon);
        ivNegative.setImageResource(mSupportIcon);

        // Positive vote: clearing both backgrounds and switching both texts to the supported color
        // marks the poll as answered on both sides.
        tvPositiveName.setOnClickListener(v -> {
            ivPositive.setVisibility(VISIBLE);
            ivPKLogo.setVisibility(GONE);
            mPositiveVoteNumber++;
            mTotalVoteNumber++;
            tvNegativeName.setBackground(null);
            tvPositiveName.setBackground(null);
            tvNegativeName.setTextColor(mSupportedTextColor);
            tvPositiveName.setTextColor(mSupportedTextColor);
            // Disabling both labels blocks a second vote from this view.
            tvPositiveName.setEnabled(false);
            tvNegativeName.setEnabled(false);
            // From here the labels show counts instead of names; for example, 12345 shows as
            // 1.2345w.
            tvPositiveName.setText(getFormatNumber(mPositiveVoteNumber));
            tvNegativeName.setText(getFormatNumber(mNegativeVoteNumber));
            if (mPkListener != null) {
                mPkListener.onSupportPositiveClick();
            }
            // Posting defers the animation to a later pass of the main thread's message queue,
            // after this click handler returns.
            positivePb.post(new Runnable() {
                @Override
                public void run() {
                    // Both bars use total + 2 as the denominator; for example, 3 positive and 1
                    // negative with a total of 4 after the tap give 3/6 = 50% and 1/6 ≈ 16.7%,
                    // which is rounded up to 17.
                    progressBarAnimation(positivePb, mPositiveVoteNumber, mTotalVoteNumber + 2);
                    progressBarAnimation(negativePb, mNegativeVoteNumber, mTotalVoteNumber + 2);
                }
            });
        });
        // Mirror of the positive handler: it shows the negative support icon and calls
        // onSupportNegativeClick instead, and it still recomputes both bars.
        tvNegativeName.setOnClickListener(v -> {
            ivPKLogo.setVisibility(GONE);
            ivNegative.setVisibility(VISIBLE);
            mNegativeVoteNumber++;
            mTotalVoteNumber++;
            tvNegativeName.setBackground(null);
            tvPositiveName.setBackground(null);
            tvNegativeName.setTextColor(mSupportedTextColor);
            tvPositiveName.setTextColor(mSupportedTextColor);
            tvPositiveName.setText(getFormatNumber(mPositiveVoteNumber));
            tvNegativeName.setText(getFormatNumber(mNegativeVoteNumber));
            tvPositiveName.setEnabled(false);
            tvNegativeName.setEnabled(false);
            if (mPkListener != null) {
                mPkListener.onSupportNegativeClick();
            }
            negativePb.post(new Runnable() {
                @Override
                public void run() {
                    progressBarAnimation(positivePb, mPositiveVoteNumber, mTotalVoteNumber + 2);
                    progressBarAnimation(negativePb, mNegativeVoteNumber, mTotalVoteNumber + 2);
                }
            });
        });
    }

    /**
     * Counts below 10000 print as plain integers; larger ones are divided by 10000 and the double
     * gets a w suffix, so 10000 gives 1.0w and 12345 gives 1.2345w.
     */
    private String getFormatNumber(int number) {
        if (number >= 10000) {
            double result = number / 10000.0;
            return result + "w";
        } else {
            return String.valueOf(number);
        }
    }

    public void setPkListener(PkListener pkListener) {
        this.mPkListener = pkListener;
    }

    /**
     * 设置总票数
     *
     * @param number
     */
    public void setTotalNumber(int number) {
        // Only stores the value; labels and bars change only on the next tap, which also adds one
        // to it.
        this.mTotalVoteNumber = number;
    }

    /**
     * 设置正方票数
     *
     * @param number
     */
    public void setPositiveNumber(int number) {
        // Stored only, like the total, and shown after the next tap.
        this.mPositiveVoteNumber = number;
    }

    /**
     * 设置反方方票数
     */
    public void setNegativeNumber(int number) {
        this.mNegativeVoteNumber = number;
    }

    /**
     * Computes current/total as a percent and raises anything below 0.05 to 0.05, so a side with
     * no votes still rounds up to 1. It then animates the bar's progress from 0 to the rounded-up
     * value over 650 ms; for example, 0 of 5 gives 0, which is raised to 0.05 and drawn as 1.
     */
    private void progressBarAnimation(ProgressBar progressBar, int current, int total) {
        float percent = ((float) current / (float) total) * 100;
        Log.e("progressBarAnimation", "result" + Math.ceil(percent));
        if (percent < 0.05) {
            percent = 0.05f;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) Math.ceil(percent)).setDuration(650);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each animation frame sets the current integer step directly on the bar.
                progressBar.setProgress((int) valueAnimator.getAnimatedValue());
            }
        });
        // 开始动画
        animator.start();
    }

    /**
     * Updates the label at once; after a tap, this replaces the shown count with the name again.
     */
    public void setPositiveName(String mPositiveName) {
        this.mPositiveName = mPositiveName;
        this.tvPositiveName.setText(mPositiveName);
    }

    public void setNegativeName(String mNegativeName) {
        this.mNegativeName = mNegativeName;
        this.tvNegativeName.setText(mNegativeName);
    }

    /**
     * These values include the vote added by a tap in this view.
     */
    public int getTotalNumber() {
        return mTotalVoteNumber;
    }

    public int getPositiveNumber() {
        return mPositiveVoteNumber;
    }

    public int getNegativeNumber() {
        return mNegativeVoteNumber;
    }

    /**
     * The getters return the child views themselves; a tap overwrites any text, color, background
     * or enabled state set through them.
     */
    public TextView getTvPositiveName() {
        return tvPositiveName;
    }

    public TextView getTvNegativeName() {
        return tvNegativeName;
    }

    public ProgressBar getPositivePb() {
        return positivePb;
    }

    public ProgressBar getNegativePb() {
        return negativePb;
    }

    public ImageView getIvPKLogo() {
        return ivPKLogo;
    }

    public ImageView getIvPositive() {
        return ivPositive;
    }

    public ImageView getIvNegative() {
        return ivNegative;
    }
}
