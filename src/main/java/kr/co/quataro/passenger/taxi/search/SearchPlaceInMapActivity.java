/*
 * Lets the user pick a place by moving a map under a fixed pin and turning the map center into a
 * name and an address by reverse geocoding. MapFragment is added during onCreate. When it calls
 * onMapReady, the map controller and the location manager are wired up, and the starting center
 * and pin style are read from the intent extras. Map init, the end of a drag and a location fix
 * each call requestAddress. Its reply fills the labels and selectedPlace, and the button returns
 * that place as the activity result once the region checks pass.
 */
package kr.co.quataro.passenger.taxi.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhn.android.callout.OverlayManager;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ApiClient;
import kr.co.quataro.passenger.api.GeocodeService;
import kr.co.quataro.passenger.api.MessageResponse;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.marker.MapOverlayHelper;
import kr.co.quataro.passenger.marker.MarkerDrawableProvider;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.TextUtil;

public class SearchPlaceInMapActivity extends BaseActivity implements MapFragment.OnMapReadyListener {
    @BindView(R.id.button)
    Button          button;
    @BindView(R.id.toolbar)
    Toolbar         toolbar;
    @BindView(R.id.btnBack)
    Button          btnBack;
    @BindView(R.id.mapContainer)
    LinearLayout    container;
    @BindView(R.id.textName)
    TextView        textName;
    @BindView(R.id.textAddress)
    TextView        textAddress;

    @BindView(R.id.iv_circle_point) ImageView mIvCirclePoint;
    @BindView(R.id.iv_pin_point) ImageView mIvPinPoint;

    private NMapView mapView;
    private MapViewLifecycle mapOverlays;
    private MapControllerBase mapController;

    /**
     * Last center reported by the map or read from the extras. requestAddress takes its own
     * parameter, so this field is not the point that gets geocoded.
     */
    GeoPoint center;
    /**
     * Chooses the pin style and button text in readIntentExtras, and stays 0 when no extras
     * arrive.
     */
    int requestCode;

    /**
     * Set by requestAddress and read by the error path of geocodeCallback, so it is null until the
     * first request.
     */
    Retrofit retrofit;

    /**
     * Identity token for the newest request. geocodeCallback compares each reply's call against
     * it, and onScroll sets it to null to drop any reply still in flight.
     */
    private Call<ResponseModelCoordToAddress> lastCall;
    /**
     * Coordinate sent with lastCall, kept so the reply is stored with the point it was requested
     * for even if the map has moved since.
     */
    private GeoPoint lastCallCenter;

    /**
     * Null until a geocode reply succeeds. validateSelection rejects null, so the button cannot
     * return an unresolved place.
     */
    private ModelPlace selectedPlace;

    private MapFragment mapFragment;
    MapOverlayHelper mapHelper;
    private NMapLocationManager locationManager;
    private MarkerDrawableProvider markerManager;
    private OverlayManager poiHelper;

