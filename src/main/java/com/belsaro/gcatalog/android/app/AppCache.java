package com.belsaro.gcatalog.android.app;

import com.belsaro.android.lib.log.Log;

import org.apache.commons.io.FileUtils;

import java.io.File;

/**
 * The cache folder (AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER), outside the app's private
 * folder, for files other apps' players read.
 */
public class AppCache {

	/**
	 * Copies the file into the cache folder (kept when a copy of the same size is there). Returns
	 * the copy's path, null when it can't.
	 */
	public static String copyFileToCacheFolder(File f) {
		try {
			File copy = new File(AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER, f.getName());
			if (!copy.isFile() || copy.length() != f.length()) FileUtils.copyFile(f, copy);
			return copy.getAbsolutePath();
		} catch (Exception e) {
			Log.printException("AppCache", e);
			return null;
		}
	}

}
