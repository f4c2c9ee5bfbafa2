package com.dalsaria.calendar.bean;

/**
 * The almanac (老黄历) of a day: its lunar date, what is favourable (宜) and what to avoid (忌).
 */
public class HuangliBean {
    public boolean status;
    public HuangliEntity code;

    public static class HuangliEntity {
        public String yinli;
        public String yi;
        public String ji;
    }
}
