/*
 * Nested bean tree for a weather response: daily forecasts with day and night string lists,
 * current conditions with wind, a PM2.5 reading, area rows and life advice lists. Two different
 * classes are named WeatherEntity, one for forecasts and RealtimeEntity.WeatherEntity for current
 * conditions, so references must use the right one.
 */
package com.dalsaria.tvlauncher.bean;

import java.util.List;

public class Weather{

    public List<WeatherEntity> weather;
    public RealtimeEntity realtime;
    public Pm25Entity pm25;
    /**
     * Each inner list is one row of strings.
     */
    public List<List<String>> area;
    public LifeBean life;

    public LifeBean getLife() {
        return life;
    }


    public static class WeatherEntity {

        public String date;
        public InfoEntity info;


        public static class InfoEntity {

            public List<String> day;

            public List<String> night;
        }
    }

    public static class RealtimeEntity {
        /**
         * This is the nested RealtimeEntity.WeatherEntity, not the top-level forecast class.
         */
        public WeatherEntity weather;

        public static class WeatherEntity {
            public String info;
            public String temperature;
            public String img;
        }

        public WindEntity wind;

        public static class WindEntity {
            public String direct;
            public String power;
        }
    }

    public static class LifeBean {
        public InfoBeanX info;

        public InfoBeanX getInfo() {
            return info;
        }

        public static class InfoBeanX {
            public List<String> chuanyi;
            public List<String> xiche;

            public List<String> getChuanyi() {
                return chuanyi;
            }

            public List<String> getXiche() {
                return xiche;
            }
        }
    }

    public static class Pm25Entity {
        /**
         * An int, so it reads 0 when absent, the same as a real reading of 0.
         */
        public int pm25;
        public String quality;
    }
}
