/*
 * After a full sync, checks that downloadResources returns how many files it fetched: 30 on an
 * empty folder, 0 when nothing changed, and 2 after one file is deleted and another changes size.
 * getLocalMedia maps a server-relative path to the local copy, which must match the server's file
 * byte for byte.
 */
package com.belsaro.gcatalog.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.belsaro.gcatalog.android.SyncHost;
import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.app.AppSyncProcess;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import java.io.File;

public class ResourcesDownloaderTest extends SyncHost {

	@Test
	public void theListedFilesComeOnceAndAgainWhenMissingOrOfAnotherSize() throws Exception {
		// Emptied so the first run has to fetch every listed file.
		FileUtils.cleanDirectory(new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER));
		// The sync must finish first, since its data gives the server resources URL and the file
		// list.
		assertTrue(await(() -> AppSyncProcess.getInstance().startSync(App.getInstance()), new Run()));
		ResourcesDownloader rd = new ResourcesDownloader(App.getInstance(), AppParams.getInstance().getServerResourcesUrl());

		assertEquals(30, rd.downloadResources());
		Uri page = rd.getLocalMedia("catalogs/1/page_1_default.jpg");
		assertNotNull(page);
		assertArrayEquals(FileUtils.readFileToByteArray(new File("stubs/syncserver/data/files/catalogs/1/page_1_default.jpg")),
				FileUtils.readFileToByteArray(new File(page.getPath())));
		// Every file is present with the right size, so nothing is fetched.
		assertEquals(0, rd.downloadResources());

		// one file gone, one of another size: only those come again
		new File(page.getPath()).delete();
		File logo = new File(rd.getLocalMedia("companies/1/logo.png").getPath());
		// One byte of content, so its size no longer matches the server's.
		FileUtils.writeStringToFile(logo, "x", "UTF-8");
		// 2: the deleted page and the resized logo.
		assertEquals(2, rd.downloadResources());
		assertNotNull(rd.getLocalMedia("catalogs/1/page_1_default.jpg"));
		assertEquals(new File("stubs/syncserver/data/files/companies/1/logo.png").length(), logo.length());
	}

}
