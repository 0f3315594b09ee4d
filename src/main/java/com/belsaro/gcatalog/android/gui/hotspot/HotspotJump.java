package com.belsaro.gcatalog.android.gui.hotspot;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsaro.android.lib.util.DecodeUtils;
import com.belsaro.gcatalog.android.app.AppGlobalConstant;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.gui.util.BitmapUtil;
import com.belsaro.gcatalog.android.model.Attachments;
import com.belsaro.gcatalog.android.model.Hotspots;
import com.belsaro.gcatalog.android.util.ResourcesDownloader;
import com.belsaro.gcatalog.android.viva.R;

import java.util.Vector;

/**
 * Page hotspot drawn as a circle or square shape, or as the attachment named "image" when that
 * file is already stored locally.
 */
public class HotspotJump extends Hotspot {
	private Attachments mImageAttach = null; // Riferimento all'attachament con l'immagine

	public HotspotJump(LayoutInflater inflater, ImageView imgPage, Hotspots hots, Vector<Attachments> vAttachs) {
		// Estendo la classe base
		super(HOSPOT_JUMP, inflater, imgPage, null, null, null, null, null, hots, vAttachs);
	}


	/**
	 * Each call inflates a new layout and re-reads the image attachment into mImageAttach.
	 */
	@Override
	protected LinearLayout createHotspotView() {
		Context ctx = super.mImgPage.getContext();

		// Crea la View
		final LinearLayout hotspotLayout = (LinearLayout) super.mInflater.inflate(R.layout.page_hotspot_product_detail, null);
		// Configura il layout in base al tipo di hotspot: cerchio/quadrato
		final ImageView hotspotImg = (ImageView) hotspotLayout.findViewById(R.id.imgHotspot);

		// Setta l'immagine dell'hotspot in base alla forma (1 = cerchio, 2 = quadrato)
		switch (mHots.getShapeType()) {
		// Any shape type other than 1 or 2 keeps whatever image the layout itself defines.
		case Hotspots.SHAPE_TYPE_CIRCLE:
			hotspotImg.setImageResource(R.drawable.hotspot_circle);
			break;
		case Hotspots.SHAPE_TYPE_RECTANGLE:
			hotspotImg.setImageResource(R.drawable.hotspot_rectangle);
			break;
		}

		// Setta il listener sull'hotspot
		hotspotImg.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The callback receives the whole layout, not the tapped ImageView.
				if (mClickListener!=null) {
					mClickListener.onClick(hotspotLayout); // Callback
				}
			}
		});


		// Ottieni l'attach con l'immagine dell'hotspot
		mImageAttach = super.getAttachment("image");
		if (mImageAttach != null) {
			// Imposta l'immagine 
			String resourcePath = AppGlobalConstant.ATTACHMENTS_FOLDER + "/" +
					mImageAttach.getId() + "_" + mImageAttach.getFile_file_name();

			ResourcesDownloader rd = new ResourcesDownloader(ctx, AppParams.getInstance().getServerResourcesUrl());

			// Se le risorse non sono ancora rappresentate offline non vengono aggiunte
			Uri imgUri = rd.getLocalMedia(resourcePath);
			// A null Uri means the file is not available offline, so the shape drawable stays and
			// no padding or transparency is applied.
			if (imgUri != null) {
				// Impostazione dell'immagine sull'hotspot
				int maxW = mHots.getWidth();
				int maxH = mHots.getHeight();
				// Se la larghezza/altezza sono maggiori di 2048 venogno settate a 2048
				if (maxW>AppGlobalConstant.MAX_BITMAP_WIDTH) maxW = AppGlobalConstant.MAX_BITMAP_WIDTH;
				if (maxH>AppGlobalConstant.MAX_BITMAP_HEIGHT) maxH = AppGlobalConstant.MAX_BITMAP_HEIGHT;

				Bitmap hBmp = DecodeUtils.decode(ctx, imgUri, maxW, maxH);

				// Se l'hotspot è a forma di cerchio ritaglio l'immagine
				if( (mHots.getShapeType()==Hotspots.SHAPE_TYPE_CIRCLE) )
					hBmp = BitmapUtil.getCroppedBitmap(hBmp);

				// This replaces the shape drawable set by the switch above.
				hotspotImg.setImageBitmap(hBmp);

				// Aggiunge dei bordi all'hotspot
				hotspotImg.setPadding(2, 2, 2, 2); // Sinistra, Alto, Destra, Basso

				// Aggiungi una traspareza all'hotspot
				hotspotLayout.setAlpha(0.60f);
			}
		}

		return hotspotLayout;
	}


	@Override
	public boolean requiredAddViewToPage() {
		return true;
	}


	@Override
	public boolean isVisible() {	
		return true;
	}
}
