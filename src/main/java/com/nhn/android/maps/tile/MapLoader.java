/*
 * Shared singleton that starts and stops the tile data service for map views, fetches the layer
 * URL set, and applies it to views. start and stop keep a reference count, so the service is set
 * up on the first start and released after the last stop. load needs the context stored by start,
 * and it either reuses a cached result or requests a new one. The answer arrives later as a
 * Message that handleMessage passes to the view or a result listener. The last result lives in
 * static fields for 12 hours.
 */
package com.nhn.android.maps.tile;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.nhn.android.data.ClientInfo;
import com.nhn.android.data.DataManager;
import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.MapListeners;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.result.AddressInfo;
import com.nhn.android.maps.result.MapResult;
import com.nhn.android.maps.result.RouteResult;
import com.nhn.android.maps.tilecache.LoadResult;
import com.nhn.android.maps.tilecache.TileDbFactory;
import com.nhn.android.maps.tilecache.TileLayerManager;
import com.nhn.android.maps.tilecache.TileRequestHandler;
import com.nhn.android.maps.tilecache.VersionData;
import com.nhn.android.maps.tiletype.TileType;

import java.net.URLEncoder;
import java.util.Calendar;

public class MapLoader {

	private static boolean logEnabled = false;

	private static boolean serviceEnabled = true;
	/**
	 * Cached result shared by every map view, with lastResultTime as the time it was stored in
	 * milliseconds, or 0 when nothing is cached.
	 */
	private static MapResult lastResult = null;

	private static long lastResultTime = 0;

	private String sourceName = null;

	private static String userAgent;

	/**
	 * Number of start calls without a matching stop; pendingStart records that start found the
	 * data manager not yet released, and then it is not initialized.
	 */
	private int refCount = 0;
	private boolean pendingStart = false;

	private static MapLoader instance;
	private Context context = null;

	private MapLoader() {
		super();
	}

	public static MapLoader getInstance() {
		if (instance == null) {
			instance = new MapLoader();
		}
		return instance;
	}

	private LoadResult fillErrorMessage(LoadResult result) {
		if (result.message == null) {
			// Only error codes from 1024 to 1038 inclusive get a generic network message, and only
			// when the result has no message of its own.
			if (result.code >= 1024 && result.code <= 1038) {
				result.message = "Network error";
			}
		}
		return result;
	}

	private MapResult convertResponse(RouteResult result) {
		MapResult convertedResult = new MapResult();

		VersionData routeData = result.route;
		// The URL lists are copied only when the route data can assign its layer URLs; otherwise
		// the result keeps the URL fields of a fresh MapResult.
		if (routeData.assignLayerUrls()) {
			convertedResult.data.blVcHbUrls = MapResult.copyUrls(routeData.blVcHbUrls);
			convertedResult.data.olStHbUrls = MapResult.copyUrls(routeData.olStHbUrls);
			convertedResult.data.blStBgUrls = MapResult.copyUrls(routeData.blStBgUrls);
			convertedResult.data.rtsUrls = MapResult.copyUrls(routeData.rtsUrls);
			convertedResult.data.olBcHbUrls = MapResult.copyUrls(routeData.olBcHbUrls);
			convertedResult.data.olPnRdUrls = MapResult.copyUrls(routeData.olPnRdUrls);
			convertedResult.data.path256Urls = MapResult.copyUrls(routeData.path256Urls);
			convertedResult.data.path512Urls = MapResult.copyUrls(routeData.path512Urls);
		}

		return convertedResult;
	}

