package com.nhn.android.maps.tile;

/**
 * The tile source used when the map service is off: it only tracks whether it is active, as no
 * tiles come without the service.
 */
public class MapProjection implements Tile.TileListener {
	private static final MapProjection instance = new MapProjection();
	private boolean active;

	public static MapProjection getInstance() {
		return instance;
	}

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress, int id, Tile tile) {
	}

	@Override
	public void onTileReady(Tile tile) {
	}

	@Override
	public void onFinish(int type, boolean success) {
	}
}
