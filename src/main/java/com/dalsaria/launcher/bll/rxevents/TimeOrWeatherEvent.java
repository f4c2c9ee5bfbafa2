package com.dalsaria.launcher.bll.rxevents;

public class TimeOrWeatherEvent {
    private String time;
    private String temperature;
    private String city;
    private String today;
    private String weather;

    public String getTime() {
        return time;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getCity() {
        return city;
    }

    public String getToday() {
        return today;
    }

    public String getWeather() {
        return weather;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
