/*
 * Shows a non-cancelable dialog for picking a product's wishlist quantity with a seek bar mirrored
 * into a text field. The constructor builds the dialog right away, so `setMaxValue` and
 * `setDialogWishlistListener` can be called before `show`. `show` loads the product's current
 * quantity from the `AppWishlist` singleton. OK stores the text field's value through
 * `AppWishlist.addProduct` and then notifies the listener.
 */
package com.belsaro.gcatalog.android.gui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.util.NumberUtil;
import com.belsaro.gcatalog.android.app.AppWishlist;
import com.belsaro.gcatalog.android.gui.listener.OnWishlistListener;
import com.belsaro.gcatalog.android.model.Products;
import com.belsaro.gcatalog.android.viva.R;

public class WishlistDialog {

	private Context        	ctx					= null;
	private Dialog         	dialog				= null;
	private SeekBar 		seekBarWl			= null;
	private LinearLayout	llQtaWl				= null;
	private EditText       	txtQtaWl		   	= null;
	private LayoutInflater	inflater			= null;


	private Products       		prod				= null;
	private OnWishlistListener	dialogListener		= null;

	/**
	 * Constructor  
	 */
	public WishlistDialog(Context ctx, Products prod) {
		super();

		this.ctx  	= ctx;
		this.prod 	= prod;  // dettaglio del prodotto che carico

		// `prod` must be non-null, since its code is logged before the dialog is built.
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Log.println("WishlistDialog prod: " + prod.getCode());
		makeDialog();
	}      


	public void setDialogWishlistListener(OnWishlistListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	/**
	 * Metodo di creazione del Dialog della Wishlist
	 */
	private Dialog makeDialog() {

		// The view is inflated with no parent because `AlertDialog.Builder.setView` attaches it.
		View mainView = inflater.inflate(R.layout.dialog_wishlist, null);

		seekBarWl = (SeekBar)			mainView.findViewById(R.id.seekBarWl);
		llQtaWl   = (LinearLayout ) mainView.findViewById(R.id.llQtaWl);
		txtQtaWl  = (EditText	  ) mainView.findViewById(R.id.txtQtaWl);

		setSeekBarWl();

		try {

			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(ctx.getString(R.string.app_name));
			builder.setView(mainView);          

			builder.setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

					hideKeyboard();
					// The quantity comes from the text field, not the seek bar, so a value typed
					// by hand is what gets stored. The listener is optional and is called only
					// after the product has been added.
					AppWishlist.getInstance().addProduct(prod, NumberUtil.convertStringToInteger(txtQtaWl.getText().toString()));
					if(dialogListener != null)
						dialogListener.onQuantityChanged();
				}
			});

			builder.setNegativeButton(ctx.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					hideKeyboard();
				}
			});

			dialog = builder.create();
			// With both flags off, neither Back nor an outside touch closes the dialog, so only OK
			// or Cancel do.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dialog;
	}

	private void hideKeyboard() {
		// Failures while hiding the keyboard are ignored, so closing the dialog goes on
		// regardless.
		try {
			InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(txtQtaWl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	/**
	 * Visualizzazione della Dialog
	 */
	public void show() {

		int qta = AppWishlist.getInstance().getQtaOfProduct(prod);

		// `setProgress` clamps to the bar's max and fires `onProgressChanged`, which writes the
		// clamped value into the text. The next line then overwrites it with the stored quantity.
		// With max 10 and qta 15, the bar sits at 10 but the text shows "15".
		seekBarWl.setProgress(qta);
		txtQtaWl. setText  (String.valueOf(qta));

		dialog.show(); 
	}

	/**
	 * Chiusura della dialog
	 */
	public void dismiss() {
		dialog.dismiss();  
	}

	/**
	 * Call this before `show`; otherwise the stored quantity is clamped to the bar's current max.
	 */
	public void setMaxValue(int maxValue) {
		seekBarWl.setMax(maxValue);    
	}

	private void setSeekBarWl() {
		seekBarWl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Highlights the quantity row while the bar is pressed and restores black on
				// release. Returning false lets the seek bar still handle the touch itself.
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {						
					llQtaWl.setBackgroundResource(R.color.margin_bar);
				}
				else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					llQtaWl.setBackgroundResource(R.color.black);
				}

				return false;
			}
		});       

		seekBarWl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {					

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
				// This fires for user drags and for programmatic `setProgress` calls alike,
				// keeping the text in step with the bar.
				txtQtaWl.setText(String.valueOf(progress));
			}
		});
	}
}
