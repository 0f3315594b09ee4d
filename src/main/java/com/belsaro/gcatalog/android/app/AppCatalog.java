/*
 * Static checks on the local folder of a catalog, found under the resource root at
 * catalogs/<catalog id>.
 */
package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.model.Catalogs;

import java.io.File;

public class AppCatalog {


	private AppCatalog() {
		
	}
	
	
	public static boolean isLocalResourcesFound(Catalogs cat) {
		
		boolean bRet = false;
		
		String localCatalogFolderName = AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + AppGlobalConstant.CATALOG_FOLDER + "/" + cat.getId();
		File localCatalogFolder = new File(localCatalogFolderName);
		
		// True only when the folder exists and lists more than one entry: a missing folder, a
		// failed listing or a folder with a single file all give false.
		if (localCatalogFolder.isDirectory()) {
			String[] files = localCatalogFolder.list();
			if (files != null) {
				if (files.length > 1) bRet = true;
				else bRet = false;
			}
		}
	
		return bRet;
	}
	
	
	public static boolean isNotification(Catalogs cat) {
		
		boolean bRet = false;
			
		// Uses the same folder and the same more-than-one-entry rule as isLocalResourcesFound.
		String localCatalogFolderName = AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/" + AppGlobalConstant.CATALOG_FOLDER + "/" + cat.getId();
		File localCatalogFolder = new File(localCatalogFolderName);
		
		if (localCatalogFolder.isDirectory()) {
			String[] files = localCatalogFolder.list();
			if (files != null) {
				if (files.length > 1) bRet = true;
				else bRet = false;
			}
		}
	
		return bRet;
	}
	
}
