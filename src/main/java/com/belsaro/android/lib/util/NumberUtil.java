package com.belsaro.android.lib.util;

public class NumberUtil {

	// Integer value of s, 0 when s is null or not a number
	public static int convertStringToInteger(String s) {
		return convertStringToInteger(s, 0);
	}

	// Integer value of s, def when s is null or not a number
	public static int convertStringToInteger(String s, int def) {
		if (s == null) {
			return def;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// Double value of s, def when s is null or not a number
	public static double convertStringToDouble(String s, double def) {
		if (s == null) {
			return def;
		}
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

}
