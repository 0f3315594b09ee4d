package com.belsaro.android.lib.db;

/**
 * Description of a table: its name, its comma separated columns and the column that flags a
 * record as modified.
 */
public class DAOTableDesc {

	public final int id;
	public final String name;
	public final String columns;
	public final String modifiedcolumn;

	/**
	 * The same columns, each prefixed with the table name ("attachments.id,..."), for joins.
	 */
	public final String columnscompletename;

	public DAOTableDesc(int id, String name, String columns, String modifiedColumn) {
		this.id = id;
		this.name = name;
		this.columns = columns;
		this.modifiedcolumn = modifiedColumn;

		StringBuffer sb = new StringBuffer();
		String[] cols = columns.split(",");
		for (int i = 0; i < cols.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(name).append('.').append(cols[i].trim());
		}
		this.columnscompletename = sb.toString();
	}

}
