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
		
		String cityCode = null;
		try {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			// each reading of each character in turn (长 reads zhang and chang), until the table knows the name
			cityCode = getCityCode(city, 0, "", format);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return cityCode;
	}

	private static String getCityCode(String city, int index, String cityPinYin, HanyuPinyinOutputFormat format) throws Exception {
		if (index == city.length()) {
			// 去掉结尾的"市"
			if (cityPinYin.endsWith("shi")) {
				cityPinYin = cityPinYin.substring(0, cityPinYin.length() - 3);
			}
			return LocalUtil.getCityCode(cityPinYin);
		}
		for (String e : PinyinHelper.toHanyuPinyinStringArray(city.charAt(index), format)) {
			String cityCode = getCityCode(city, index + 1, cityPinYin + e, format);
			if (cityCode != null) {
				return cityCode;
			}
		}
		return null;
	}
}
