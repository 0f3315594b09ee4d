package com.belsaro.android.lib.log;

/**
 * Application log over android.util.Log. Every message goes out with the tag set by setLogTag.
 */
public class Log {

	private static String logTag = "Log";

	public static void setLogTag(String tag) {
		if (tag != null && tag.length() > 0) {
			logTag = tag;
		}
	}

	public static void println(String msg) {
		// android.util.Log refuses a null message
		android.util.Log.i(logTag, String.valueOf(msg));
	}

	/**
	 * source is the object that caught the exception, or a String naming the place; it can be null.
	 */
	public static void printException(Object source, Exception e) {
		String sSource;
		if (source == null) {
			sSource = "?";
		} else if (source instanceof String) {
			sSource = (String) source;
		} else {
			sSource = source.getClass().getName();
		}
		android.util.Log.e(logTag, sSource + ": " + e, e);
	}

}
