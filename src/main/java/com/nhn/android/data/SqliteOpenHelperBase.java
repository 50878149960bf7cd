/*
 * Logs each helper's database name and version at construction while the shared static flag is
 * set.
 */
package com.nhn.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLiteOpenHelper that logs where it opens its databases while debug mode is on.
 */
public abstract class SqliteOpenHelperBase extends SQLiteOpenHelper {
	/**
	 * Shared by all helpers; only helpers built after setDebugMode(true) log, as the check runs in
	 * the constructor.
	 */
	private static boolean debugMode;

	public static void setDebugMode(boolean debugMode) {
		SqliteOpenHelperBase.debugMode = debugMode;
	}

	public SqliteOpenHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, boolean getData) {
		super(context, name, factory, version);
		if (debugMode) {
			Log.d("SqliteOpenHelperBase", "database " + name + " version " + version);
		}
	}
}
