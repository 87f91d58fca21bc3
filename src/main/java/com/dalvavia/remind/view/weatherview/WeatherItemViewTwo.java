/*
 * Wraps an inflated weather_itemss layout in a LinearLayout and forwards temperature, wind-level
 * and night-icon values to the child views found in it. init runs from the constructors, so every
 * setter can assume the lookups already happened; each setter does nothing when its child id was
 * not found.
 */
package com.dalvavia.remind.view.weatherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavia.remind.R;

public class WeatherItemViewTwo extends LinearLayout {
    private TemperatureViewTwo ttvTemp;

    /**
     * 风力等级
     */
    private TextView tvWindLevel;

    /**
     * 晚上的天气小图标
     */
    private ImageView ivNightWeather;

    private View rootView;

    public WeatherItemViewTwo(Context context) {
        this(context, null);
    }

    public WeatherItemViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Delegates to the two-argument constructor, so init still runs exactly once.
     */
    public WeatherItemViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with a null parent, so the layout's root layout attributes are not applied;
        // explicit params are set below before adding.
        rootView = LayoutInflater.from(context).inflate(R.layout.weather_itemss, null);

        ttvTemp = rootView.findViewById(R.id.ttv_day);
        tvWindLevel = rootView.findViewById(R.id.tv_wind_level);
        ivNightWeather = rootView.findViewById(R.id.iv_night_weather);

        rootView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(rootView);
    }

    /**
     * Position of the temperature view relative to its own parent, truncated to int, e.g. 42.7
     * becomes 42; returns 0 when the view is missing.
     */
    public int getTempX() {
        return ttvTemp != null ? (int) ttvTemp.getX() : 0;
    }

    public int getTempY() {
        return ttvTemp != null ? (int) ttvTemp.getY() : 0;
    }

    public void setWindLevel(String windLevel) {
        if (null != tvWindLevel) {
            tvWindLevel.setText(windLevel);
        }
    }

    /**
     * Day and night temperatures go to the same TemperatureViewTwo instance.
     */
    public void setDayTemp(int dayTemperature){
        if (ttvTemp != null) {
            ttvTemp.setTemperatureDay(dayTemperature);
        }
    }

    public void setNightTemp(int nightTemperature){
        if (ttvTemp !=null){
            ttvTemp.setTemperatureNight(nightTemperature);
        }
    }
    /**
     * Takes a drawable resource id, such as one returned by PicUtil.getNightWeatherPic.
     */
    public void setNightImg(int imgSrc){
        if (null != ivNightWeather){
            ivNightWeather.setImageResource(imgSrc);
        }
    }

    /**
     * 最高温度
     * @param maxTemp
     */
    public void setMaxTemp(int maxTemp){
        if (null != ttvTemp){
            ttvTemp.setMaxTemp(maxTemp);
        }
    }

    /**
     * 最低温度
     * @param minTemp
     */
    public void setMinTemp(int minTemp){
        if (null != ttvTemp){
            ttvTemp.setMinTemp(minTemp);
        }
    }

}
