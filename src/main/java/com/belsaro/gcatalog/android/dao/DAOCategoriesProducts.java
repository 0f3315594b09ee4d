package com.belsaro.gcatalog.android.dao;

import com.belsaro.android.lib.db.DAO;
import com.belsaro.android.lib.db.DAOResultset;
import com.belsaro.android.lib.db.DAOStatement;
import com.belsaro.android.lib.modelinterface.ModelInterface;
import com.belsaro.gcatalog.android.app.AppDb;
import com.belsaro.gcatalog.android.model.CategoriesProducts;

import java.util.Vector;

/**
 * Data access for the table linking categories to products. A row is identified by category_id and
 * product_id, and the third column is the modified flag.
 */
public class DAOCategoriesProducts extends DAO {

    DAOCategoriesProducts(AppDb oAppDb) {
        super(oAppDb.getSqliteDb(), AppDb.TABLE_CATEGORIES_PRODUCTS);
    }

    /**
     * Get a single record
     *
     * @return CategoriesProducts object
     */
    public CategoriesProducts getRecord(int category_id, int product_id) throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        sbSQL.append(" WHERE category_id= ? AND product_id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, category_id);
        pstmt.setInt(2, product_id);

        return (CategoriesProducts) executeOneQuerySQL();
    }

    /**
     * Get a list of all records
     */
    @Override
    public Vector getRecord() throws Exception {

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);

        setPrepareQuery(sbSQL.toString());

        return executeQuerySQL();
    }

    /**
     * Insert a new record
     *
     * @param modelInterface
     *            CategoriesProducts
     * @return int
     */
    @Override
    public int insertRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CategoriesProducts rec = (CategoriesProducts) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("INSERT INTO ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        sbSQL.append(" ( ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.columns).append(" ) ");
        // The placeholders follow the column list: category_id, product_id, then modified as 1 or
        // 0.
        sbSQL.append(" VALUES ( ?,?,? ) ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getCategory_id());
        pstmt.setInt(2, rec.getProduct_id());
        pstmt.setInt(3, markAsModified ? 1 : 0);

        return executeUpdateSQL();
    }

    /**
     * Insert or replace a record with the massive insert statement
     *
     * @param modelInterface
     *            CategoriesProducts
     * @return int
     */
    @Override
    public int massiveInsertOrReplaceRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CategoriesProducts rec = (CategoriesProducts) modelInterface;

        // These bind positions must match the column list in
        // getSqlStatementForMassiveInsertOrReplace.
        DAOStatement pstmt = getMassiveInsertOrReplaceStatement();
        pstmt.setInt(1, rec.getCategory_id());
        pstmt.setInt(2, rec.getProduct_id());
        pstmt.setInt(3, markAsModified ? 1 : 0);

        return executeMassiveInsertOrReplaceSQL();
    }

    /**
     * Update an existing record
     *
     * @param modelInterface
     *            CategoriesProducts
     * @return int
     */
    @Override
    public int updateRecord(ModelInterface modelInterface, boolean markAsModified) throws Exception {

        CategoriesProducts rec = (CategoriesProducts) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("UPDATE ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        // Both other columns form the key, so only the modified flag can be updated.
        sbSQL.append(" SET ");
        // Fields setting statement
        sbSQL.append(" modified = ? ");
        // Fields condition statement
        sbSQL.append(" WHERE ");
        sbSQL.append(" category_id = ? ");
        sbSQL.append(" AND product_id = ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        // Set the fields for modification
        pstmt.setInt(1, markAsModified ? 1 : 0);
        // Set the where conditions
        pstmt.setInt(2, rec.getCategory_id());
        pstmt.setInt(3, rec.getProduct_id());

        return executeUpdateSQL();
    }

    /**
     * Delete an existing record
     *
     * @param modelInterface
     *            CategoriesProducts
     * @return int
     */
    @Override
    public int deleteRecord(ModelInterface modelInterface) throws Exception {

        CategoriesProducts rec = (CategoriesProducts) modelInterface;

        sbSQL.setLength(0);
        sbSQL.append("DELETE FROM ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        sbSQL.append(" WHERE category_id= ? AND product_id= ? ");

        DAOStatement pstmt = setPrepareQuery(sbSQL.toString());
        pstmt.setInt(1, rec.getCategory_id());
        pstmt.setInt(2, rec.getProduct_id());

        return executeUpdateSQL();
    }

    /**
     * Get the InsertOrReplace SQL statement set with all columns for a massive InsertOrReplace
     *
     * @return StringBuffer
     */
    @Override
    protected StringBuffer getSqlStatementForMassiveInsertOrReplace() {
        StringBuffer sbSQLMI = new StringBuffer();
        sbSQLMI.setLength(0);
        sbSQLMI.append("INSERT OR REPLACE INTO ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        sbSQLMI.append(" (  ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.columns).append(" ) ");
        sbSQLMI.append(" VALUES ( ?,?,? ) ");

        return sbSQLMI;
    }

    /**
     * Get the unique key for a specific record
     *
     * @return mixed object
     */
    protected Object getRecordKeyFromModelInterface(ModelInterface modelInterface) throws Exception {

        CategoriesProducts record = (CategoriesProducts) modelInterface;
        // The key is the decimal text of category_id and product_id joined by "_". Category 5 and
        // product 17 give "5_17".
        return String.valueOf(record.getCategory_id()) + "_" + String.valueOf(record.getProduct_id());
    }

    /**
     * Make a new CategoriesProducts read from a ResultSet object
     *
     * @return ModelInterface object
     */
    @Override
    protected ModelInterface getRecordFromResultSet(DAOResultset rs) throws Exception {

        // Only the key columns are read; the modified flag does not reach the model.
        return new CategoriesProducts(rs.getInt("category_id"), rs.getInt("product_id"));
    }

    /**
     * Returns only the product ids linked to one category, in whatever order the query yields
     * them, since there is no ORDER BY. The vector is empty when the category has no products.
     */
    public Vector<Integer> getProductsIdsOfCategory(int category_id) throws Exception {

        Vector<Integer> vRet = new Vector<Integer>();

        sbSQL.setLength(0);
        sbSQL.append("SELECT ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.columns);
        sbSQL.append(" FROM  ").append(AppDb.TABLE_CATEGORIES_PRODUCTS.name);
        sbSQL.append(" WHERE category_id= ?");

        // The category id is bound on the statement returned by setPrepareQuery.
        setPrepareQuery(sbSQL.toString()).setInt(1, category_id);

        Vector<CategoriesProducts> vData = executeQuerySQL();
        for (CategoriesProducts cp : vData)
            vRet.add(cp.getProduct_id());

        return vRet;
    }

}
