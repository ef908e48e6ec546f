/*
 * Draws the scan overlay: a square frame sized from rectWidth and the view size, a translucent
 * mask around it, a thin border, L-shaped corners, a moving scan line and optional tip text.
 * onSizeChanged fixes the frame rectangle and onDraw paints from it. Each draw moves the scan line
 * down 2dp and schedules a redraw of the frame area after 16 ms, so the animation runs for as long
 * as the frame is shown. Setters that take sizes expect dp and convert them with the screen
 * density.
 */
package com.dravator.xinhuasdk.rqcode.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：框外半透明遮罩、边框、四角、上下移动的扫描线和框下的提示文字。
 * 长度单位均为 dp。
 */
public class ScanView extends View {

    /**
     * The delay between scan-line frames, in ms, gives about 60 frames per second.
     */
    private static final long LINE_FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used by dp() for every size.
     */
    private final float density;
    /**
     * The frame rectangle in pixels; it stays empty until onSizeChanged runs.
     */
    private final Rect frame = new Rect();
    private int rectWidth;
    /**
     * Black at alpha 0x66, about 40% opaque.
     */
    private int maskColor = 0x66000000;
    private int borderColor = Color.WHITE;
    private int cornerColor = Color.WHITE;
    private int cornerLength;
    private int cornerSize;
    private int scanLineColor = Color.WHITE;
    private Bitmap scanLineBitmap;
    private String tipText;
    /**
     * The current y of the scan line in pixels; reset to frame.top on resize and wrapped back
     * there by onDraw.
     */
    private float scanLineTop;
    private boolean showRect = true;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        rectWidth = dp(200);
        cornerLength = dp(20);
        cornerSize = dp(3);
        // The tip text is 14sp, so it scales with the user's font size setting.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 25dp at density 1.5 gives 37.5 + 0.5 = 38.
        return (int) (value * density + 0.5f);
    }

    public void setRectWidth(int dpWidth) {
        rectWidth = dp(dpWidth);
        requestLayout();
        invalidate();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
        invalidate();
    }

    public void setScanLineBitmap(Bitmap scanLineBitmap) {
        this.scanLineBitmap = scanLineBitmap;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        invalidate();
    }

    public void setCornerLength(int dpLength) {
        cornerLength = dp(dpLength);
        invalidate();
    }

    public void setCornerSize(int dpSize) {
        cornerSize = dp(dpSize);
        invalidate();
    }

    /**
     * 是否显示扫码框，隐藏时只有遮罩
     */
    public void setShowRect(boolean showRect) {
        this.showRect = showRect;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The square's side is rectWidth, shrunk to the smaller view side. 200dp at density 3 is
        // 600px, and in a 1080x1920 view the side stays 600.
        int size = Math.min(rectWidth, Math.min(w, h));
        // Centered horizontally: left = (1080 - 600) / 2 = 240.
        int left = (w - size) / 2;
        // Placed one third of the way down the free height rather than centered: top = (1920 -
        // 600) / 3 = 440.
        int top = (h - size) / 3;
        frame.set(left, top, left + size, top + size);
        scanLineTop = frame.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maskColor);
        // Four rectangles cover everything outside the frame: a full-width band above, the left
        // and right strips beside it, and a full-width band below. The frame interior stays
        // unmasked.
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        // With the frame hidden, only the mask is drawn and no redraw is scheduled, so the scan
        // line stops.
        if (!showRect) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        // The border is a 1px stroke.
        paint.setStrokeWidth(1);
        paint.setColor(borderColor);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        int l = frame.left, t = frame.top, r = frame.right, b = frame.bottom;
        // Each corner is two bars that overlap at the corner point: a horizontal one, cornerLength
        // wide and cornerSize tall, and a vertical one, cornerSize wide and cornerLength tall.
        canvas.drawRect(l, t, l + cornerLength, t + cornerSize, paint);
        canvas.drawRect(l, t, l + cornerSize, t + cornerLength, paint);
        canvas.drawRect(r - cornerLength, t, r, t + cornerSize, paint);
        canvas.drawRect(r - cornerSize, t, r, t + cornerLength, paint);
        canvas.drawRect(l, b - cornerSize, l + cornerLength, b, paint);
        canvas.drawRect(l, b - cornerLength, l + cornerSize, b, paint);
        canvas.drawRect(r - cornerLength, b - cornerSize, r, b, paint);
        canvas.drawRect(r - cornerSize, b - cornerLength, r, b, paint);

        if (scanLineBitmap != null) {
            // The bitmap is stretched to the frame width and drawn at its own pixel height.
            canvas.drawBitmap(scanLineBitmap, null,
                    new RectF(l, scanLineTop, r, scanLineTop + scanLineBitmap.getHeight()), paint);
        } else {
            paint.setColor(scanLineColor);
            // Without a bitmap, the line is a 2dp bar inset by cornerSize on each side.
            canvas.drawRect(l + cornerSize, scanLineTop, r - cornerSize, scanLineTop + dp(2), paint);
        }
        if (!TextUtils.isEmpty(tipText)) {
            paint.setColor(Color.WHITE);
            // The baseline sits 30dp below the frame; the CENTER text alignment centers the text
            // horizontally.
            canvas.drawText(tipText, getWidth() / 2f, b + dp(30), paint);
        }
        scanLineTop = scanLineTop + dp(2) >= b ? t : scanLineTop + dp(2);
        // Invalidates only the frame area, so this loop does not repaint the mask outside it.
        postInvalidateDelayed(LINE_FRAME_DELAY, l, t, r, b);
    }
}
