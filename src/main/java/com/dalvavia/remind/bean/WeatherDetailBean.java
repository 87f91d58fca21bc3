/*
 * Nests weather data three levels deep: a list of DataBean, each with one NowBean and lists of
 * DailyBean and HourlyBean. Every leaf value is a String with a getter only, so nothing here can
 * change it. The outer list has no getter, so the code here offers no way from WeatherDetailBean
 * down to its DataBean.
 */
package com.dalvavia.remind.bean;

import java.util.List;

public class WeatherDetailBean {
    private List<DataBean> data;

    public static class DataBean {
        private NowBean now;
        private List<DailyBean> daily;
        private List<HourlyBean> hourly;

        public NowBean getNow() {
            return now;
        }

        /**
         * getDaily and getHourly return the stored lists themselves, not copies, and null when
         * unset; reading index 0 of an empty list throws IndexOutOfBoundsException.
         */
        public List<DailyBean> getDaily() {
            return daily;
        }

        public List<HourlyBean> getHourly() {
            return hourly;
        }

        /**
         * Holds the current values, where even tmp, hum and wind_sc are Strings, so numeric use
         * needs Integer.parseInt or Double.parseDouble, which throw NumberFormatException on
         * non-numeric text.
         */
        public static class NowBean {
            private String cityName;
            private String cityCode;
            /**
             * location is a String here but an int in WeatherCityBean, so converting between them
             * needs parsing or String.valueOf.
             */
            private String location;
            private String cond_code;
            private String cond_txt;
            private String tmp;
            private String hum;
            private String wind_dir;
            private String wind_sc;
            private String talkingSkills;

            public String getCityName() {
                return cityName;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getLocation() {
                return location;
            }

            public String getCond_code() {
                return cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public String getTmp() {
                return tmp;
            }

            public String getHum() {
                return hum;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }

            public String getTalkingSkills() {
                return talkingSkills;
            }
        }

        /**
         * One daily entry, with separate _d and _n condition fields and tmp_max and tmp_min, all
         * Strings.
         */
        public static class DailyBean {
            private String date;
            private String dayInfo;
            private String cond_code_d;
            private String cond_code_n;
            private String cond_txt_d;
            private String cond_txt_n;
            /**
             * Comparing tmp_max with tmp_min as Strings goes character by character, so "10" sorts
             * before "9"; parse both before comparing.
             */
            private String tmp_max;
            private String tmp_min;
            private String wind_dir;
            private String wind_sc;

            public String getDate() {
                return date;
            }

            public String getDayInfo() {
                return dayInfo;
            }

            public String getCond_code_d() {
                return cond_code_d;
            }

            public String getCond_code_n() {
                return cond_code_n;
            }

            public String getCond_txt_d() {
                return cond_txt_d;
            }

            public String getCond_txt_n() {
                return cond_txt_n;
            }

            public String getTmp_max() {
                return tmp_max;
            }

            public String getTmp_min() {
                return tmp_min;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }
        }

        /**
         * Hourly entry whose time is a String, so sorting a list by it is lexical unless parsed
         * first.
         */
        public static class HourlyBean {
            private String time;
            private String cond_code;
            private String cond_txt;
            private String tmp;
            private String wind_dir;

            public String getTime() {
                return time;
            }

            public String getCond_code() {
                return cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public String getTmp() {
                return tmp;
            }

            public String getWind_dir() {
                return wind_dir;
            }
        }
    }
}
