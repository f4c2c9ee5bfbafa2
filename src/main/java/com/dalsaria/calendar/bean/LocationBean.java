package com.dalsaria.calendar.bean;

/**
 * The IP location answer: status false when it failed; code.cityp is the city (or province) name.
 */
public class LocationBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public String cityp;
    }
}
