package com.dalsaria.tvlauncher.util;

import com.dalsaria.calendar.util.LocalUtil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CityCodeUtil {
	
	/**
	 * Converts the city name to lowercase toneless pinyin, drops a trailing "shi", and looks up
	 * the code.
	 */
	public static String getCityCode(String city) {
		
		String cityPinYin = null;
		try {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			// one reading a character, the one the word takes: 都 reads dou and du, 成都 is chengdu
			cityPinYin = PinyinHelper.toHanYuPinyinString(city, format, "", true);
			// 去掉结尾的"市"
			if (cityPinYin.endsWith("shi")) {
				cityPinYin = cityPinYin.substring(0, cityPinYin.length() - 3);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String cityCode = LocalUtil.getCityCode(cityPinYin);
		return cityCode;
	}
}
