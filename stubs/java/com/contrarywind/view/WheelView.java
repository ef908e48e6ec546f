/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind), which no registry here serves:
 * only the members this library calls.
 */
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel: the selected item sits between two divider lines with its neighbours above
 * and below. Dragging moves it item by item; on release it settles on the nearest item and
 * reports that index. A tap above or below the middle moves one item.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    private String label;
    private boolean centerLabel = true;
    /** Pixels the items are dragged up (positive) or down from the settled position. */
    private float offset;
    private float lastY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** In sp. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    /** The text the wheel shows for an index, with the label when it is not drawn apart. */
    public String getText(int index) {
        String text = String.valueOf(adapter.getItem(index));
        return !centerLabel && label != null ? text + label : text;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, paint.measureText(getText(i)));
        }
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + 2 * Math.abs(textXOffset);
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float itemHeight = itemHeight();
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && count() > 0) {
            float half = paint.measureText(getText(currentItem)) / 2 + textSize / 2;
            left = getWidth() / 2f - half;
            right = getWidth() / 2f + half;
        }
        paint.setColor(dividerColor);
        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
        float x = getWidth() / 2f + textXOffset;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && count() > 0) {
                index = ((index % count()) + count()) % count();
            } else if (index < 0 || index >= count()) {
                continue;
            }
            // Rows are drawn flat at even spacing here; the library's wheel draws them on a curve.
            float y = centerY + i * itemHeight - offset;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? textColorCenter : textColorOut);
            canvas.drawText(getText(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (centerLabel && label != null && !label.isEmpty() && count() > 0) {
            paint.setColor(textColorCenter);
            float labelX = x + paint.measureText(getText(currentItem)) / 2 + paint.measureText(label) / 2 + 4;
            canvas.drawText(label, labelX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                moveByOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    offset = Math.abs(fromCenter) > itemHeight() / 2 ? Math.signum(fromCenter) * itemHeight() : 0;
                    moveByOffset();
                }
                // A release always settles at once with no fling; the library's wheel keeps
                // scrolling with the fling speed before it settles.
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns whole items of offset into a new current item; a non-cyclic wheel stops at its ends. */
    private void moveByOffset() {
        float itemHeight = itemHeight();
        while (offset > itemHeight / 2 && (cyclic || currentItem < count() - 1)) {
            offset -= itemHeight;
            currentItem = cyclic ? (currentItem + 1) % count() : currentItem + 1;
        }
        while (offset < -itemHeight / 2 && (cyclic || currentItem > 0)) {
            offset += itemHeight;
            currentItem = cyclic ? (currentItem - 1 + count()) % count() : currentItem - 1;
        }
    }

    private void settle() {
        ValueAnimator animator = ValueAnimator.ofFloat(offset, 0).setDuration(150);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        offset = 0;
        // The listener hears the index at once, before the settle animation has run; the library's
        // wheel posts it with a short delay after scrolling stops.
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }
}
