package com.belsaro.android.lib.util;

public class StringUtil {

	// Trimmed string, "" for null
	public static String trim(String s) {
		if (s == null) {
			return "";
		}
		return s.trim();
	}

}
