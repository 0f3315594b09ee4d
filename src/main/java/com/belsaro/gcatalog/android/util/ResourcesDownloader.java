package com.belsaro.gcatalog.android.util;

import android.content.Context;
import android.net.Uri;

import com.belsaro.gcatalog.android.app.AppGlobalConstant;

import java.io.File;

/**
 * The catalog's files (the resources table) in the local resource folder, under the same path as
 * on the resources server.
 */
public class ResourcesDownloader {

	private Context context;
	private String resourcesBaseUrl;

	public ResourcesDownloader(Context context, String resourcesBaseUrl) {
		this.context = context;
		this.resourcesBaseUrl = resourcesBaseUrl;
	}

	/**
	 * Uri of the local copy of a resource (e.g. "catalogs/3/cover_default.jpg"), null when it has
	 * not been downloaded.
	 */
	public Uri getLocalMedia(String name) {
		File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + name);
		return f.isFile() ? Uri.fromFile(f) : null;
	}

}
