package com.dalvavia.remind.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The temperature of one column of WeatherViewTwo: a dot placed between the list's highest and
 * lowest temperature, with its value above it (a second dot when the night differs). The line
 * through the dots is drawn by WeatherViewTwo, from getPointX and getDayY/getNightY.
 */
public class TemperatureViewTwo extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * All 0 until set; with max not above min the dot sits in the middle.
     */
    private int temperatureDay, temperatureNight, maxTemp, minTemp;

    public TemperatureViewTwo(Context context) {
        this(context, null);
    }

    public TemperatureViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#5A5A5A"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setTemperatureDay(int temperatureDay) {
        this.temperatureDay = temperatureDay;
        invalidate();
    }

    public void setTemperatureNight(int temperatureNight) {
        this.temperatureNight = temperatureNight;
        invalidate();
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
        invalidate();
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
        invalidate();
    }

    /**
     * WeatherViewTwo reads these for its line; they use the current size, so they hold only after
     * layout.
     */
    float getPointX() {
        return getWidth() / 2f;
    }

    float getDayY() {
        return yOf(temperatureDay);
    }

    float getNightY() {
        return yOf(temperatureNight);
    }

    /** Higher is warmer; 20dp stay free above for the value and 8dp below. */
    private float yOf(int temp) {
        // At 90dp high, span is 62dp; with max 30 and min 10, 20° sits 31dp below top, 51dp from
        // the top edge.
        float top = 20 * density, span = getHeight() - top - 8 * density;
        // Avoids dividing by zero while the range is unset or every temperature is equal.
        if (maxTemp <= minTemp) return top + span / 2;
        return top + (maxTemp - temp) * span / (maxTemp - minTemp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp wide unless the parent gives a size; 90dp high, capped by an AT_MOST limit.
        setMeasuredDimension(getDefaultSize((int) (40 * density), widthMeasureSpec),
                resolveSize((int) (90 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPointX();
        canvas.drawCircle(x, getDayY(), 3 * density, paint);
        canvas.drawText(temperatureDay + "°", x, getDayY() - 8 * density, paint);
        // The night dot shows only when it differs; only the day value is written.
        if (temperatureNight != temperatureDay) {
            canvas.drawCircle(x, getNightY(), 3 * density, paint);
        }
    }
}
