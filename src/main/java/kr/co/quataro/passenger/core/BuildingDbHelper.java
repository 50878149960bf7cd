/*
 * Keeps a local SQLite database of building names seeded from a text asset. On first creation,
 * onCreate builds the NAME_BUILDING table and inserts one row per line of list_building_seoul.txt,
 * and onUpgrade drops the table and rebuilds it the same way. getBuildingNames then reads all
 * names back. One helper instance is shared through getInstance.
 */
package kr.co.quataro.passenger.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kr.co.quataro.passenger.TMoneyTaxiApplication;

public class BuildingDbHelper extends SQLiteOpenHelper {

    private static BuildingDbHelper instance;

    private final String[][] columns = new String[][] {
            {"_id",     "INTEGER",      "PRIMARY KEY AUTOINCREMENT"},
            {"name",    "TEXT",         "NOT NULL"}
    };
    private final String tableName = "NAME_BUILDING";

    /**
     * The context is used only on the first call; later calls return the existing helper whatever
     * context they pass. The method is synchronized so that concurrent first calls create a single
     * helper.
     */
    public static synchronized BuildingDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BuildingDbHelper(context, "BUILDING", null, 1);
        }
        return instance;
    }

    private BuildingDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Reads the asset as UTF-8, one list entry per line. An IOException ends reading quietly, so
     * the caller gets whatever lines were read before it, possibly none.
     */
    private List<String> readBuildingsFromAsset(boolean ignoreFirstLine) {
        AssetManager assetManager = TMoneyTaxiApplication.getAppContext().getAssets();
        InputStream inputStream;
        BufferedReader bufferedReader = null;
        String line;
        List<String> result = new ArrayList<>();

        try {
            inputStream = assetManager.open("list_building_seoul.txt");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            while ((line = bufferedReader.readLine()) != null) {
                if (ignoreFirstLine) {
                    ignoreFirstLine = false;
                    continue;
                }

                result.add(line);
            }

        } catch (IOException e) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) { }
            }
        }

        return result;
    }

    public void createTable(SQLiteDatabase db) {
        StringBuilder tableCreator = new StringBuilder();
        tableCreator.append("CREATE TABLE IF NOT EXISTS ");
        tableCreator.append(tableName);
        tableCreator.append(" (");
        // Joins each column's words with spaces and separates columns with commas, giving "CREATE
        // TABLE IF NOT EXISTS NAME_BUILDING (_id INTEGER PRIMARY KEY AUTOINCREMENT , name TEXT NOT
        // NULL ); ".
        for (int i=0; i<columns.length; i++) {
            for (String data : columns[i]) {
                tableCreator.append(data + " ");
            }
            if (i != columns.length - 1) {
                tableCreator.append(", ");
            }
        }
        tableCreator.append("); ");
        db.execSQL(tableCreator.toString());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
        seedBuildings(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop and the rebuild run in one transaction, and insertBuildings nests its own
        // transaction inside it.
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void seedBuildings(SQLiteDatabase db) {
        // Passing false keeps every line of the asset, the first one included.
        List<String> buildingNames = readBuildingsFromAsset(false);
        insertBuildings(db, buildingNames);
    }

    public void insertBuildings(SQLiteDatabase db, List<String> buildingNames) {
        db.beginTransaction();

        try {
            // One ContentValues is reused; each put replaces the name value before the insert, and
            // _id is left to AUTOINCREMENT.
            ContentValues contentValues = new ContentValues();

            for (String buildingName: buildingNames) {
                contentValues.put(columns[1][0], buildingName);
                db.insert(tableName, null, contentValues);
            }

            // All rows are inserted in one transaction; if a SQLException escapes, the transaction
            // ends without success and the inserts are rolled back.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
        } finally {
            db.endTransaction();
        }
    }

    private List<String> queryNames(String queryString) {
        SQLiteDatabase db = getReadableDatabase();
        List<String> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(queryString, null);

        while (cursor.moveToNext()) {
            // Column 1 is name, since SELECT * returns _id first. The database is closed after
            // every query, so each call reopens it.
            result.add(cursor.getString(1));
        }

        cursor.close();
        db.close();
        return result;
    }

    public List<String> getBuildingNames() {
        return queryNames("SELECT * FROM " + tableName);
    }
}
