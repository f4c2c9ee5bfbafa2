/*
 * Compares dot-separated version names part by part as numbers, and extracts version-like text
 * from a string.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.remote.tool;

public class VerNameCheck {
	/**
	 * True when s2 is newer than s1. Parts compare as doubles, so "1.9" against "1.10" is true.
	 * Equal leading parts give false when s2 is no longer ("1.2" vs "1.2.0"), and true when s2 has
	 * more parts ("1.2" vs "1.2.1").
	 */
	public boolean checkupdate(String s1, String s2) {
		boolean b = true;
		String[] s1array = s1.split("\\.");
		String[] s2array = s2.split("\\.");

		if (s1array.length >= s2array.length) {
			for (int i = 0; i < s2array.length; i++) {
				double s1i = 0;
				double s2i = 0;
				if (s1array[i].equals(""))
					s1i = 0;
				else
					s1i = Double.parseDouble(s1array[i]);
				if (s2array[i].equals(""))
					s2i = 0;
				else
					s2i = Double.parseDouble(s2array[i]);
				if (s2i > s1i)
					return b;
				if (s2i < s1i)
					return false;
			}
			b = false;
		} else {
			for (int i = 0; i < s1array.length; i++) {
				double s1i = Double.parseDouble(s1array[i]);
				if (Double.parseDouble(s2array[i]) > s1i)
					break;
				if (Double.parseDouble(s2array[i]) < s1i) {
					b = false;
					break;
				}
			}
		}

		return b;
	}

	public int compare(String ver_a, String ver_b) {
		// Plain lexical comparison, so "1.10" sorts before "1.9".
		return ver_a.compareTo(ver_b);
	}

	/**
	 * Keeps only digits and dots: " V2.3.1 beta" becomes "2.3.1".
	 */
	public static String getNum(String str) {
		String timeCode = str.trim();
		String num = "";
		if (timeCode == null || "".equals(timeCode)) {

		} else {
			for (int i = 0; i < timeCode.length(); i++) {
				if ((timeCode.charAt(i) >= '0' && timeCode.charAt(i) <= '9')
						|| timeCode.charAt(i) == '.')
					num += timeCode.charAt(i);
			}
		}
		return num;
	}
}
