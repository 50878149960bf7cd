package kr.co.quataro.passenger.marker;

import android.os.Bundle;
import android.support.v4.a.i;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.c_2;
import com.nhn.android.maps.f;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.util.AppUtil;

/**
 * Map Fragment
 * <p>
 * This fragment handles naver map view and lifecycle.
 */

public class MapFragment extends i {
    public interface OnMapReadyListener {
        void onMapReady();
    }

    /**
     * Called only from initMap, once per d(Bundle), so it must be set before that runs.
     */
    OnMapReadyListener callback = null;

    public void setCallback(OnMapReadyListener callback) {
        this.callback = callback;
    }

    private NMapView mapView;
    private c_2 mapController;

    /**
     * Default ignores every event; replace it with setMapStateListener before d(Bundle).
     */
    private NMapView.b_2 mapStateListener = new NMapView.b_2() {
        @Override
        public void a(NMapView nMapView, int i, int i1) {

        }

        @Override
        public void a(NMapView nMapView, int i) {

        }

        @Override
        public void a(NMapView nMapView, com.nhn.android.maps.d.a_2 nMapError) {

        }

        @Override
        public void a(NMapView nMapView, com.nhn.android.maps.b.b_2 geoPoint) {

        }

        @Override
        public void a(NMapView nMapView) {

        }
    };

    /**
     * Default ignores every event; replace it with setTouchListener before d(Bundle).
     */
    private NMapView.e touchListener = new NMapView.e() {
        @Override
        public void a(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void a(NMapView nMapView) {

        }

        @Override
        public void b(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void c(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void d(NMapView nMapView, MotionEvent motionEvent) {

        }

        @Override
        public void a(NMapView nMapView, MotionEvent motionEvent, MotionEvent motionEvent1) {

        }
    };


    private NMapView.d mapDelegate = new NMapView.d() {

        @Override
        public boolean a() {
            return false;
        }
    };

    private final f.a_2 overlayListener = new f.a_2() {

        @Override
        public boolean a(f locationManager, com.nhn.android.maps.b.b_2 point) {
            return true;
        }

        @Override
        public void b(f locationManager, com.nhn.android.maps.b.b_2 point) {
        }

        @Override
        public void a(f locationManager) {
        }
    };

    /**
     * Takes effect only before initMap registers the listener; a later call changes the field but
     * not the registered listener.
     */
    public void setMapStateListener(NMapView.b_2 listener) {
        this.mapStateListener = listener;
    }

    /**
     * Like setMapStateListener, this only matters before initMap runs.
     */
    public void setTouchListener(NMapView.e listener) {
        this.touchListener = listener;
    }

    /**
     * Null until a(Bundle) runs.
     */
    public c_2 getMapController() {
        return mapController;
    }

    /**
     * Null until initMap runs, and stays null if r() returned null there.
     */
    public NMapView getMapView() {
        return mapView;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* We inflate the xml which gives us a view */
        return inflater.inflate(R.layout.fragment_naver_map, container, false);
    }

    /**
     * The controller is created here; initMap and every other override below use it without a null
     * check.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        mapController = new c_2(j());
        mapController.a();
    }

    /**
     * With no view, this returns before any listener is set or the callback runs.
     */
    private void initMap() {
        View view = r();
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
        mapController.a(mapView);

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
            mapView.a(k().getDisplayMetrics().density, true);
        } else {
            mapView.a(k().getDisplayMetrics().density, false);
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // Nothing else calls initMap, so if r() is null here the map is never set up.
        initMap();
    }

    /**
     * Here and in s() and t(), super runs before the controller call.
     */
    @Override
    public void d() {
        super.d();
        mapController.b();
    }

    @Override
    public void s() {
        super.s();
        mapController.c();
    }

    @Override
    public void t() {
        super.t();
        mapController.d();
    }

    /**
     * The controller call comes before super here and in u(), the reverse of d(), s() and t().
     */
    @Override
    public void e() {
        mapController.e();
        super.e();
    }

    @Override
    public void f() {
        super.f();
    }

    @Override
    public void u() {
        mapController.f();
        super.u();
    }

}
