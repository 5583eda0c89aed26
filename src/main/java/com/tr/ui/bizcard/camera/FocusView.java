package com.tr.ui.bizcard.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框: a square drawn in the middle of the preview while the camera focuses; green once focused.
 */
public class FocusView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focused;

    public FocusView(Context context) {
        super(context);
        init();
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    /** Shows the square while focusing. */
    public void beginFocus() {
        focused = false;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Marks the end of focusing; the square turns green when it succeeded, then hides. */
    public void endFocus(boolean success) {
        focused = success;
        invalidate();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(INVISIBLE);
            }
        }, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(focused ? Color.GREEN : Color.WHITE);
        int size = Math.min(getWidth(), getHeight()) / 4;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        canvas.drawRect(cx - size, cy - size, cx + size, cy + size, paint);
    }
}
