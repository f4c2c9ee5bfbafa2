package com.dalsaria.tvlauncher.util;

import static org.junit.Assert.assertEquals;

import com.dalsaria.calendar.util.LocalUtil;

import org.junit.Test;

public class CityCodeUtilTest {

    @Test
    public void eachCityOfTheTableGivesItsOwnWeatherCode() {
        String[] names = LocalUtil.getCityNames();
        String[] codes = LocalUtil.getCityCodes();
        for (int i = 0; i < names.length; i++) {
            // 长沙 and 长春: 长 reads zhang and chang; 成都: 都 reads dou and du; 重庆: 重 reads zhong and chong
            assertEquals(names[i], codes[i], CityCodeUtil.getCityCode(names[i]));
        }
        assertEquals("101040100", CityCodeUtil.getCityCode("重庆市")); // 市 is dropped
    }
}
