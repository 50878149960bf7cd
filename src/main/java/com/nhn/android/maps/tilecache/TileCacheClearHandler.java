/*
 * Clears one tile database, chosen by the Integer in payload. Values 0, 1 and 2 select the adapter
 * of the same number and 5 selects adapter 4, as TileTaskDispatcher does; any other value, or a
 * null payload, clears nothing.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.data.DataManager;

class TileCacheClearHandler extends TileMessageTask {

	public TileCacheClearHandler() {
	}

	@Override
	public void setResult(Object result, int requestCode, int reqId) {
		if (payload != null) {
			try {
				Integer dbType = (Integer) payload;
				TileDatabase db = null;
				switch (dbType) {
				case 0:
					db = (TileDatabase) DataManager.getInstance()
							.getDbAdapter(0);
					break;
				case 1:
					db = (TileDatabase) DataManager.getInstance()
							.getDbAdapter(1);
					break;
				case 2:
					db = (TileDatabase) DataManager.getInstance()
							.getDbAdapter(2);
					break;
				// payload 5 selects adapter 4
				case 5:
					db = (TileDatabase) DataManager.getInstance()
							.getDbAdapter(4);
					break;
				}
				if (db != null) {
					db.clear();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
