package com.belsaro.android.lib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.belsaro.android.lib.log.Log;
import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.util.Vector;

/**
 * Base of the DAOs of one table. A subclass builds its SQL in sbSQL, prepares it with
 * setPrepareQuery, binds the parameters on the returned statement and runs one of the execute
 * methods. Transactions are left to the caller.
 */
public abstract class DAO {

	protected SQLiteDatabase db;
	protected DAOTableDesc tableDesc;

	// Shared SQL buffer of the subclass queries: clear it before use
	protected StringBuffer sbSQL = new StringBuffer();

	// Last statement prepared with setPrepareQuery
	private DAOStatement statement = null;

	// Massive insert or replace: compiled once, bound again for every record
	private SQLiteStatement massiveStatement = null;
	private DAOStatement massiveDAOStatement = null;

	protected DAO(SQLiteDatabase db, DAOTableDesc tableDesc) {
		this.db = db;
		this.tableDesc = tableDesc;
	}


	//
	// METHODS OF THE SUBCLASSES
	//

	public abstract Vector getRecord() throws Exception;

	public abstract int insertRecord(ModelInterface record, boolean markAsModified) throws Exception;

	public abstract int massiveInsertOrReplaceRecord(ModelInterface record, boolean markAsModified) throws Exception;

	public abstract int updateRecord(ModelInterface record, boolean markAsModified) throws Exception;

	public abstract int deleteRecord(ModelInterface record) throws Exception;

	// The INSERT OR REPLACE of one record, with "?" for every value
	protected abstract StringBuffer getSqlStatementForMassiveInsertOrReplace();

	// Key of the record held by the model
	protected abstract Object getRecordKeyFromModelInterface(ModelInterface model) throws Exception;

	// Model of the current row
	protected abstract ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception;


	//
	// QUERIES AND UPDATES
	//

	/**
	 * Prepares sql for the next execute call and returns the statement to bind its parameters on.
	 */
	protected DAOStatement setPrepareQuery(String sql) {
		statement = new DAOStatement(sql);
		return statement;
	}

	/**
	 * Runs the prepared query and returns a model for every row, an empty Vector when there is none.
	 */
	protected Vector executeQuerySQL() throws Exception {
		Vector<ModelInterface> vRet = new Vector<ModelInterface>();
		Cursor cursor = openCursor();
		try {
			DAOResultset rs = new DAOResultset(cursor);
			while (cursor.moveToNext()) {
				vRet.add(getRecordFromResultSet(rs));
			}
		} finally {
			cursor.close();
		}
		return vRet;
	}

	/**
	 * Runs the prepared query and returns the model of the first row, null when there is none.
	 */
	protected ModelInterface executeOneQuerySQL() throws Exception {
		ModelInterface ret = null;
		Cursor cursor = openCursor();
		try {
			if (cursor.moveToFirst()) {
				ret = getRecordFromResultSet(new DAOResultset(cursor));
			}
		} finally {
			cursor.close();
		}
		return ret;
	}

	private Cursor openCursor() throws Exception {
		checkPrepared();
		return db.rawQuery(statement.getSql(), statement.getParamsAsStrings());
	}

	/**
	 * Runs the prepared INSERT, UPDATE or DELETE and returns the number of rows changed.
	 * A constraint violation throws (SQLiteConstraintException), so a caller can fall back from an
	 * insert of an existing key to an update.
	 */
	protected int executeUpdateSQL() throws Exception {
		checkPrepared();
		SQLiteStatement sqlStmt = db.compileStatement(statement.getSql());
		try {
			statement.bindTo(sqlStmt);
			return sqlStmt.executeUpdateDelete();
		} finally {
			sqlStmt.close();
		}
	}

	private void checkPrepared() throws Exception {
		if (statement == null) {
			throw new Exception("DAO - No query prepared on " + tableDesc.name);
		}
	}


	//
	// MASSIVE INSERT OR REPLACE
	//

	/**
	 * The statement to bind the values of one record on before executeMassiveInsertOrReplaceSQL.
	 * The SQL is compiled the first time only; the values of the previous record are cleared.
	 */
	protected DAOStatement getMassiveInsertOrReplaceStatement() throws Exception {
		if (massiveStatement == null) {
			String sql = getSqlStatementForMassiveInsertOrReplace().toString();
			massiveStatement = db.compileStatement(sql);
			massiveDAOStatement = new DAOStatement(sql);
		}
		massiveDAOStatement.clearParams();
		return massiveDAOStatement;
	}

	/**
	 * Inserts or replaces the record bound on the massive statement; returns 1, or 0 when nothing
	 * was inserted. Errors throw.
	 */
	protected int executeMassiveInsertOrReplaceSQL() throws Exception {
		if (massiveStatement == null) {
			throw new Exception("DAO - No massive statement on " + tableDesc.name);
		}
		massiveDAOStatement.bindTo(massiveStatement);
		long rowId = massiveStatement.executeInsert();
		return (rowId == -1) ? 0 : 1;
	}


	//
	// TABLE
	//

	// Deletes every record of the table, returns how many
	public int deleteAll() throws Exception {
		setPrepareQuery("DELETE FROM " + tableDesc.name);
		int iRet = executeUpdateSQL();
		Log.println("DAO - Deleted " + iRet + " records from " + tableDesc.name);
		return iRet;
	}

	// Releases the compiled statement; the database stays open
	public void close() {
		try {
			if (massiveStatement != null) {
				massiveStatement.close();
			}
		} catch (Exception E) {
			Log.printException(this, E);
		}
		massiveStatement = null;
		massiveDAOStatement = null;
		statement = null;
	}

}
