/*
 * Draws its children in grayscale when switched on. The three-argument constructor reads the
 * needDrag attribute and builds a paint whose color filter removes saturation. On Lollipop or
 * later, dispatchDraw routes the children's drawing through a layer with that paint, but only
 * while both DragSetting's global flag and this view's flag are true. setDragMode changes the view
 * flag and requests a redraw.
 */
package com.dravator.xinhuasdk.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravator.xinhuasdk.R;

/**
 * 可切换为灰色显示的相对布局
 */

public class DragRelativeLayout extends RelativeLayout {

    /**
     * False unless the needDrag attribute or a setter turns it on.
     */
    private boolean needDragPaint;
    private Paint dragPaint;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);

        dragPaint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // A saturation of 0 maps each color to its luminance, so anything composited with this
        // paint comes out gray.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        dragPaint.setColorFilter(colorMatrixFilter);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // With no attributes, such as when created from code, needDragPaint stays false.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragRelativeLayout);
        if (typedArray == null) return;
        needDragPaint = typedArray.getBoolean(R.styleable.DragRelativeLayout_needDrag, false);
        typedArray.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A value of -1 means no layer was saved, so the restore below is skipped.
        int grayLayer = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (DragSetting.getInstance().isOverallDrag() && needDragPaint) {
                grayLayer = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), dragPaint);
            }
        }
        super.dispatchDraw(canvas);
        // The gray layer is drawn back here, so only the children pass through it.
        if (grayLayer != -1) {
            canvas.restoreToCount(grayLayer);
        }
    }

    public boolean isNeedDragPaint() {
        return needDragPaint;
    }

    /**
     * Does not trigger a redraw; setDragMode does.
     */
    public void setNeedDragPaint(boolean needDragPaint) {
        this.needDragPaint = needDragPaint;
    }

    public void setDragMode(boolean isDrag) {
        setNeedDragPaint(isDrag);
        invalidate();
    }
}
