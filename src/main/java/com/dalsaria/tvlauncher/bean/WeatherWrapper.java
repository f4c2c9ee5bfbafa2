/*
 * Pairs a status flag with the parsed Weather, held in a field named code.
 */
package com.dalsaria.tvlauncher.bean;

public class WeatherWrapper {

    public boolean status;
    public Weather code;
}
