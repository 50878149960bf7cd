package kr.co.quataro.passenger.marker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.tiletype.GeoPoint;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.util.AppUtil;

/**
 * Map Fragment
 * <p>
 * This fragment handles naver map view and lifecycle.
 */

public class MapFragment extends Fragment {
    public interface OnMapReadyListener {
        void onMapReady();
    }

    /**
     * Called only from initMap, once per onActivityCreated, so it must be set before that runs.
     */
    OnMapReadyListener callback = null;

    public void setCallback(OnMapReadyListener callback) {
        this.callback = callback;
    }

    private NMapView mapView;
    private MapViewLifecycle mapController;

    /**
     * Default ignores every event; replace it with setMapStateListener before onActivityCreated.
     */
    private NMapView.OnMapStateChangeListener mapStateListener = new NMapView.OnMapStateChangeListener() {
        @Override
        public void onAnimationStateChanged(NMapView nMapView, int i, int i1) {

        }

        @Override
        public void onZoomChanged(NMapView nMapView, int i) {

        }

        @Override
        public void onInitResult(NMapView nMapView, ApiError nMapError) {

        }

        @Override
        public void onCenterChanged(NMapView nMapView, GeoPoint geoPoint) {

        }

        @Override
        public void onCenterChangeFinished(NMapView nMapView) {

        }
    };

    /**
     * Default ignores every event; replace it with setTouchListener before onActivityCreated.
     */
    private NMapView.OnMapViewTouchEventListener touchListener = new NMapView.OnMapViewTouchEventListener() {
        @Override
        public void onLongPress(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void onLongPressCanceled(NMapView nMapView) {

        }

        @Override
        public void onTouchDown(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void onTouchUp(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void onSingleTapUp(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void onScroll(NMapView nMapView, MotionEvent motionEvent, MotionEvent motionEvent1) {

        }
    };


    private NMapView.OnMapViewDelegate mapDelegate = new NMapView.OnMapViewDelegate() {

        @Override
        public boolean isLocationTracking() {
            return false;
        }
    };

    private final NMapLocationManager.LocationObserver overlayListener = new NMapLocationManager.LocationObserver() {

        @Override
        public boolean onPointUpdate(NMapLocationManager locationManager, GeoPoint point) {
            return true;
        }

        @Override
        public void onPointChanged(NMapLocationManager locationManager, GeoPoint point) {
        }

        @Override
        public void onTimeout(NMapLocationManager locationManager) {
        }
    };

    /**
     * Takes effect only before initMap registers the listener; a later call changes the field but
     * not the registered listener.
     */
    public void setMapStateListener(NMapView.OnMapStateChangeListener listener) {
        this.mapStateListener = listener;
    }

    /**
     * Like setMapStateListener, this only matters before initMap runs.
     */
    public void setTouchListener(NMapView.OnMapViewTouchEventListener listener) {
        this.touchListener = listener;
    }

    /**
     * Null until onCreate runs.
     */
    public MapViewLifecycle getMapController() {
        return mapController;
    }

    /**
     * Null until initMap runs, and stays null if getView() returned null there.
     */
    public NMapView getMapView() {
        return mapView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* We inflate the xml which gives us a view */
        return inflater.inflate(R.layout.fragment_naver_map, container, false);
    }

    /**
     * The controller is created here; initMap and every other override below use it without a null
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapController = new MapViewLifecycle(getActivity());
        mapController.onCreate();
    }

    /**
     * With no view, this returns before any listener is set or the callback runs.
     */
    private void initMap() {
        View view = getView();
        if (view == null)
            return;

        // The layout must contain mapView as an NMapView; otherwise the cast or the next call
        // throws.
        mapView = (NMapView) view.findViewById(R.id.mapView);
        mapView.setNcpClientId("YOUR_NCP_CLIENT_ID");

        // Clickable, enabled and focused so the map view receives touch and key input.
        mapView.setClickable(true);
        mapView.setEnabled(true);
        mapView.setFocusable(true);
        mapView.setFocusableInTouchMode(true);
        mapView.requestFocus();

        // attach the NMapView to mapController
        mapController.attach(mapView);

        // register listeners
        mapView.setOnMapViewTouchEventListener(touchListener);
        mapView.setOnMapStateChangeListener(mapStateListener);
        mapView.setOnMapViewDelegate(mapDelegate);

        // onMapReady fires after the listeners are registered but before the density call below.
        if(callback != null) {
            callback.onMapReady();
        }

        // Both branches pass the same density; only the boolean depends on Lollipop or later.
        if (AppUtil.isLollipopOrLater()) {
            mapView.setMapScale(getResources().getDisplayMetrics().density, true);
        } else {
            mapView.setMapScale(getResources().getDisplayMetrics().density, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nothing else calls initMap, so if getView() is null here the map is never set up.
        initMap();
    }

    /**
     * Here and in onResume() and onPause(), super runs before the controller call.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapController.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapController.onPause();
    }

    /**
     * The controller call comes before super here and in onDestroy(), the reverse of onStart(),
     * onResume() and onPause().
     */
    @Override
    public void onStop() {
        mapController.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mapController.onDestroy();
        super.onDestroy();
    }

}