    /**
     * Turns a reverse-geocode reply into the two labels and selectedPlace. The view updates here
     * rely on Retrofit delivering callbacks on the Android main thread.
     */
    private Callback<ResponseModelCoordToAddress> geocodeCallback = new Callback<ResponseModelCoordToAddress>() {
        @Override
        public void onResponse(Call<ResponseModelCoordToAddress> call, Response<ResponseModelCoordToAddress> response) {
            // Replies to earlier or superseded requests are ignored.
            if (call != lastCall) return;

            // For an HTTP error, the server message is parsed from the error body and shown as a
            // toast; if parsing throws IOException, nothing is shown. In both cases the labels and
            // button keep their current state.
            if (!response.isSuccessful()) {
                try {
                    MessageResponse message = MessageResponse.parse(retrofit, response.errorBody());
                    AppUtil.showToast(SearchPlaceInMapActivity.this, message.getMessage(), Toast.LENGTH_SHORT);
                } catch (IOException e) {
                }
                return;
            }

            ResponseModelCoordToAddress result = response.body();

            // A successful reply with no body is dropped silently, leaving the previous labels and
            // button state.
            if (result == null) return;

            List<ResponseModelCoordToAddress.Results> list = result.getResults();

            // With no results the labels keep what they showed, for example the placeholder set by
            // onScroll, and the button stays disabled.
            if (list.isEmpty()) {
                AppUtil.showToast(SearchPlaceInMapActivity.this, "해당 좌표에 대한 주소 검색 결과가 없습니다.", Toast.LENGTH_SHORT);
                return;
            }

            String nameText = "";
            String addressText = "";

            // Only entries named admcode and roadaddr are used. Each match assigns its string
            // afresh, so if a name repeats, the last entry wins.
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).getName();
                ResponseModelCoordToAddress.Results coord = list.get(i);

                // Administrative address: the area1 to area4 names joined by single spaces.
                if ("admcode".equals(name)) {
                    addressText = coord.getRegion().getArea1().getName() + " ";
                    addressText += coord.getRegion().getArea2().getName() + " ";
                    addressText += coord.getRegion().getArea3().getName() + " ";
                    addressText += coord.getRegion().getArea4().getName();
                }

                // Road address: area1 to area3 always, then area4, land name, number1 and the
                // addition0 value, each appended only when non-empty, then trimmed. Example: areas
                // A, B, C, an empty area4, land R, number 12 and an empty addition give "A B C R
                // 12".
                if ("roadaddr".equals(name)) {
                    nameText = coord.getRegion().getArea1().getName() + " ";
                    nameText += coord.getRegion().getArea2().getName() + " ";
                    nameText += coord.getRegion().getArea3().getName() + " ";
                    String road = coord.getRegion().getArea4().getName();
                    nameText += TextUtil.isNotEmpty(road) ? road + " " : "";
                    road = coord.getLand().getName();
                    nameText += TextUtil.isNotEmpty(road) ? road + " " : "";
                    road = coord.getLand().getNumber1();
                    nameText += TextUtil.isNotEmpty(road) ? road + " " : "";
                    road = coord.getLand().getAddition0().getValue();
                    nameText += TextUtil.isNotEmpty(road) ? road + " " : "";
                    nameText = nameText.trim();
                }
            }

            // Each label falls back to the other, so a reply with only admcode shows the
            // administrative address in both. If both are empty, both labels stay empty.
            if (TextUtil.isEmpty((CharSequence) nameText)) {
                nameText = addressText;
            } else if (TextUtil.isEmpty((CharSequence) addressText)) {
                addressText = nameText;
            }

            textName.setText(nameText);
            textAddress.setText(addressText);

            // The stored coordinate is the one the request was made for.
            double lat = lastCallCenter.getLongitude();
            double lng = lastCallCenter.getLatitude();

            selectedPlace = new ModelPlace();

            selectedPlace.setName(nameText);
            selectedPlace.setAddress(addressText);
            selectedPlace.setCoord(new GeoPoint(lat, lng));

            // The button is enabled only here, so confirming is possible only after a reply has
            // produced selectedPlace.
            button.setEnabled(true);

