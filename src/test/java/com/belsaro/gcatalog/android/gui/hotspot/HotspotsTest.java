/*
 * Builds hotspot views over a page image and checks three kinds of hotspot: a jump hotspot with an
 * image attachment, an image transition that toggles two overlay pages, and a video hotspot that
 * plays a cached copy and hides when it ends. Each test first writes its attachment file under
 * LOCAL_RESOURCE_ROOT_FOLDER/attachments, named by the attachment id, an underscore and the file
 * name. It then passes the hotspot a laid-out page view and the attachment list. Only the shape
 * letter and the attachment type, id and name differ between tests.
 */
package com.belsaro.gcatalog.android.gui.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsaro.android.lib.gui.widget.video.AdvancedVideoView;
import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.viva.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

public class HotspotsTest extends AppHost {

	/**
	 * A field initializer, so JUnit 4 builds a new activity for each test method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final LayoutInflater inflater = LayoutInflater.from(activity);

	// a 2000x1000 page image fitted in a 1000x800 view
	private ImageView page() {
		// ImageView's default FIT_CENTER scale fits the 2000x1000 bitmap into 1000x800 at a factor
		// of 0.5, so it is drawn as 1000x500.
		ImageView page = new ImageView(activity);
		page.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)));
		// Measured and laid out so the page has real bounds before a hotspot is placed on it.
		page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 1000, 800);
		return page;
	}

	private static Hotspots hotspot(String shape) {
		// Every number is fixed, so tests differ only in the shape, "c" or "r".
		return new Hotspots("", "", "", "", "", "", "", "", "", "", "", shape, 1, 50, 1, 0, 1, 400, 200, 100, null, null);
	}

	private static Attachments attachment(String typ, int id, String fileName) {
		// The mime type is fixed at image/png; the video test builds its own attachment.
		return new Attachments("Hotspot", "", "", "", "", "", "", "image/png", fileName, "1", "", typ, 1, 1, 0, id, null, null, null);
	}

	@Test
	public void aLocalImageAttachmentTakesThePlaceOfTheShapeSampledToTheHotspot() throws Exception {
		// 9 + "_" + "shoe.png": the attachment's id and file name.
		File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/attachments/9_shoe.png");
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", f);
		Vector<Attachments> attachs = new Vector<Attachments>();
		attachs.add(attachment("image", 9, "shoe.png"));

		HotspotJump hj = new HotspotJump(inflater, page(), hotspot("c"), attachs);
		ImageView img = (ImageView) hj.getHotspotView().findViewById(R.id.imgHotspot);
		Bitmap bmp = ((BitmapDrawable) img.getDrawable()).getBitmap();
		// The 400x200 file comes back as a 100x50 bitmap, so it is resized rather than shown at
		// its file size.
		assertEquals(100, bmp.getWidth());
		assertEquals(50, bmp.getHeight());
		assertEquals(0.6f, hj.getHotspotView().getAlpha(), 0.001);
	}

	@Test
	public void aRectangleImageTransitionFadesThePageOverlaysInTurn() throws Exception {
		// a downloaded file whose name has a space and an accent
		File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/attachments/4_notte perché_default_processed.png");
		f.getParentFile().mkdirs();
		// The 40-pixel width is what the check after the first click uses to recognise this file
		// in page1.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", f);
		Vector<Attachments> attachs = new Vector<Attachments>();
		// The file on disk adds "_default_processed" before the extension of this name, so the
		// lookup goes by that derived name, here with a space and an accent.
		attachs.add(attachment("imagepagetransition", 4, "notte perché.png"));
		ImageView page1 = new ImageView(activity);
		ImageView page2 = new ImageView(activity);
		// Both pages start hidden, so the visibility checks show what the clicks change.
		page1.setVisibility(View.GONE);
		page2.setVisibility(View.GONE);

		HotspotImgTransiction ht = new HotspotImgTransiction(inflater, page(), page1, page2, null, hotspot("r"), attachs);
		ImageView img = (ImageView) ht.getHotspotView().findViewById(R.id.imgHotspot);
		// Before any click the hotspot shows the rectangle drawable for shape "r", not the
		// attachment.
		assertEquals(R.drawable.hotspot_rectangle, shadowOf(img.getDrawable()).getCreatedFromResId());
		img.performClick();
		assertEquals(40, ((BitmapDrawable) page1.getDrawable()).getBitmap().getWidth());
		// The second click hides page1 and shows page2.
		img.performClick();
		assertEquals(View.GONE, page1.getVisibility());
		assertEquals(View.VISIBLE, page2.getVisibility());
	}

	@Test
	public void aLocalVideoPlaysFromTheCacheAndHidesWhenItEnds() throws Exception {
		File f = new File(AppGlobalConstant.LOCAL_RESOURCE_ROOT_FOLDER + "/attachments/5_clip.mp4");
		f.getParentFile().mkdirs();
		// Not a real video: only the bytes are compared after the copy.
		FileUtils.writeStringToFile(f, "frames", "UTF-8");
		Vector<Attachments> attachs = new Vector<Attachments>();
		// attr4 1: hide on finish
		attachs.add(new Attachments("Hotspot", "0", "", "0", "1", "", "", "video/mp4", "clip.mp4", "1", "", "video", 1, 1, 0, 5, null, null, null));
		FrameLayout container = new FrameLayout(activity);
		AdvancedVideoView video = new AdvancedVideoView(activity);
		container.addView(video);

		HotspotVideo hv = new HotspotVideo(inflater, page(), container, video, hotspot("r"), attachs);
		// A video hotspot uses the given container itself as its view.
		assertSame(container, hv.getHotspotView());
		File copy = new File(shadowOf(video).getVideoPath());
		// Same id_name file name, in the cache folder instead of the resource folder.
		assertEquals(new File(AppGlobalConstant.LOCAL_CACHE_ROOT_FOLDER, "5_clip.mp4"), copy);
		assertEquals("frames", FileUtils.readFileToString(copy, "UTF-8"));

		// Hidden first, so the next check shows that starting playback makes it visible.
		video.setVisibility(View.GONE);
		video.start();
		assertEquals(View.VISIBLE, video.getVisibility());
		// The completion listener is fired directly with a null player. With the fifth constructor
		// value set to "1" the video then goes GONE.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(View.GONE, video.getVisibility());
	}

}
