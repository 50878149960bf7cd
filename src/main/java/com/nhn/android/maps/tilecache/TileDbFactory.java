/*
 * Creates the tile databases that DataManager asks for. Types 0 to 4 each get a TileDatabase on
 * its own file, and getDbCount reports those five. External adapters are never created, and
 * isDbAvailable always answers false.
 */
package com.nhn.android.maps.tilecache;

import android.content.Context;

import com.nhn.android.data.DataManager;
import com.nhn.android.data.DbAdapter;

public class TileDbFactory implements DataManager.DbAdapterFactory {
    private static TileDbFactory instance = null;

    /**
     * Created on the first call and reused on every call after that.
     */
    public static TileDbFactory getInstance() {
        if(TileDbFactory.instance == null) {
            TileDbFactory.instance = new TileDbFactory();
        }

        return TileDbFactory.instance;
    }

    @Override
    public int getDbCount() {
        return 5;
    }

    @Override
    public DbAdapter createDbAdapter(Context context, int type) {
        // These type numbers are the adapter indexes that TileTaskDispatcher and
        // TileCacheClearHandler ask DataManager for; neither of them selects type 3.
        DbAdapter db;
        switch(type) {
            case 0: {
                db = new TileDatabase(context, "mapTile.db");
                break;
            }
            case 1: {
                db = new TileDatabase(context, "SatelliteTile.db");
                break;
            }
            case 2: {
                 db = new TileDatabase(context, "OverlayTile.db");
                 break;
             }
            
            case 3:
                db = new TileDatabase(context, "TrafficTile.db");
                break;
			case 4:
				db = new TileDatabase(context, "BicycleTile.db");
				break;
			// Types outside 0 to 4 yield null.
			default: {
                db = null;
			}
        }
        return db;
    }

    @Override
    public DbAdapter createExternalDbAdapter(Context context, int type) {
        return null;
    }

    @Override
    public boolean isDbAvailable(int type) {
        return false;
    }

}
