/*
 * Answers some DataManager requests without a fetch: type-8 tile tasks are filled from a
 * TileDatabase when ClientInfo.enabled allows, and types 12 and 54 get an empty result. handle
 * returns true only when it has set a result.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.data.ClientInfo;
import com.nhn.android.data.DataManager;
import com.nhn.android.data.DbAdapter;
import com.nhn.android.data.Request;
import com.nhn.android.data.TaskHandler;
import com.nhn.android.maps.result.ResultInfo;
import com.nhn.android.maps.tile.Tile;

public class TileRequestHandler implements TaskHandler {

	private static TileRequestHandler instance;

	public static TileRequestHandler getInstance() {
		if (instance == null) {
			instance = new TileRequestHandler();
		}
		return instance;
	}

	/**
	 * getTileX picks the cache: 0 and 1 map to adapters 0 and 1, 2 and 5 share adapter 2, and
	 * other values find nothing. getTileY is the row uid looked up.
	 */
	private boolean attachCachedTile(Request task) {
		Tile tile = (Tile) ((TileMessageTask) task).payload;
		if (tile != null) {
			TileDatabase db = null;
			DbAdapter tmp;
			if (tile.getTileX() == 0) {
				tmp = DataManager.getInstance().getDbAdapter(0);
				db = (TileDatabase) tmp;
			} else if (tile.getTileX() == 1) {
				tmp = DataManager.getInstance().getDbAdapter(1);
				db = (TileDatabase) tmp;
			} else if (tile.getTileX() == 2
					|| tile.getTileX() == 5) {
				tmp = DataManager.getInstance().getDbAdapter(2);
				db = (TileDatabase) tmp;
			}
			if (db != null) {
				ResultInfo result = db.loadTile(tile.getTileY());
				if (result != null) {
					tile.setResult(result.info, result.code,
							1030);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean handle(Object task, DataManager manager) {
		Request request = (Request) task;
		int type = request.getType();
		if (type == 8) {
			if (ClientInfo.enabled && attachCachedTile(request)) {
				return true;
			}
		} else if (type == 12
				|| type == 54) {
			request.setResult(null, 0, 0);
			return true;
		}
		return false;
	}
}
