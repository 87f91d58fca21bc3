/*
 * A self-animating view that keeps a list of circle start times and redraws itself every 16ms
 * while any circle exists. Each onDraw may add a circle, if running and a third of duration has
 * passed since the last one. It then draws every circle at a radius and alpha set by its age
 * through the interpolator, and drops circles older than duration. start needs to invalidate only
 * once, because onDraw keeps posting the next frame; after stop the loop ends once the last circle
 * has aged out.
 */
package com.dalvavia.remind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ripple shown while recording: circles grow from the centre and fade out, one new circle a
 * third of the duration, from start() until stop().
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in uptime milliseconds, oldest first.
     */
    private final List<Long> circles = new ArrayList<>();
    private long duration = 2000;
    private long lastCreate;
    private boolean running;
    private Interpolator interpolator = new LinearInterpolator();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            invalidate();
        }
    }

    /** Stops new circles; the ones already drawn grow out. */
    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // With the default 2000ms a new circle appears every 666ms, so about three are on screen
        // at once.
        if (running && now - lastCreate >= duration / 3) {
            circles.add(now);
            lastCreate = now;
        }
        // The largest radius is half the shorter side, so a full-grown circle touches the view's
        // edges.
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // The paint's own alpha is the starting opacity; it is restored after the loop so the next
        // frame starts from it again.
        int alpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // Age as a fraction of duration: a circle 500ms old with duration 2000 has f = 0.25,
            // and with the linear interpolator it is drawn at a quarter of the largest radius and
            // three quarters of the alpha.
            float f = (now - it.next()) / (float) duration;
            if (f >= 1) {
                it.remove();
                continue;
            }
            float v = interpolator.getInterpolation(f);
            paint.setAlpha((int) (alpha * (1 - v)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * v, paint);
        }
        paint.setAlpha(alpha);
        if (running || !circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
