package com.nhn.android.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nhn.android.util.DebugLog;

/**
 * SQLite DB Adapter 관련 Abstract Class 
 *    
 *  database open 시 각 table 의 create sql 과 extra sql 을 수행한다. <br> 
 */

public abstract class DbAdapter {

    /**
     * db table schema 정보로 database와 connect 시 각 table들이 create sql과 extra sql (index 및 trigger 정보 등)
     * 을 통해 생성됨.
     */
    public interface TableSchema {
        String getTableName();

        String getCreateSql();

        String getExtraSql();
    }

    private String name; // database name

    private TableSchema[] tables;

    /** the instance of Database Helper object */
    public DbOpenHelper helper;
    public SQLiteDatabase database;

    /**
     * debug mode 를 set합니다. <br>
     * DataManager에서 call 가능합니다. <br>
     */
    public static void setDebugMode(boolean debugMode) {
        SqliteOpenHelperBase.setDebugMode(debugMode);
    }

    private void createTable(SQLiteDatabase dbs, TableSchema table) {
        // This runs on every writable open from onOpen, so both SQL strings must not fail when the
        // objects already exist.
        dbs.execSQL(table.getCreateSql());
        String extraSql = table.getExtraSql();
        // Null or empty extra SQL is skipped.
        if (!TextUtils.isEmpty(extraSql)) {
            dbs.execSQL(extraSql);
        }
    }

    /**
     * retrieve records from the given table.
     * 
     * if (selection == null) then all records retrieve.
     */
    protected Cursor query(TableSchema table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return queryWithRetry(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, 0);
    }

    /**
     * Each failed query is retried after DebugLog.pause(10); starting at 0, attempts run with
     * counts 0, 1 and 2. The third failure recurses with 3, which drops and recreates the table,
     * losing its rows, and returns null. Callers must handle a null Cursor.
     */
    protected Cursor queryWithRetry(TableSchema table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit, int retryCount) {

        if (retryCount == 3) {
            // 3회 재시도에도 실패하면 테이블을 다시 만들고 null 을 반환한다.
            recreateTable(table);
            return null;
        }

        try {
            return database.query(table.getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy,
                    limit);
        } catch (SQLException e) {
            e.printStackTrace();
            DebugLog.pause(10);
            return queryWithRetry(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit,
                    ++retryCount);
        }
    }

    protected void dropTable(String tableName) {
        String sql = "DROP TABLE IF EXISTS " + tableName;
        database.execSQL(sql);
    }

    public String getName() {
        return helper.getDatabaseName();
    }

    public void open(Context context, String name, int version, boolean get_data) {

        // Tables must be set before the helper opens the database, because onOpen iterates them.
        tables = getTables();
        this.name = name;
        helper = new DbOpenHelper(context, name, version, get_data, this);
        // Any SQLException from opening propagates to the caller of open.
        openDatabase();
    }

    /**
     * database open 시 생성할 table 들의 schema 정보를 반환한다.
     */

    protected abstract TableSchema[] getTables();

    private void recreateTable(TableSchema table) {
        dropTable(table.getTableName());
        createTable(database, table);
    }

    public void openDatabase() throws SQLException {
        database = helper.getWritableDatabase();
    }

    /**
     * SQLException from the subclass upgrade is logged and swallowed, so the open continues and
     * onOpen still creates the tables.
     */
    final void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        try {
            onUpgrade2(db, oldVersion, newVersion);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected abstract void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion);

    public void close() {
        database.close();
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    /**
     * SQLite Embedded Database Version에 대해 Managing하는 Class 이다.
     */
    private class DbOpenHelper extends SqliteOpenHelperBase {
        private final DbAdapter adapter;

        public DbOpenHelper(Context context, String name, int version, boolean get_data, DbAdapter adapter) {
            super(context, name, null, version, get_data);
            this.adapter = adapter;
        }

        /**
         * Left empty because onOpen creates every table on each writable open, including the
         * first.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // do nothing
        }

        @Override
        public void onOpen(SQLiteDatabase dbs) {

            // Table creation is skipped on a read-only database, where DDL cannot run.
            if (dbs.isReadOnly()) {
                return;
            }

            // creating tables, with the extra sql (index, trigger ..)
            for (TableSchema table : tables)
                createTable(dbs, table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbs, int oldVersion, int newVersion) {

            if (adapter != null)
                adapter.upgrade(dbs, oldVersion, newVersion);

            onCreate(dbs);
        }
    }

}
