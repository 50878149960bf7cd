/*
 * Request for one map tile, handed to the data layer. It is keyed by its URL and identified by a
 * hash of its x and y, and its zoom level serves as its priority. The loaded result is passed as a
 * stream to the StreamListener, which can then store a decoded bitmap on the tile until
 * recycleBitmap frees it. TileListener is the callback set for tile loading progress.
 */
package com.nhn.android.maps.tile;

import android.graphics.Bitmap;

import com.nhn.android.data.Request;

import java.io.InputStream;

public class Tile implements Request {
	private final int tileKey;
	private final String url;
	private final int tileX;
	private final int tileY;
	private final int zoom;
	private int state;

	private final StreamListener listener;

	private Bitmap bitmap;
	
	public Tile(String url, int x, int y, int zoom, StreamListener listener) {
		this.tileKey = computeKey(x, y);
		this.url = url;
		this.tileX = x;
		this.tileY = y;
		this.zoom = zoom;

		this.listener = listener;

		this.bitmap = null;
		this.state = 0;
	}

	/**
	 * Hashes the string "x:y", so x 3 and y 5 give the hash of "3:5"; the zoom level is not part
	 * of the key.
	 */
	public static int computeKey(int x, int y) {
		return (x + ":" + y).hashCode();
	}
	
	@Override
	public String getKey() {
		return this.url;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	@Override
	public void setTimestamp(long timestamp) {
		// do nothing

	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public void setResult(Object result, int statusCode, int state) {

		// Non-stream results are passed on as a null stream, so the listener also hears about
		// failures and can read the status code.
		if (this.listener != null) {
			InputStream is = null;
			if (result instanceof InputStream) {
				is = (InputStream) result;
			}

			this.listener.onStreamLoaded(is, statusCode, this, state);
		}
	}

	@Override
	public int getType() {
		// Returns the state set through setState, which starts at 0.
		return this.state;
	}

	@Override
	public int getId() {
		return this.tileKey;
	}

	@Override
	public int getPriority() {
		return this.zoom;
	}

	@Override
	public String getUrl() {
		return null;
	}

	public int getTileX() {
		return tileX;
	}
	
	public int getTileY() {
		return tileY;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void recycleBitmap() {
		// Nulls the field after recycling, so repeated calls do nothing and getBitmap then returns
		// null.
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}
	
	public interface StreamListener {
		public void onStreamLoaded(InputStream is, int statusCode, Tile tile, int state);
	}

	public interface TileListener {
		public void onStart();

		public void onProgress(int progress, int id, Tile tile);

		public void onTileReady(Tile tile);

		public void onFinish(int type, boolean success);
	}
}
