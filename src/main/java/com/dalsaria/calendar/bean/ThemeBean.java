package com.dalsaria.calendar.bean;

import java.util.List;

/**
 * The channel background pictures of a day, one a weather kind (sunny, rain, cloudy, snow).
 */
public class ThemeBean {
    public boolean status;
    public List<ThemeEntity> code;

    public static class ThemeEntity {
        public String img;
    }
}
