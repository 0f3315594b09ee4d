package com.belsaro.android.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.belsaro.android.lib.log.Log;

import java.io.InputStream;

public class DecodeUtils {

	/**
	 * Decodes the image at uri sampled down (by powers of 2) until it fits maxW x maxH. Null when it
	 * can't be read.
	 */
	public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();

			int sample = 1;
			while (opts.outWidth / sample > maxW || opts.outHeight / sample > maxH) sample *= 2;

			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			return bmp;
		} catch (Exception e) {
			Log.printException("DecodeUtils", e);
			return null;
		}
	}

}
