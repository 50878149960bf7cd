/*
 * Hands a tile response to the Tile held in payload. When ClientInfo.cacheEnabled is set, it also
 * rewinds the stream and dispatches a type-12 TileTaskDispatcher through DataManager so the same
 * data is stored, and then it closes the stream. Null or non-1030 results go straight to the tile.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.data.ClientInfo;
import com.nhn.android.data.DataManager;
import com.nhn.android.data.ResponseStream;
import com.nhn.android.maps.tile.Tile;
import com.nhn.android.util.ArgumentChecks;

import java.io.IOException;

class ResetStreamHandler extends TileMessageTask {	
    public ResetStreamHandler() { }
    
	@Override
	public void setResult(Object result, int payload, int reqId) {
		if (result != null && reqId == 1030) {
			// this.payload is the Tile set by init, while the payload parameter is a separate int
			// that is passed on unchanged.
			Tile tile = (Tile)this.payload;
			tile.setResult(result, payload, reqId);
			if (ClientInfo.cacheEnabled) {
				((ResponseStream)result).reset();
				TileTaskDispatcher task = (TileTaskDispatcher)createTask(12);
				if (!ArgumentChecks.isValid(task)) {
					return;
				}
				task.setup(null, requestId, 12);
				// Tile X and Y become the dispatcher's database selector and result type, and the
				// stream and the int payload become what it stores.
				task.configure(tile.getTileX(), tile.getTileY(), result, payload);
				DataManager.getInstance().dispatch(null, 12, task);
			}
			try {((ResponseStream)result).close();} catch (IOException ex) {ex.printStackTrace();}
		} else {
			((Tile)this.payload).setResult(result, payload, reqId);
		}
	}
	
}
