/*
 * A plain data holder for one forecast column, filled through setters and read by WeatherView's
 * chart as it draws. The fields have no defaults beyond Java's: strings start as null, which the
 * chart draws as empty text, and picture ids start at 0, which the chart draws as no picture.
 */
package com.dalvavia.remind.view.weatherview;

/**
 * One column of the forecast views: a day (or an hour) with its weather, pictures (drawable ids),
 * temperatures and wind.
 */
public class WeatherModel {
    /**
     * Free text drawn under the week; no date format is parsed.
     */
    private String date;
    private String week;
    /**
     * A drawable resource id; 0 means no picture.
     */
    private int dayPic;
    private int nightPic;
    private String dayWeather;
    private String nightWeather;
    /**
     * Whole degrees; the chart spreads its lines between the lowest and highest of both
     * temperatures across the whole list.
     */
    private int dayTemp;
    private int nightTemp;
    /**
     * Drawn as given, below the night weather, with the wind level under it.
     */
    private String windOrientation;
    private String windLevel;
    private AirLevel airLevel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public int getDayPic() {
        return dayPic;
    }

    public void setDayPic(int dayPic) {
        this.dayPic = dayPic;
    }

    public int getNightPic() {
        return nightPic;
    }

    public void setNightPic(int nightPic) {
        this.nightPic = nightPic;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }
}
