/*
 * Connects tile loading to DataManager. The singleton installs a factory that builds type-101
 * filter tasks for send, flush and clear. As a tile listener, it turns each ready tile into a
 * type-8 task dispatched through DataManager, which TileRequestHandler may answer from the tile
 * cache, and it reports each outcome by removing or cancelling the request id. Two static helpers
 * dispatch an overlay request and start a version request whose reply is parsed into a
 * RouteResult.
 */
package com.nhn.android.maps.tilecache;

import android.os.Handler;

import com.nhn.android.data.DataManager;
import com.nhn.android.data.MapProjection;
import com.nhn.android.data.Request;
import com.nhn.android.maps.result.BaseResult;
import com.nhn.android.maps.result.RouteResult;
import com.nhn.android.maps.tile.Tile;

import java.io.InputStream;

public class TileLayerManager implements Tile.TileListener {

	private static TileLayerManager instance;

	/**
	 * Each factory method returns null when createTask yields none; otherwise the same task type
	 * is set up as an id filter, a cancel or a media-type filter.
	 */
	private final DataManager.RequestFactory tileSource = new DataManager.RequestFactory() {

		@Override
		public Request createSendRequest(int id, boolean append) {
			PendingRequestFilter request = (PendingRequestFilter) TileMessageTask
					.createTask(101);
			if (request != null) {
				request.setIdFilter(id, append);
			}
			return request;
		}

		@Override
		public Request createFlushRequest() {
			PendingRequestFilter request = (PendingRequestFilter) TileMessageTask
					.createTask(101);
			if (request != null) {
				request.cancel();
			}
			return request;
		}

		@Override
		public Request createClearRequest(int mediaType, boolean cancel) {
			PendingRequestFilter request = (PendingRequestFilter) TileMessageTask
					.createTask(101);
			if (request != null) {
				request.setTypeFilter(mediaType, cancel);
			}
			return request;
		}
	};

	public TileLayerManager() {
		DataManager.getInstance().setRequestFactory(tileSource);
	}

	/**
	 * Created lazily on first call, and that construction is what registers tileSource with
	 * DataManager.
	 */
	public static TileLayerManager getInstance() {
		if (instance == null) {
			instance = new TileLayerManager();
		}
		return instance;
	}

	@Override
	public void onStart() {
		// Asks DataManager to clear requests of type 8 before a load starts.
		DataManager.getInstance().clearByType(8);
	}

	@Override
	public void onProgress(int done, int total, Tile newTile) {
	}

	@Override
	public void onFinish(int requestId, boolean success) {
		DataManager manager = DataManager.getInstance();
		if (success) {
			manager.removeRequest(requestId);
		} else {
			manager.cancelRequest(requestId);
		}
	}

	@Override
	public void onTileReady(Tile tile) {
		tile.setState(8);
		TileMessageTask message = TileMessageTask.createTask(8);
		if (message != null) {
			message.init(8, tile);
			DataManager manager = DataManager.getInstance();
			if (manager != null) {
				manager.dispatch(null, 8, message);
			}
		}
	}

	public static boolean requestOverlayTile(Handler sender, int priority,
			int zoomId) {
		TileMessageTask task = TileMessageTask
				.createTask(54);
		if (task != null) {
			task.setupWithPayload(sender, priority,
					54, zoomId);
			DataManager request = DataManager.getInstance();
			if (request != null) {
				request.dispatch(sender, 54, task);
			}
		}
		return true;
	}

	/**
	 * Always returns true, even when no task is created. The anonymous MapProjection parses its
	 * reply with SaxResponseParser, passing 1, and executes with the task's key.
	 */
	public static boolean loadTileAsync(Handler sender, int tileXSize,
			int tileYSize) {
		TileMessageTask task = TileMessageTask.createTask(1);
		if (task != null) {
			task.setupVersionRequest(sender, tileXSize, 1,
					tileYSize);

			MapProjection message = new MapProjection(sender, tileXSize) {

				@Override
				protected BaseResult parse(InputStream in) {
					return parseRoute(in);
				}

				protected RouteResult parseRoute(InputStream in) {
					SaxResponseParser handler = new SaxResponseParser(in,
							1);
					return (RouteResult) handler.parse();
				}
			};
			String key = task.getKey();
			message.execute(key);
		}
		return true;
	}

}
