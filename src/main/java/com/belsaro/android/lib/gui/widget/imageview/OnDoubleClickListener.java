package com.belsaro.android.lib.gui.widget.imageview;

import android.view.View;

/**
 * Interfaccia per la gestione del doppio click
 */
public interface OnDoubleClickListener {


    /**
     * Doppio click
     * @param v
     */
	void onDoubleClick(View v);

}
