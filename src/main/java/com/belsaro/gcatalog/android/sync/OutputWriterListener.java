/*
 * Reports each record written out, by table name and record number.
 */
package com.belsaro.gcatalog.android.sync;

interface OutputWriterListener {

	abstract void onProcessOutRecord(String tableName, int recNum);
	
}