            selectedPlace = new ModelPlace();
            selectedPlace.setName(nameText);
            selectedPlace.setAddress(addressText);
            selectedPlace.setCoord(new GeoPoint(lat, lng));
            button.setEnabled(true);
        }

        @Override
        public void onFailure(Call<ResponseModelCoordToAddress> call, Throwable t) {
            // When offline, a dialog replaces the toast, and it is shown only while the activity
            // is not finishing, because a dialog needs a live window.
            if (!AppUtil.isNetworkConnected()) {
                if (!isFinishing()) {
                    AppUtil.showAlertDialog(SearchPlaceInMapActivity.this, getResources().getString(R.string.network_off_error_message));
                }
                return;
            }

            AppUtil.showToast(SearchPlaceInMapActivity.this, "주소 변환에 실패했습니다.", Toast.LENGTH_SHORT);
        }
    };

    private NMapView.OnMapStateChangeListener mapStateListener = new NMapView.OnMapStateChangeListener() {
        // 오류 정보가 없으면 지도 중심 좌표의 주소를 조회한다.
        @Override
        public void onInitResult(NMapView mapView, ApiError errorInfo) {
            if (errorInfo == null) {
                requestAddress(mapController.getCenterGeoPoint());
            } else {
                AppUtil.showAlertDialog(SearchPlaceInMapActivity.this, getString(R.string.dialog_naver_map_error));
            }
        }

        @Override
        public void onCenterChanged(NMapView view, GeoPoint point) {
            // Only records the center. No request is sent here, so intermediate centers during a
            // drag do not each trigger geocoding.
            center = point;
        }

        @Override
        public void onCenterChangeFinished(NMapView view) {}

        @Override
        public void onZoomChanged(NMapView mapView, int level) {
        }

        @Override
        public void onAnimationStateChanged(NMapView mapView, int animType, int animState) {
        }
    };

    // 받은 좌표로 지도 중심을 옮기고 그 주소를 조회한다.
    private final NMapLocationManager.LocationObserver locationListener = new NMapLocationManager.LocationObserver() {

        @Override
        public boolean onPointUpdate(NMapLocationManager locationManager, GeoPoint point) {
            // Without a current point the map does not move, but location is still switched off
            // below.
            if (locationManager.hasCurrentPoint()) {
                if (mapController == null) {
                    // Returning false here also skips the isEnabled()/disableMyLocation() step below.
                    return false;
                }

                mapController.setCenterPoint(point);
                mapController.moveToPoint(point);

                requestAddress(mapController.getCenterGeoPoint());
            }

            // Switching off after the first update makes each refresh a single fix;
            // refreshLocation enables it again.
            if (locationManager.isEnabled()) {
                locationManager.disableMyLocation();
            }

            return true;
        }

        @Override
        public void onTimeout(NMapLocationManager locationManager) {}

        @Override
        public void onPointChanged(NMapLocationManager locationManager, GeoPoint point) {
        }
    };

    /**
     * When a drag starts, the labels are blanked and the button is disabled, so a place that no
     * longer matches the map cannot be confirmed. The onTouchUp callback then requests the address for the
     * new position.
     */
    private final NMapView.OnMapViewTouchEventListener mapTouchListener = new NMapView.OnMapViewTouchEventListener() {
        @Override
        public void onScroll(NMapView view, MotionEvent v1, MotionEvent v2) {
            double lat = mapController.getCenterGeoPoint().getLongitude();
            double lng = mapController.getCenterGeoPoint().getLatitude();

            textName.setText("승차위치 확인 중...");
            textAddress.setText("");
            button.setEnabled(false);
            // Nulling lastCall makes geocodeCallback discard a reply already in flight, so an
            // address for the old position cannot overwrite the placeholder or re-enable the
            // button mid-drag.
            lastCall = null;
        }

        @Override
        public void onTouchUp(NMapView view, MotionEvent v1) {
            requestAddress(mapController.getCenterGeoPoint());
        }

        @Override
        public void onLongPressCanceled(NMapView view) {}

        @Override
        public void onLongPress(NMapView view, MotionEvent v1) {}

        @Override
        public void onTouchDown(NMapView view, MotionEvent v1) {}

        @Override
        public void onSingleTapUp(NMapView view, MotionEvent v1) {}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place_in_map);

        // Binding must come before initTracker, because setupToolbar uses the bound toolbar.
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so locationListener is not called after the activity is
        // destroyed.
        if (locationManager != null && locationManager.isEnabled()) {
            locationManager.disableMyLocation();
        }
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_search_place_in_map);
    }

    /**
     * The map-dependent fields are not set here; they are assigned later, in onMapReady.
     */
    private void initTracker() {
        setupToolbar();
        initHelper();
        setupMapFragment();
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();

        if (ab == null) return;

        ab.setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
    }

    private void initHelper() {
        mapHelper = new MapOverlayHelper();
    }

    private void setupMapFragment() {
        mapFragment = new MapFragment();
        mapFragment.setCallback(this);
        mapFragment.setMapStateListener(mapStateListener);
        mapFragment.setTouchListener(mapTouchListener);
        mapFragment.setArguments(new Bundle());

        // commit is asynchronous, so the fragment's map becomes usable only when the fragment
        // reports back through onMapReady.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @Override
    public void onMapReady() {
        // mapOverlays comes from the fragment's getMapController, while mapController comes from
        // the view. readIntentExtras runs last because it moves mapController.
        mapView = mapFragment.getMapView();
        mapOverlays = mapFragment.getMapController();
        mapController = mapView.getMapController();

        markerManager = new MarkerDrawableProvider(this);
        poiHelper = new OverlayManager(this, mapView, markerManager);

        // locationListener receives fixes only after refreshLocation enables this manager.
        locationManager = new NMapLocationManager(this);
        locationManager.addListener(locationListener);

        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        // Without extras, the map keeps its default center and the pin views keep their layout
        // visibility.
        if (extras == null) return;

        // center is read as a Parcelable GeoPoint under the key "center", and req_code selects the
        // style below.
        center = extras.getParcelable("center");
        requestCode = extras.getInt("req_code");

        mapController.setCenterPoint(center);
        mapController.moveToPoint(center);
        mapController.setZoomLevel(TypeDistance.Distance1.getZoomLevel());

        // 100 shows the departure pin, 200 the destination pin, and 300 hides the pin in favour of
        // the circle with favorite text. Any other value changes neither the views nor the button
        // text.
        if (requestCode == 100) {
            mIvPinPoint.setBackgroundResource(R.drawable.ic_map_departure);
            mIvPinPoint.setVisibility(View.VISIBLE);
            mIvCirclePoint.setVisibility(View.GONE);

            button.setText(R.string.search_place_in_map_button_departure);
        } else if (requestCode == 200) {
            mIvPinPoint.setBackgroundResource(R.drawable.ic_map_destination);
            mIvPinPoint.setVisibility(View.VISIBLE);
            mIvCirclePoint.setVisibility(View.GONE);

            button.setText(R.string.search_place_in_map_button_set_destination);
        } else if (requestCode == 300) {
            mIvPinPoint.setVisibility(View.GONE);
            mIvCirclePoint.setVisibility(View.VISIBLE);
            button.setText(R.string.search_place_in_map_button_set_favorite);
        }
    }

    @OnClick(R.id.btnBack)
    public void onClickBtnBack() {
        onBackPressed();
    }

    /**
     * The check is a prefix match on the address text, so it depends on the string built in
     * geocodeCallback.
     */
    private boolean isJejuAddress(ModelPlace place) {
        if (place == null) return false;

        String address = place.getAddress();

        return address.startsWith("제주특별자치도");
    }

    /**
     * A null place counts as unselectable, and so does any address starting with one of the
     * application's regionNames.
     */
    private boolean isUnselectableArea(ModelPlace place) {
        if (place == null) return true;

        for (String area : TMoneyTaxiApplication.regionNames) {
            if (place.getAddress().startsWith(area)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the place must be rejected, after showing a toast. The Jeju check returns
     * false for null, so a null place reaches the second check and gets that check's toast.
     */
    private boolean validateSelection(ModelPlace place) {
        if (isJejuAddress(place)) {
            AppUtil.showToast(this, "제주도는 선택할 수 없습니다.", Toast.LENGTH_SHORT);

            return true;
        }

        if (isUnselectableArea(place)) {
            AppUtil.showToast(this, "선택할 수 없는 지역입니다.", Toast.LENGTH_SHORT);

            return true;
        }

        return false;
    }

    @OnClick(R.id.button)
    public void onClickButton() {
        if (validateSelection(selectedPlace)) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("place", selectedPlace);

        intent.putExtras(bundle);
        // -1 is the value of Activity.RESULT_OK. The chosen place is returned under the key
        // "place".
        setResult(-1, intent);
        finish();
    }

    @OnClick(R.id.btnRefresh)
    public void onClickBtnRefresh() {
        refreshLocation();
    }

    private void refreshLocation() {
        // Returns early when checkGpsEnabled reports that GPS is off.
        if (!AppUtil.checkGpsEnabled((Context) this)) {
            return;
        }

        // Location stays on only until locationListener's first point update turns it off again.
        locationManager.enableMyLocation(false);
    }

    /**
     * retrofit is reassigned on each call because the error path parses error bodies with it.
     * Only the reply to the latest request sets the labels; replies to earlier requests are
     * ignored.
     */
    private void requestAddress(GeoPoint center) {
        retrofit = ApiClient.getInstance().getNaverRetrofit();
        GeocodeService service = retrofit.create(GeocodeService.class);

        RequestModelCoordToAddress request = new RequestModelCoordToAddress();
        request.setCoords(center);

        // DataModel.getMap turns the request model into query parameters for reverseGeocode.
        Map<String, String> queryMap = DataModel.getMap(request);

        Call<ResponseModelCoordToAddress> call = service.reverseGeocode(queryMap);
        // lastCall and lastCallCenter are set together before enqueue, so the callback sees the
        // matching pair for the newest request.
        lastCall = call;
        lastCallCenter = center;
        call.enqueue(geocodeCallback);
    }
}
