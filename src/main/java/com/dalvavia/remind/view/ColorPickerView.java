/*
 * Draws a rounded colour bar with a gray ring thumb and turns touch positions into colours.
 * onSizeChanged builds the gradient shader for the current width, and onDraw paints the bar and
 * the thumb at the last touch x. onTouchEvent stores that x, reports start, colour and stop to the
 * listener, then redraws. The colour reported comes from colorAt, a linear blend between the two
 * neighbouring stops of COLORS, which matches the evenly spaced gradient drawn on the bar.
 */
package com.dalvavia.remind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar (black, the hues, white); dragging along it picks a colour.
 */
public class ColorPickerView extends View {
    /**
     * Eight stops spaced evenly along the bar; the shader and colorAt both read this order, so
     * changing it changes drawing and picking together.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4);
        thumbPaint.setColor(Color.GRAY);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a fraction 0..1 of the bar. */
    private int colorAt(float fraction) {
        // Clamps the fraction, then scales it to the 7 gaps between stops: fraction 0.5 gives f =
        // 3.5, so i = 3 (green) and t = 0.5, halfway to cyan, which yields rgb(0,255,127).
        float f = Math.max(0, Math.min(1, fraction)) * (COLORS.length - 1);
        // Keeps i at 6 or below so that i + 1 stays in range at fraction 1: f = 7 gives i = 6 and
        // t = 1, which is exactly white.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int c0 = COLORS[i], c1 = COLORS[i + 1];
        return Color.rgb((int) (Color.red(c0) + (Color.red(c1) - Color.red(c0)) * t),
                (int) (Color.green(c0) + (Color.green(c1) - Color.green(c0)) * t),
                (int) (Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilt on every size change because the gradient ends at the view's width; null
        // positions spread the stops evenly.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawRoundRect(0, h / 4f, getWidth(), h * 3 / 4f, h / 4f, h / 4f, barPaint);
        // The thumb centre is clamped to half the height from each end so the circle stays inside
        // the view; the 2px inset keeps the 4px ring from being clipped.
        canvas.drawCircle(Math.max(h / 2f, Math.min(getWidth() - h / 2f, position)), h / 2f, h / 2f - 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any x is stored, even one beyond the view's edges; colorAt and onDraw clamp it.
        position = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        // Skipped while the width is 0, which avoids dividing by zero before layout.
        if (listener != null && getWidth() > 0) {
            listener.onColorChanged(this, colorAt(position / getWidth()));
        }
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, keeps the following move and up events
        // coming to this view.
        return true;
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
