/*
 * Stores map tiles in one SQLite table keyed by tile id, each row holding the received bytes plus
 * the header length so a read can skip straight to the body. storeTile writes rows and loadTile
 * reads them. Both, like clear, are synchronized and share tileCount, the row count taken at open
 * time and raised on each store. Once that count reaches 100, the next store deletes the database
 * file, reopens it empty and counts again from zero.
 */
package com.nhn.android.maps.tilecache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nhn.android.data.DbAdapter;
import com.nhn.android.data.ResponseStream;
import com.nhn.android.data.StorageState;
import com.nhn.android.maps.result.ResultInfo;

import java.io.File;

/**
 * 타일캐시
 */
public class TileDatabase extends DbAdapter {

	private enum TileTable implements TableSchema {
		MapTile("create table if not exists MapTile (uid integer primary key, created long, imgsize int, bodyindex int, tileimg blob);"),	// imgsize: 데이터 전체 크기, bodyindex: 헤더 크기
		;
		String sql;
		TileTable(String sql) {
			this.sql = sql;
		}
		@Override
		public String getTableName() {
			return name();
		}
		
		@Override
		public String getCreateSql() {
			return sql;
		}
		
		@Override
		public String getExtraSql() {
			return null;
		}
	}
	
	private static final String[] tileColumns = {
				"uid",					// 키		
				"imgsize",				// body + header
				"bodyindex",			// 헤더 length
				"tileimg",
			};

	private static final String[] uidColumns = {			
				"uid",
			};

	/**
	 * Rows counted at construction plus stores since; reset to zero whenever the file is
	 * recreated.
	 */
	private int tileCount = 0;  
	
	private Context context = null;

	private static final int DONT_USE_COMPRESS = 1;
	private String dbName = null;
	public TileDatabase(Context ctx, String name) {
		// The five named tile databases open with DONT_USE_COMPRESS and any other name with 0; if
		// opening leaves database null, the row count is skipped.
		super.open(ctx, name, (name.equals("mapTile.db") || name.equals("SatelliteTile.db") || name.equals("OverlayTile.db")
				|| name.equals("TrafficTile.db") || name.equals("BicycleTile.db"))? DONT_USE_COMPRESS: 0, false);   
		context = ctx;
		dbName = name;
		if (database == null) {
			return;
		}

		Cursor cursorM = super.query(TileTable.MapTile, tileColumns, null, null, null,
				null, null, null);
		if (cursorM != null) {
			tileCount = cursorM.getCount();
			cursorM.close();
		}
	}
	
	/**
	 * Returns null when no row has this uid or the read throws; otherwise code is the body length
	 * and info is a stream over the blob starting at the stored header length.
	 */
	public synchronized ResultInfo loadTile(int tileId) {		
		ResultInfo tile = null;
		try {
			database.beginTransaction();

			Cursor cursor = super.query(TileTable.MapTile, tileColumns,
					"uid=" + tileId, null, null, null, null,
					null);
			if (cursor == null) {
				return null;
			}
			try {
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();

					int tileSize = cursor.getInt(cursor
							.getColumnIndexOrThrow("imgsize"));

					int bodyIndex = cursor.getInt(cursor
							.getColumnIndexOrThrow("bodyindex"));

					byte[] imageData = cursor.getBlob(cursor
							.getColumnIndexOrThrow("tileimg"));
					tile = new ResultInfo();					
					// Example: imgsize 1024 and bodyindex 24 give a 1000-byte body starting at
					// offset 24.
					tile.code = tileSize - bodyIndex;
					tile.info = new ResponseStream(imageData, bodyIndex, tile.code);
				}
			} finally {
				cursor.close();				
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}

		return tile;
	}

	/**
	 * Returns false without writing when storage has no room for count bytes, or when the file
	 * name is unknown at the 100-tile limit. INSERT OR REPLACE overwrites an existing uid, yet
	 * tileCount still rises.
	 */
	public synchronized boolean storeTile(int id,
			Object o, int count) {
		if (!StorageState.isAvailable(count, false)) {
			return false;
		}
		
		// 100개 이상 처음부터 다시받기
		if (tileCount >= 100) {
			String name = super.getName();
			if (name == null) {
				return false;
			}
			File file = new File(name);
			
			if (file.exists()) {
			  this.close();
			  file.delete();			  
			  super.open(context, dbName, DONT_USE_COMPRESS, false);			  
			  tileCount = 0;
			} 
		}

		ResponseStream tileInputStream = (ResponseStream) o;
		
		byte[] byteData = tileInputStream.getData();
		
		/* 헤더사이즈를 계산한다. 
		  1. 획득한 타일 정보가 전체 전문일 경우 스트림을 분석하여 헤더 길이를 계산 한다.
		  2. 획득한 타일 정보가 body일 경우에는 파라메터로 전달한 오프셋을 헤더 길이로 한다.
		*/
		int headerSize = 0;
		if(tileInputStream.offset == 0){
			// Scans for the CR LF CR LF that ends the header, and the header length includes those
			// four bytes. Example: a blank line starting at byte 20 gives headerSize 24. With no
			// blank line and count at least 4, headerSize ends equal to count.
			while(headerSize + 4 < count && ( byteData[headerSize] != 13 || byteData[headerSize + 1] != 10 || byteData[headerSize+2] != 13 || byteData[headerSize+3] != 10)){
				headerSize++;
			}
			headerSize += 4;
		}else{
			headerSize = tileInputStream.offset;
		}
		
			
		// 실제 DB 삽입 작업
		SQLiteStatement preStmt = database
				.compileStatement("INSERT OR REPLACE INTO MapTile (uid,created,imgsize,bodyindex,tileimg) VALUES (?,?,?,?,?)");
		
		preStmt.bindLong(1, id);
		preStmt.bindLong(2, System.currentTimeMillis());
		// A full response's count already holds the header; a body's count is added to its offset.
		// Either way loadTile's imgsize minus bodyindex gives back the body length.
		preStmt.bindLong(3, tileInputStream.offset == 0 ? count : headerSize+count);// tile size;
		preStmt.bindLong(4, headerSize);// body index;		
		preStmt.bindBlob(5, byteData);
		
		try {
			preStmt.execute();
		} finally {
			preStmt.close();
		}

		tileCount++;
		return true;
	}

	@Override
	protected void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	protected TableSchema[] getTables() {
		return TileTable.values();
	}
	
	/**
	 * Does nothing when the file name is unknown or the file is missing; otherwise drops every
	 * tile by deleting and reopening the file.
	 */
	public synchronized void clear() {
		String name = super.getName();
		if (name == null) {
			return;
		}
		File file = new File(name);
		
		if (file.exists()) {
		  this.close();
		  file.delete();			  
		  super.open(context, dbName, DONT_USE_COMPRESS, false);			  
		  tileCount = 0;
		} 
	}
}