	/**
	 * Built once and cached in a static field for every later call. A client id "my app" with
	 * version "1.2" gives "android_my+app_1.2". If encoding fails the raw id is kept, and if the
	 * version can't be read it is "0.0.0". A null context returns whatever was cached, which can
	 * be null.
	 */
	private final String buildUserAgent(Context context, String clientId) {
		if (!ArgumentChecks.isNotNull(context)) {
			return userAgent;
		}

		if (userAgent == null) {
			String encodedId = clientId;
			try {
				encodedId = URLEncoder.encode(encodedId, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			String versionName = "0.0.0";
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				versionName = URLEncoder.encode(packageInfo.versionName, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			userAgent = "android_" + encodedId + "_" + versionName;
		}

		return userAgent;
	}

	private void notifyListener(AddressInfo address, ApiError error, MapListeners.ResultListener listener) {
		if (listener != null) {
			listener.onResult(address, error);
		}
	}

	private void applyResult(MapResult result, Handler handler, NMapView mapView) {
		// Checked before lastResult is overwritten, so only the first result ever applied sends
		// the init notification to the view.
		boolean alreadyLoaded = lastResult != null;
		lastResult = result;
		lastResultTime = Calendar.getInstance().getTime().getTime();
		
		applyResultToView(result, handler, mapView, alreadyLoaded);
	}

	private void applyResultToView(MapResult result, Handler handler, NMapView mapView, boolean alreadyLoaded) {
		if (mapView != null) {
			MapResult.RouteData data = result.data;
			if (TileType.debugMode) {
				mapView.getMapController().setPath256Urls(data.path256Urls);
				mapView.getMapController().setPath512Urls(data.path512Urls);
			}
			// Tiles are reloaded only when the controller reports that the layer URLs were
			// accepted.
			if (mapView.getMapController().setLayerUrls(data.blVcHbUrls, data.blStBgUrls, data.olStHbUrls, data.rtsUrls, data.olPnRdUrls, data.olBcHbUrls)) {
				if (logEnabled) {
					TileLayerManager.requestOverlayTile(handler, 0, 0);
					TileLayerManager.requestOverlayTile(handler, 0, 1);
					TileLayerManager.requestOverlayTile(handler, 0, 2);
				}
				mapView.getMapController().reloadTiles();
			}

			// An init result is reported only once; later results just update the URLs.
			if (alreadyLoaded) {
				return;
			}
			
			mapView.notifyInitResult((ApiError) null);
		}
	}

	protected void logMessage(int severity, String message) {
		if (serviceEnabled) {
			ClientInfo.setInfo(severity, message);
			ClientInfo.sourceName = sourceName;
		}
	}

	public void start(Context context, NMapView mapView) {

		// cached results expire after 12 hours
		if (lastResultTime > 0) {
			long now = Calendar.getInstance().getTime().getTime();
			if (now - lastResultTime > 1000 * 60 * 60 * 12) {
				lastResult = null;
				lastResultTime = 0;
			}
		}

		// Only the first start sets up the service and stores the context; nested starts just
		// raise the count.
		if (refCount == 0) {
			if (serviceEnabled) {
				ClientInfo.setLogEnabled(logEnabled);

				TileDbFactory dbFactory = null;
				if (logEnabled) {
					dbFactory = TileDbFactory.getInstance();
				}

				if (DataManager.getInstance().isReleased()) {
					DataManager.getInstance().init(context, TileRequestHandler.getInstance(), dbFactory, false);
					this.pendingStart = false;
				} else {
					this.pendingStart = true;
				}
			} else {
				MapProjection.getInstance().activate();
			}

			this.context = context;
		}

		refCount += 1;
	}

	public void stop(NMapView mapView) {
		// A stop without a matching start is ignored, so the count never goes below zero.
		if (refCount > 0) {
			refCount -= 1;
		} else {
			return;
		}

		if (refCount == 0) {
			if (serviceEnabled) {
				// The data manager is not released when the matching start did not initialize it.
				if (!this.pendingStart) {
					DataManager.getInstance().release();
				}
			} else {
				MapProjection.getInstance().deactivate();
			}
		}
	}

	public void load(String clientId, Handler handler, NMapView mapView, boolean alreadyLoaded) {
		if (serviceEnabled) {
			// With no cached result, a fresh load is requested and the user agent is logged.
			// Otherwise the cache is applied at once, and a new load starts only if it is older
			// than 12 hours.
			if (lastResult == null) {
				this.logMessage(3, buildUserAgent(this.context, clientId));
				TileLayerManager.loadTileAsync(handler, 1, 0);
			} else {
				applyResultToView(lastResult, handler, mapView, alreadyLoaded);

				if (lastResultTime > 0) {
					long now = Calendar.getInstance().getTime().getTime();
					if (now - lastResultTime > 1000 * 60 * 60 * 12) {
						TileLayerManager.loadTileAsync(handler, 1, 0);
					}
				}
			}
		}
	}

	public boolean handleMessage(Message message, Handler handler, NMapView mapView, MapListeners.ResultListener resultListener) {

		boolean handled = true;
		
		// Returns false only for what values other than 0, 1 and 2, so the caller can handle those
		// itself.
		switch (message.what) {
		case 0:
			break;

		case 1:
			MapResult result = null;

			if (message.obj instanceof MapResult) {
				result = (MapResult) message.obj;
			} else if (message.obj instanceof RouteResult) {
				result = convertResponse((RouteResult) message.obj);
			} else if (message.obj instanceof LoadResult) {
				LoadResult loadResult = fillErrorMessage((LoadResult) message.obj);
				ApiError error = new ApiError(loadResult.code, loadResult.message);
				// A load error reaches the view only while nothing is cached, so a failed refresh
				// keeps the previous result in place.
				if (mapView != null && lastResult == null) {
					mapView.notifyInitResult(error);
				}
			}
			
			if (result != null) {
				applyResult(result, handler, mapView);
			}
			
			break;

		case 2:
			
			if (message.obj instanceof AddressInfo) {
				this.notifyListener((AddressInfo) message.obj, null, resultListener);
			} else if (message.obj instanceof LoadResult) {
				LoadResult loadResult = fillErrorMessage((LoadResult) message.obj);
				ApiError error = new ApiError(loadResult.code, loadResult.message);
				this.notifyListener(null, error, resultListener);
			}
			
			break;
			
		default:
			handled = false;
		}
		
		return handled;
	}

	public Tile.TileListener getLoaderState() {

		if (serviceEnabled) {
			return TileLayerManager.getInstance();
		} else {
			return MapProjection.getInstance();
		}
	}

	public void loadForPackage(String packageName, Handler handler, NMapView mapView, boolean alreadyLoaded) {
		// The package name is kept as the log source name. The load itself uses the package of the
		// stored context, so nothing happens before start has stored one.
		this.sourceName = packageName;

		if (!ArgumentChecks.isNotNull(context)) {
			return;
		}

		ClientInfo.setPackageName(context.getPackageName());
		this.load(context.getPackageName(), handler, mapView, alreadyLoaded);
	}
}
