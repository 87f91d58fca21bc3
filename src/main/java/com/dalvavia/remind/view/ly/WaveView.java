package com.dalvavia.remind.view.ly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The recording level: one vertical bar per sample that the recorder hands to addData, the newest
 * at the right, scaled to the view's height.
 */
public class WaveView extends View {
    private static final int BAR_STEP = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Short> data = new LinkedList<>();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#6BC8EC"));
        paint.setStrokeWidth(3);
    }

    /** Adds one sample; may be called from the recorder's thread. */
    public void addData(short sample) {
        // addData runs on the recorder's thread while onDraw reads on the UI thread, so both lock
        // the list.
        synchronized (data) {
            data.add(sample);
            // Keeps only as many samples as 6px bars fit: width 600 keeps 100. At least 1 before
            // layout, when the width is 0.
            int max = Math.max(1, getWidth() / BAR_STEP);
            while (data.size() > max) {
                data.removeFirst();
            }
        }
        // postInvalidate, since this may run off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        synchronized (data) {
            // Starts far enough left that the newest bar ends at the right edge; with fewer
            // samples the left stays empty.
            float x = getWidth() - data.size() * BAR_STEP;
            for (short s : data) {
                // Full scale (32768) reaches mid, the full height; at least 1px so silence still
                // shows as a line.
                float h = Math.max(1, Math.abs(s) / 32768f * mid);
                canvas.drawLine(x, mid - h, x, mid + h, paint);
                x += BAR_STEP;
            }
        }
    }
}
