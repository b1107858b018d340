package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in for BGAQRCode-Android's core ScanBoxView (cn.bingoogolapple.qrcode.core), which no
 * registry serves: the square frame drawn over the preview to aim with. Only the members the app
 * calls.
 */
public class ScanBoxView extends View {
    private Paint mPaint = new Paint();

    public ScanBoxView(Context context) {
        super(context);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, mPaint);
    }

    /**
     * The part of a preview frame to decode, or null for the whole frame. As in the library's
     * default (only decoding the scan box area is off), the whole frame is decoded.
     */
    public Rect getScanBoxAreaRect(int previewHeight) {
        return null;
    }
}
