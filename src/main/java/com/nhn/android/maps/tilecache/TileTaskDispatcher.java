/*
 * Stores one fetched tile in a tile database when its result arrives. configure records a database
 * selector, a result type, the data and an extra value. setResult maps selectors 0, 1 and 2 to the
 * adapter of the same index and 5 to adapter 4, then calls storeTile with the recorded values and
 * ignores its own result and payload arguments. A reqId of -1, or any other selector, stores
 * nothing.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.data.DataManager;

class TileTaskDispatcher extends TileMessageTask {
	/**
	 * Kept apart from the inherited requestType and payload, which setup uses for the task's own
	 * dispatch type.
	 */
	private int requestType2;
    private Object payload2;
    private int resultType;
    private int extra;

    public TileTaskDispatcher() {
    }

    public void configure(int requestType, int resultType, Object payload, int extra) {
        this.requestType2 = requestType;
        this.resultType = resultType;
        this.payload2 = payload;
        this.extra = extra;
    }

    @Override
    public void setResult(Object result, int payload, int reqId) {
        if (reqId == -1) {
            return;
        }
        TileDatabase db = null;
        if (this.requestType2 != 0) {
            if (this.requestType2 != 1) {
                if(this.requestType2 != 2) {
                	if(this.requestType2 == 5) {
                		db = (TileDatabase)DataManager.getInstance().getDbAdapter(4);	
                	}
                } else {
                    db = (TileDatabase)DataManager.getInstance().getDbAdapter(2);
                }
            } else {
                db = (TileDatabase)DataManager.getInstance().getDbAdapter(1);
            }
        } else {
            db = (TileDatabase)DataManager.getInstance().getDbAdapter(0);
        }

        if (db != null) {
            db.storeTile(this.resultType, this.payload2, this.extra);
        }
    }
}
