/*
 * Binds an NMapView to a shared MapController renderer and the MapLoader singleton across Android
 * lifecycle callbacks. onCreate must run before attach, because attach registers the loader
 * session with the renderer that onCreate creates. attach starts the loader, sets up the view and
 * may create and resume it. onResume registers the view's tile renderer and asks the loader to
 * load for the view's client id, and onPause unregisters it. onStart registers a connectivity
 * receiver that triggers redraws, onStop unregisters it, and onDestroy releases the renderer and
 * stops the loader.
 */
package com.nhn.android.maps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import com.nhn.android.maps.tile.MapConfig;
import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tile.MapLoader;
import com.nhn.android.maps.tile.Tile.TileListener;

public class MapViewLifecycle {

	private NMapView mapView;
	private MapController renderer;
	private TileListener rendererSession;
	private boolean attached = false;
	private boolean ncpRequested = false;
	private final Context context;	
	private MapListeners.ResultListener rendererCallback;
	
    /**
     * Last connected network type. It is set to -1 after that network disconnects or after onStop.
     */
    private int networkType;

    /**
     * Every message goes to MapLoader along with this handler, the view and the current callback.
     * release nulls that callback.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return MapLoader.getInstance().handleMessage(message, MapViewLifecycle.this.handler, mapView, rendererCallback);
        }
    });

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				return;
			}
			
	        NetworkInfo	info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
	        int	networkType = info.getType();
	        if (info.isConnected()) {
	        	// Example: type 1 connects and triggers a redraw. Type 1 connecting again is
	        	// ignored. After type 1 disconnects, the value is -1, so the next connection
	        	// redraws.
	        	if (MapViewLifecycle.this.networkType == networkType) {
	        		return;
	        	}

	        	MapViewLifecycle.this.networkType = networkType;
                mapView.getMapController().requestRedraw();
	        } else {
	        	// Only a disconnect of the recorded type clears it, so losing some other network
	        	// leaves the skip in place.
	        	if (MapViewLifecycle.this.networkType == networkType) {
	        		MapViewLifecycle.this.networkType = -1;
	        	}
	        }
		}
    };	

	
	public MapViewLifecycle(Context context) {
		this.context = context;
		
		if (context == null) {
			throw new IllegalArgumentException("NMapViewContext can only be created with an instances of Context.");
		}
	}
	
	private void initialize() {
		if (renderer == null) {
			renderer = MapController.create();
		}
		
		clearRenderer();
	}
	
	private void release() {
		
		if (renderer == null) {
			return;
		}
		renderer.release();
		
		if (rendererSession != null) {
            // The callback is cleared before the loader is stopped, so late loader messages get a
            // null callback.
            rendererCallback = null;
			MapLoader.getInstance().stop(mapView);
			rendererSession = null;
		}
	}
	
	public void onCreate() {
		if (MapConfig.pixelFormat == Bitmap.Config.ARGB_8888 && context instanceof Activity) {
			((Activity) context).getWindow().setFormat(PixelFormat.RGBA_8888);
		}
		
		initialize();
	}
	
	private boolean isAttachManagerInstalled() {
		try {
			Class.forName("com.nhn.android.nmapattach.main.NMapAttachManager");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}    
	
    public void attach(NMapView mapView) {
    	this.mapView = mapView;
    	
    	// A session is started only when none exists or the current one is a MapLoader. Only this
    	// branch sets attached, and it resets ncpRequested so the next onResume passes false to
    	// loadForPackage.
    	if (rendererSession == null || rendererSession instanceof MapLoader) {
    		MapLoader.getInstance().start(context.getApplicationContext(), this.mapView);
    		rendererSession = MapLoader.getInstance().getLoaderState();
    		renderer.register(rendererSession);
    		attached = true;
    		ncpRequested = false;
    	}
    	
    	mapView.setup(renderer);
    	
    	if (attached) {
    		mapView.onCreate();
    		// When the attach manager class cannot be loaded, attach resumes the view itself.
    		if (!isAttachManagerInstalled()){
    			mapView.onResume();
    		}
    	}
    }
    
    public void onResume() {
    	
    	if (mapView == null) {
    		return;
    	}

    	renderer.register(mapView.getMapTileRenderer());
    	NMapProjection projection = mapView.getMapProjection();
    	if (projection.updateViewSize()) {
        	mapView.getMapTileRenderer().setEnabled(true);    		
    	}
    	
    	if (attached) {
    		mapView.onStart();
    		if (mapView.getNcpClientId() != null) {
    			MapLoader.getInstance().loadForPackage(mapView.getNcpClientId(), handler, mapView, ncpRequested);
    		}
    		
    		// After the first resume, later loadForPackage calls receive true.
    		ncpRequested = true;
    	}
    }

    public void onStart() {

    	if (mapView == null) {
    		return;
    	}

    	mapView.onStart();
    	mapView.getMapController().requestRedraw();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, filter);    	
    }
    
    public void onStop() {
    	if (mapView != null) {
    		mapView.onPause();
    	}
    	context.unregisterReceiver(networkReceiver);
    	networkType = -1;
    }
    
    public void onPause() {
    	if (renderer == null || mapView == null) {
    		return;
    	}
		renderer.unregister(mapView.getMapTileRenderer());
    }
    
    public void onDestroy() {
    	release();
    }
    
    public void clearRenderer() {
    	if (renderer != null) {
	    	renderer.clear();
	    	renderer.reset(null, null, 0);
    	}
    }
}
