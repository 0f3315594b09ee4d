package com.belsaro.gcatalog.android.util;

import android.content.Context;
import android.net.Uri;

import com.belsaro.android.lib.log.Log;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.model.Resources;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Vector;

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
	 * not been downloaded. Its encoded path is the file's path as is (spaces and accents too), as
	 * the callers read it with getEncodedPath.
	 */
	public Uri getLocalMedia(String name) {
		File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + name);
		return f.isFile() ? new Uri.Builder().scheme("file").encodedPath(f.getAbsolutePath()).build() : null;
	}

	/**
	 * Downloads every resource of the table that is missing locally or has another size. Blocks on
	 * the network: call it off the main thread. Returns how many files were downloaded.
	 */
	public int downloadResources() {
		int downloaded = 0;
		try {
			Vector vRes = AppDb.getInstance().getDAOFactory().getDAOResources().getRecord();
			for (Object o : vRes) {
				Resources res = (Resources) o;
				File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + res.getUrl());
				// gia' presente con la stessa dimensione
				if (f.isFile() && String.valueOf(f.length()).equals(res.getSize()))
					continue;
				// the path in the URL encoded (spaces, accents), the local file named as is
				if (download(resourcesBaseUrl + "/" + new URI(null, null, res.getUrl(), null).toASCIIString(), f))
					downloaded++;
			}
		}
		catch (Exception E) { Log.printException(this, E); }

		Log.println("ResourcesDownloader - downloaded " + downloaded + " files");
		return downloaded;
	}

	private boolean download(String sUrl, File f) {
		boolean bRet = false;
		HttpURLConnection httpConnection = null;
		try {
			f.getParentFile().mkdirs();
			httpConnection = (HttpURLConnection) new URL(sUrl).openConnection();
			httpConnection.setConnectTimeout(AppParams.getInstance().getServerConnectionTimeoutMs());
			httpConnection.setReadTimeout(AppParams.getInstance().getServerReadTimeoutMs());
			int responseCode = httpConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// the stream is closed by the copy
				FileUtils.copyInputStreamToFile(httpConnection.getInputStream(), f);
				bRet = true;
			}
			else {
				Log.println("ResourcesDownloader - " + sUrl + ": HTTP " + responseCode);
			}
		}
		catch (Exception E) {
			Log.printException(this, E);
			// no partial files
			f.delete();
		}
		finally {
			if (httpConnection != null)
				httpConnection.disconnect();
		}
		return bRet;
	}

}
