package com.dalsaria.tvlauncher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityCodeUtilTest {

    @Test
    public void theLookedUpCityGivesItsWeatherCode() {
        assertEquals("101270101", CityCodeUtil.getCityCode("成都")); // 都 reads dou and du
        assertEquals("101040100", CityCodeUtil.getCityCode("重庆市")); // 重 reads zhong and chong; 市 is dropped
    }
}
