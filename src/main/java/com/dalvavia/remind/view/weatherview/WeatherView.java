/*
 * A horizontal scroller holding a single Chart child that draws every column itself. The setters
 * store options on the outer view and ask the chart to redraw or, when the width can change, to
 * measure again. The chart's width is the column width (screen width divided by columnNumber)
 * times the number of models, so more models than columns lets the view scroll. onDraw finds the
 * highest and lowest of all day and night temperatures and maps each one into an 80dp band
 * starting 135dp down. It then draws each column's texts and pictures at fixed dp heights, and the
 * two lines with their dots on top.
 */
package com.dalvavia.remind.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The days' forecast: one column a day (week, date, day weather and picture, the day and night
 * temperature lines, night picture and weather, wind), columnNumber columns to the screen's width,
 * scrolling sideways when there are more.
 */
public class WeatherView extends HorizontalScrollView {
    private List<WeatherModel> list = new ArrayList<>();
    /**
     * 1 means curved lines; any other value means straight ones.
     */
    private int lineType = 1;
    private float lineWidth;
    /**
     * Kept at 1 or more by setColumnNumber, since columnWidth divides by it.
     */
    private int columnNumber = 6;
    private int dayLineColor = Color.parseColor("#FFEFA2");
    private int nightLineColor = Color.parseColor("#CBDBFF");
    /**
     * The scroller's only child; a HorizontalScrollView takes just one.
     */
    private final Chart chart;
    private final float density;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        lineWidth = 2 * density;
        setHorizontalScrollBarEnabled(false);
        chart = new Chart(context);
        addView(chart);
    }

    /** 1 draws curves, any other value straight segments. */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        chart.invalidate();
    }

    /** The temperature lines' width in dp. */
    public void setLineWidth(int dp) {
        lineWidth = dp * density;
        chart.invalidate();
    }

    /** How many columns fill the view's width. */
    public void setColumnNumber(int columnNumber) {
        if (columnNumber < 1) throw new IllegalArgumentException("columnNumber " + columnNumber);
        this.columnNumber = columnNumber;
        // The width depends on the column count, so this needs a new layout pass, not only a
        // redraw.
        chart.requestLayout();
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        dayLineColor = dayColor;
        nightLineColor = nightColor;
        chart.invalidate();
    }

    public void setList(List<WeatherModel> list) {
        // The list is kept by reference, so later changes to it show at the next layout or draw;
        // null becomes an empty list, which draws nothing.
        this.list = list == null ? new ArrayList<WeatherModel>() : list;
        // requestLayout recomputes the width for the new count, and invalidate redraws even when
        // the width stays the same.
        chart.requestLayout();
        chart.invalidate();
    }

    /** A line through the points, curved (cubic, level at each point) or straight. */
    static Path linePath(float[] xs, float[] ys, boolean curve) {
        Path path = new Path();
        for (int i = 0; i < xs.length; i++) {
            if (i == 0) {
                path.moveTo(xs[0], ys[0]);
            } else if (curve) {
                // Both control points sit at the horizontal midpoint, one at each end's height, so
                // the curve leaves and enters each point level: from (0,10) to (100,30) the
                // controls are (50,10) and (50,30).
                float mx = (xs[i - 1] + xs[i]) / 2;
                path.cubicTo(mx, ys[i - 1], mx, ys[i], xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        return path;
    }

    private class Chart extends View {
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

        Chart(Context context) {
            super(context);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            line.setStyle(Paint.Style.STROKE);
        }

        private int columnWidth() {
            // Taken from the display width, not the view's own: 1080px over 6 columns gives 180px
            // a column.
            return getResources().getDisplayMetrics().widthPixels / columnNumber;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // At least one column wide even when the list is empty; the 330dp height clears the
            // lowest text line at 325dp.
            setMeasuredDimension(Math.max(list.size(), 1) * columnWidth(), (int) (330 * density));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Returning on an empty list also keeps max and min from staying at their start
            // values.
            if (list.isEmpty()) return;
            int n = list.size(), cw = columnWidth();
            int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
            for (WeatherModel m : list) {
                max = Math.max(max, Math.max(m.getDayTemp(), m.getNightTemp()));
                min = Math.min(min, Math.min(m.getDayTemp(), m.getNightTemp()));
            }
            float d = density, chartTop = 135 * d, chartHeight = 80 * d;
            float[] xs = new float[n], dayYs = new float[n], nightYs = new float[n];
            for (int i = 0; i < n; i++) {
                WeatherModel m = list.get(i);
                // Column centre: with 180px columns the third column (i = 2) is centred at 450px.
                float x = cw * i + cw / 2f;
                xs[i] = x;
                // Warmer sits higher, so max maps to 135dp and min to 215dp. With max 30, min 20
                // and a day of 25 the point is 40dp into the band. When every temperature is
                // equal, each point sits in the middle of the band, which avoids dividing by zero.
                dayYs[i] = chartTop + (max == min ? chartHeight / 2 : (max - m.getDayTemp()) * chartHeight / (max - min));
                nightYs[i] = chartTop + (max == min ? chartHeight / 2 : (max - m.getNightTemp()) * chartHeight / (max - min));
                text.setTextSize(14 * d);
                canvas.drawText(str(m.getWeek()), x, 20 * d, text);
                text.setTextSize(12 * d);
                canvas.drawText(str(m.getDate()), x, 40 * d, text);
                canvas.drawText(str(m.getDayWeather()), x, 62 * d, text);
                icon(canvas, m.getDayPic(), x, 72 * d);
                // The day value sits 8dp above its point and the night value 20dp below its own,
                // one above and one below its line.
                canvas.drawText(m.getDayTemp() + "°", x, dayYs[i] - 8 * d, text);
                canvas.drawText(m.getNightTemp() + "°", x, nightYs[i] + 20 * d, text);
                icon(canvas, m.getNightPic(), x, 240 * d);
                canvas.drawText(str(m.getNightWeather()), x, 285 * d, text);
                canvas.drawText(str(m.getWindOrientation()), x, 305 * d, text);
                canvas.drawText(str(m.getWindLevel()), x, 325 * d, text);
            }
            line.setStrokeWidth(lineWidth);
            line.setColor(dayLineColor);
            // The lines are drawn after all of the columns' text, and the dots after the lines, so
            // the dots cover the joints.
            canvas.drawPath(linePath(xs, dayYs, lineType == 1), line);
            line.setColor(nightLineColor);
            canvas.drawPath(linePath(xs, nightYs, lineType == 1), line);
            // The shared paint switches to FILL for the dots and back to STROKE at the end, so the
            // next frame draws its lines as strokes again.
            line.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                line.setColor(dayLineColor);
                canvas.drawCircle(xs[i], dayYs[i], 3 * d, line);
                line.setColor(nightLineColor);
                canvas.drawCircle(xs[i], nightYs[i], 3 * d, line);
            }
            line.setStyle(Paint.Style.STROKE);
        }

        private String str(String s) {
            return s == null ? "" : s;
        }

        /** Draws a picture 28dp square, centred on x, from top; id 0 draws nothing. */
        private void icon(Canvas canvas, int resId, float x, float top) {
            // Id 0 is treated as no picture and is not looked up.
            Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
            if (drawable == null) return;
            int half = (int) (14 * density);
            // The bounds are 28dp square with the top-left corner at (x - 14dp, top); at density 2
            // the picture is 56px wide.
            drawable.setBounds((int) x - half, (int) top, (int) x + half, (int) top + 2 * half);
            drawable.draw(canvas);
        }
    }
}
