/*
 * Maps a weather description string to a drawable resource id, with a day lookup and a night
 * lookup that share the same case labels. The returned int is a resource id suitable for
 * ImageView.setImageResource.
 */
package com.dalvavia.remind.view.weatherview;

import com.dalvavia.remind.R;

public class PicUtil {
    /**
     * Matching is by exact String equality, so extra spaces or other wording fall through to
     * default; a null argument throws NullPointerException, since a String switch calls hashCode
     * first.
     */
    public static int getDayWeatherPic(String weatherDescribe){
        int resId;
        // Every labelled case and the default assign R.drawable.icon_cloudy, so any non-null input
        // returns that same id.
        switch (weatherDescribe) {
            case "晴":
                resId = R.drawable.icon_cloudy;
                break;
            case "多云":
                resId = R.drawable.icon_cloudy;
                break;
            case "阴":
                resId = R.drawable.icon_cloudy;
                break;
            case "雷阵雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "雨夹雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "小雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "中雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "大雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "暴雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "大雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "中雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "冰雹":
                resId = R.drawable.icon_cloudy;
                break;
            // Unlisted descriptions land here, so the method never returns without a value.
            default:
                resId = R.drawable.icon_cloudy;
        }
        return resId;
    }
    /**
     * Same labels and same results as getDayWeatherPic; a label added to one lookup is not seen by
     * the other.
     */
    public static int getNightWeatherPic(String weatherDescribe){
        int resId;
        switch (weatherDescribe) {
            case "晴":
                resId = R.drawable.icon_cloudy;
                break;
            case "多云":
                resId = R.drawable.icon_cloudy;
                break;
            case "阴":
                resId = R.drawable.icon_cloudy;
                break;
            case "雷阵雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "雨夹雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "小雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "中雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "大雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "暴雨":
                resId = R.drawable.icon_cloudy;
                break;
            case "大雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "中雪":
                resId = R.drawable.icon_cloudy;
                break;
            case "冰雹":
                resId = R.drawable.icon_cloudy;
                break;
            // Java's definite-assignment rule needs this branch for the return below to be legal.
            default:
                resId = R.drawable.icon_cloudy;
        }
        return resId;
    }
}
