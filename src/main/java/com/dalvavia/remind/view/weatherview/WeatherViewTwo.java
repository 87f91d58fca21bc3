/*
 * Shows one scrollable row of forecast columns and draws a day line and a night line across them.
 * setList finds the highest and lowest of all day and night temperatures, then adds one
 * WeatherItemViewTwo per model, each one screen width divided by columnNumber wide. After the
 * columns are drawn, Row.dispatchDraw takes the point of each column's TemperatureViewTwo and
 * hands the points to WeatherView.linePath. The setters for line type, width and colour ask Row to
 * redraw, while setColumnNumber only affects the next setList call.
 */
package com.dalvavia.remind.view.weatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dalvavia.remind.R;

import java.util.List;

/**
 * The hours' forecast: a row of WeatherItemViewTwo columns (temperature, the time in the wind-level
 * slot, the weather picture), columnNumber of them to the screen's width, with the day and night
 * temperature lines drawn through their TemperatureViewTwo dots; scrolls sideways.
 */
public class WeatherViewTwo extends HorizontalScrollView {
    private int lineType = 1;
    /**
     * Stored in pixels; it starts at 2dp, so a density of 3 gives 6px.
     */
    private float lineWidth;
    private int columnNumber = 6;
    private int dayLineColor = Color.parseColor("#5A5A5A");
    private int nightLineColor = Color.parseColor("#5A5A5A");
    /**
     * The scroll view's one child: all columns and both lines live in it.
     */
    private final Row row;
    /**
     * One Paint is shared by both lines; dispatchDraw sets its width and colour before each path.
     */
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeatherViewTwo(Context context) {
        this(context, null);
    }

    public WeatherViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = 2 * getResources().getDisplayMetrics().density;
        line.setStyle(Paint.Style.STROKE);
        setHorizontalScrollBarEnabled(false);
        row = new Row(context);
        addView(row);
    }

    /** 1 draws curves, any other value straight segments. */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        row.invalidate();
    }

    /** The temperature lines' width in dp. */
    public void setLineWidth(int dp) {
        lineWidth = dp * getResources().getDisplayMetrics().density;
        row.invalidate();
    }

    /** How many columns fill the screen's width. */
    public void setColumnNumber(int columnNumber) {
        // setList divides by this value, so zero would fail there; the new count takes effect only
        // at the next setList.
        if (columnNumber < 1) throw new IllegalArgumentException("columnNumber " + columnNumber);
        this.columnNumber = columnNumber;
    }

    public void setDayAndNightLineColor(int dayColor, int nightColor) {
        dayLineColor = dayColor;
        nightLineColor = nightColor;
        row.invalidate();
    }

    public void setList(List<WeatherModel> list) {
        row.removeAllViews();
        // Old columns are removed first, so a null or empty list leaves the row empty.
        if (list == null || list.isEmpty()) return;
        // The scale spans both temperatures of every model, so all columns share it: day 30 and
        // night 20 plus day 25 and night 15 give max 30 and min 15.
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (WeatherModel m : list) {
            max = Math.max(max, Math.max(m.getDayTemp(), m.getNightTemp()));
            min = Math.min(min, Math.min(m.getDayTemp(), m.getNightTemp()));
        }
        // Integer division, so the remainder is dropped: 1080px / 6 gives 180px per column.
        int width = getResources().getDisplayMetrics().widthPixels / columnNumber;
        for (WeatherModel m : list) {
            WeatherItemViewTwo item = new WeatherItemViewTwo(getContext());
            item.setMaxTemp(max);
            item.setMinTemp(min);
            item.setDayTemp(m.getDayTemp());
            item.setNightTemp(m.getNightTemp());
            item.setWindLevel(m.getWindLevel());
            // A picture id of 0 means there is none, and the item keeps its own image.
            if (m.getNightPic() != 0) item.setNightImg(m.getNightPic());
            row.addView(item, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Scrolls the row to x (smoothly). */
    public void sclTo(int x, int y) {
        smoothScrollTo(x, y);
    }

    /** The columns, with the lines drawn over them. */
    private class Row extends LinearLayout {
        Row(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The children are drawn first so the lines lie over them.
            super.dispatchDraw(canvas);
            int n = getChildCount();
            float[] xs = new float[n], dayYs = new float[n], nightYs = new float[n];
            for (int i = 0; i < n; i++) {
                TemperatureViewTwo t = (TemperatureViewTwo) getChildAt(i).findViewById(R.id.ttv_day);
                // A single column without the ttv_day view stops all line drawing for this pass.
                if (t == null) return;
                float left = 0, top = 0;
                // Adds each view's offset up the parent chain until Row, which turns the dot's
                // position into Row coordinates. The dot must be inside Row.
                for (View v = t; v != this; v = (View) v.getParent()) {
                    left += v.getLeft();
                    top += v.getTop();
                }
                // Both lines share the x from the same view, so day and night points stay
                // vertically aligned.
                xs[i] = left + t.getPointX();
                dayYs[i] = top + t.getDayY();
                nightYs[i] = top + t.getNightY();
            }
            line.setStrokeWidth(lineWidth);
            line.setColor(dayLineColor);
            // lineType == 1 is passed as the curve flag, so any other value gives the straight
            // form.
            canvas.drawPath(WeatherView.linePath(xs, dayYs, lineType == 1), line);
            line.setColor(nightLineColor);
            canvas.drawPath(WeatherView.linePath(xs, nightYs, lineType == 1), line);
        }
    }
}
