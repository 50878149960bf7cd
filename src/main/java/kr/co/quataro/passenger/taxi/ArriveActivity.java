/*
 * Shows the arrival summary for a finished ride and collects a driver rating. onCreate binds views
 * and runs initTracker, which sets up the toolbar, side menu and map fragment, fills the labels
 * from the "info" extra, registers the close receiver, broadcasts the destination screen's close
 * action and sets the call state to IDLE. When the map fragment calls onMapReady, a location
 * manager starts. Its first update saves the coordinates and, if there is a current point, centres
 * the map, draws an overlay and starts a reverse-geocode request whose callback fills the
 * destination label; updates are then turned off. The review button opens DialogRating, and the
 * score goes out through apiClient, with a note dialog first for scores of 1 or less.
 */
package kr.co.quataro.passenger.taxi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.List;
import java.util.Locale;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.ApiClient;
import kr.co.quataro.passenger.api.GeocodeService;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.DialogRating;
import kr.co.quataro.passenger.dialog.RatingOptionDialog;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.marker.MapOverlayHelper;
import kr.co.quataro.passenger.marker.MarkerDrawableProvider;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import kr.co.quataro.passenger.models.parcelable.ModelArriveInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelPassengerDrvRate;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPassengerDrvRate;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.sidemenu.NavigationViewListener;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * It implements MapFragment.OnMapReadyListener, so the map fields below are filled only when
 * onMapReady is called back.
 */
@Deprecated
public class ArriveActivity extends BaseActivity implements MapFragment.OnMapReadyListener {
    @BindView(R.id.btnMenu)
    Button btnMenu;

    @BindView(R.id.layout_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_navigation)
    NavigationView navigationView;

    @BindView(R.id.textDeparture)
    TextView textDeparture;

    @BindView(R.id.textDestination)
    TextView textDestination;

    @BindView(R.id.textTimeDrive)
    TextView textTimeDrive;

    @BindView(R.id.textTimeStart)
    TextView textTimeStart;

    @BindView(R.id.textTimeEnd)
    TextView textTimeEnd;

    @BindView(R.id.textFeeExtra)
    TextView textFeeExtra;

    @BindView(R.id.textNumberTaxi)
    TextView textNumberTaxi;

    @BindView(R.id.mapContainer)
    LinearLayout container;

    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;

    ModelArriveInfo arriveInfo;

    TaxiRequestService apiClient;

    /**
     * Holds the score from DialogRating between onScoreConfirmed and the note dialog's submit,
     * where sendRatingWithNote reads it.
     */
    int selectedRating;

    /**
     * Holds the overlay returned by the last drawRoute call, and that overlay is passed back into
     * addPoiOverlay on the next call.
     */
    PoiDataOverlay routeState;
    MapOverlayHelper routeDrawer;
    /**
     * Reassigned on every requestAddress call from ApiClient.getNaverRetrofit.
     */
    Retrofit serviceLocator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrive);
        // bind must run before initTracker, since setupToolbar, setupNavigation and showArriveInfo
        // all use the bound views.
        ButterKnife.bind(this);
        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_get_off);
    }

    private void initTracker() {
        setupToolbar();
        setupNavigation();

        // routeDrawer is created here, before any location update can arrive, because drawRoute in
        // the location listener uses it.
        initRouteDrawer();

        // The transaction is committed here, but mapView, mapController and the overlays stay null
        // until onMapReady is called back.
        initMapFragment();

        readArriveInfo();
        initApiClient();
        registerCloseReceiver();
        sendMoveToDestination();
        setIdleCallState();
    }

    private void setIdleCallState() {
        AppStateManager.getInstance().setCallState(CallState.IDLE);
    }

    private void initRouteDrawer() {
        routeDrawer = new MapOverlayHelper();
    }

    private void initApiClient() {
        apiClient = new TaxiRequestServiceImpl(this);
    }

    private void sendMoveToDestination() {
        Intent intent = new Intent("kr.co.quataro.passenger.close.MoveToDestinationActivity");
        sendBroadcast(intent);
    }

    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        closeFilter.addAction("kr.co.quataro.passenger.close.ArriveActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // overlayManager is null until onMapReady and may already be disabled after the first fix,
        // so both checks are needed.
        if (overlayManager != null && overlayManager.isEnabled()) {
            overlayManager.disableMyLocation();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and the catch ignores it.
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    private void readArriveInfo() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or no "info" parcelable, the labels keep their layout text and
        // arriveInfo stays null.
        if (extras == null) {
            return;
        }
        arriveInfo = extras.getParcelable("info");
        if (arriveInfo != null) {
            showArriveInfo(arriveInfo);
        }
    }

    private void showArriveInfo(ModelArriveInfo arriveInfo) {
        textDeparture.setText(arriveInfo.getPlaceDeparture().getName());
        // %s accepts any type, so getTimeDrive is shown as returned, inside a fixed Korean minutes
        // label.
        textTimeDrive.setText(String.format(Locale.KOREA, "총 %s분", arriveInfo.getTimeDrive()));
        textTimeStart.setText(arriveInfo.getTimeStart());
        textTimeEnd.setText(arriveInfo.getTimeEnd());

        // The fee uses the resource format only when the shared call-waiting value equals "D". Any
        // other value, including null, takes the plain branch.
        if ("D".equals(AppStateManager.getInstance().getCallWaiting())) {
            textFeeExtra.setText(
                    String.format(Locale.KOREA, getString(R.string.fee_call_format_in_arrive),
                            arriveInfo.getFeeExtra()));
        } else {
            // %,d needs an integral fee and groups digits with commas under Locale.KOREA, so 12000
            // becomes "12,000원". A non-integral value would throw
            // IllegalFormatConversionException.
            textFeeExtra.setText(String.format(Locale.KOREA, "%,d원", arriveInfo.getFeeExtra()));
        }

        textNumberTaxi.setText(arriveInfo.getNumberTaxi());
    }

    // --------------------- 지도 ---------------------
    private MapFragment mapFragment;
    /**
     * These four map fields are all assigned in onMapReady, and each is null before that call.
     */
    private MapViewLifecycle mapOverlay;
    private NMapView mapView;
    private MapControllerBase mapController;
    private OverlayManager locationOverlay;

    private void initMapFragment() {
        mapFragment = new MapFragment();
        mapFragment.setCallback(this);
        mapFragment.setArguments(new Bundle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    /**
     * Created in onMapReady and shared by the OverlayManager and each drawRoute call.
     */
    private MarkerDrawableProvider markerManager;

    private Callback<ResponseModelCoordToAddress> addressCallback = new Callback<ResponseModelCoordToAddress>() {
        @Override
        public void onResponse(Call<ResponseModelCoordToAddress> call, Response<ResponseModelCoordToAddress> response) {
            // An unsuccessful HTTP response, a null body or an empty result list leaves
            // textDestination unchanged.
            if (!response.isSuccessful()) {
                return;
            }

            ResponseModelCoordToAddress responseModel = response.body();

            if (responseModel == null) {
                return;
            }

            List<ResponseModelCoordToAddress.Results> results = responseModel.getResults();
            if (results.isEmpty()) {
                return;
            }

            // admcode stays empty when no result is named "admcode", and in that case the label is
            // cleared.
            String admcode = "";

            // If several results are named "admcode", each one overwrites admcode and the last one
            // wins. The four area names are joined with single spaces, so areas A, B, C and D give
            // "A B C D".
            for (int i = 0; i < results.size(); i++) {
                if ("admcode".equals(results.get(i).getName())) {

                    admcode = results.get(i).getRegion().getArea1().getName() + " ";
                    admcode += results.get(i).getRegion().getArea2().getName() + " ";
                    admcode += results.get(i).getRegion().getArea3().getName() + " ";
                    admcode += results.get(i).getRegion().getArea4().getName();
                }
            }

            textDestination.setText(admcode);
        }

        @Override
        public void onFailure(Call<ResponseModelCoordToAddress> call, Throwable t) {
            // The alert appears only when the device reports no network and the activity is not
            // finishing. Other failures are ignored.
            if (!AppUtil.isNetworkConnected() && !isFinishing()) {
                AppUtil.showAlertDialog(ArriveActivity.this,
                        ArriveActivity.this.getResources().getString(R.string.network_off_error_message));
            }
        }
    };

    private void requestAddress(GeoPoint geoPoint) {
        serviceLocator = ApiClient.getInstance().getNaverRetrofit();
        // A new GeocodeService is created from the Naver Retrofit instance for each request.
        GeocodeService geocodeService = serviceLocator.create(GeocodeService.class);

        RequestModelCoordToAddress requestModel = new RequestModelCoordToAddress();
        requestModel.setCoords(geoPoint);

        // DataModel.getMap turns the request model into the map passed to reverseGeocode. enqueue
        // hands the result to addressCallback.
        Call<ResponseModelCoordToAddress> call = geocodeService.reverseGeocode(DataModel.getMap(requestModel));
        call.enqueue(addressCallback);
    }

    @Override
    public void onMapReady() {
        // The fragment's map view and controllers are read here, once the fragment reports that it
        // is ready.
        mapView = mapFragment.getMapView();
        mapOverlay = mapFragment.getMapController();
        mapController = mapView.getMapController();
        markerManager = new MarkerDrawableProvider(this);
        locationOverlay = new OverlayManager(this, mapView, markerManager);
        // markerManager and locationOverlay are set before the listener is added, because
        // onPointUpdate calls drawRoute, which uses both. The listener is added before
        // enableMyLocation so the first update reaches it.
        overlayManager = new NMapLocationManager(this);
        overlayManager.addListener(overlayListener);
        overlayManager.enableMyLocation(false);

    }

    private NMapLocationManager overlayManager;

    private void drawRoute(GeoPoint geoPoint) {
        routeState = routeDrawer.addPoiOverlay(locationOverlay, markerManager, routeState, geoPoint);
    }

    private final NMapLocationManager.LocationObserver overlayListener = new NMapLocationManager.LocationObserver() {
        @Override
        public void onPointChanged(NMapLocationManager locationManager, GeoPoint geoPoint) {

        }

        @Override
        public void onTimeout(NMapLocationManager locationManager) {

        }

        @Override
        public boolean onPointUpdate(NMapLocationManager locationManager, GeoPoint geoPoint) {
            // Every update is saved as floats, even one that arrives without a current point. This
            // narrows the double coordinates.
            AppPreferences.getInstance().setLongitude((float) geoPoint.getLongitude());
            AppPreferences.getInstance().setLatitude((float) geoPoint.getLatitude());

            // mapController is null until onMapReady. The check also skips the map, overlay and
            // address steps when the manager has no current point.
            if (locationManager.hasCurrentPoint() && mapController != null) {
                mapController.setCenterPointAndZoom(geoPoint, TypeDistance.Distance1.getZoomLevel());
                mapController.moveToPoint(geoPoint);

                drawRoute(geoPoint);
                requestAddress(geoPoint);
            }
            // 위치를 한 번 받으면 위치 수신을 끈다.
            if (locationManager.isEnabled()) {
                locationManager.disableMyLocation();
            }
            return true;
        }
    };

    // --------------------- 툴바 및 네비게이션 ---------------------

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // Without an action bar, the method returns before the drawer toggle and btnMenu's click
        // listener are set up.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);

        android.support.v7.app.ActionBarDrawerToggle drawer =
                new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        // The toggle's own indicator is disabled, and btnMenu opens the drawer instead. syncState
        // then aligns the toggle with the drawer's state.
        drawer.setDrawerIndicatorEnabled(false);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendScreenEvent(getString(R.string.ga_action_click_sidemenu));
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        drawer.syncState();

    }

    private void setupNavigation() {
        // NavigationViewListener receives this activity and the navigation view and handles the
        // side menu item selections.
        navigationView.setNavigationItemSelectedListener(
                new NavigationViewListener(this, navigationView));
    }

    // --------------------- 버튼 ---------------------

    @OnClick
    public void onClickBtnReview() {
        // The button id for this handler is assigned in ArriveActivity_ViewBinding.
        sendScreenEvent(getString(R.string.ga_action_click_btn_review_taxi));
        DialogRating dialog = new DialogRating(this, ratingListener);
        dialog.show();
    }

    @Override
    public void onBackPressed() {

        if (drawerLayout != null) {
            // 메뉴가 열려 있으면 메뉴부터 닫는다.
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
                return;
            }
        }

        super.onBackPressed();
    }

    // --------------------- 팝업 ---------------------

    /**
     * 별점선택 팝업창 리스너
     */
    private DialogRating.ScoreListener ratingListener = new DialogRating.ScoreListener() {
        @Override
        public void onScoreConfirmed(int score) {

            // selectedRating is recorded for every score, but only the note path reads it. For
            // example, a score of 1 opens RatingOptionDialog, while a score of 3 is sent at once
            // and the screen finishes.
            selectedRating = score;
            if (score <= 1) {
                // On this path nothing is sent and the screen stays open until RatingOptionDialog
                // calls onSubmit.
                RatingOptionDialog dialog = new RatingOptionDialog(ArriveActivity.this, submitMessageListener);
                dialog.show();
            } else {
                sendRating(score);
                finish();
            }
        }
    };

    private RatingOptionDialog.MessageSubmitListener submitMessageListener = new RatingOptionDialog.MessageSubmitListener() {
        @Override
        public void onSubmit(String message) {
            sendRatingWithNote(message);
            // finish follows the request immediately, without waiting for rateCallback.
            finish();
        }
    };

    // 추가 의견 같이 보내는 경우
    private void sendRatingWithNote(String note) {
        // Builds the same request as sendRating plus the note, with selectedRating in place of a
        // passed score.
        RequestModelPassengerDrvRate requestModel = new RequestModelPassengerDrvRate();
        requestModel.setAuth_key(AppStateManager.getInstance().getAuthKey());
        requestModel.setCallid(arriveInfo.getIdCall());
        requestModel.setRatingDriver(selectedRating);
        requestModel.setRatingDriverNote(note);
        apiClient.requestPassengerDrvRate(requestModel, rateCallback);

    }

    // 별점만 보내는 경우
    private void sendRating(int score) {
        RequestModelPassengerDrvRate requestModel = new RequestModelPassengerDrvRate();
        requestModel.setAuth_key(AppStateManager.getInstance().getAuthKey());
        // arriveInfo is only set when the "info" extra was present, and both rating methods read
        // the call id from it.
        requestModel.setCallid(arriveInfo.getIdCall());
        requestModel.setRatingDriver(score);
        apiClient.requestPassengerDrvRate(requestModel, rateCallback);

    }

    private ApiCallback<ResponseModelPassengerDrvRate> rateCallback = new ApiCallback<ResponseModelPassengerDrvRate>(this) {
        @Override
        public void onResponse(Call<ResponseModelPassengerDrvRate> call, Response<ResponseModelPassengerDrvRate> response) {
            super.onResponse(call, response);
            // When handleErrorResponse returns true the body is not read; otherwise a non-null
            // body is only logged.
            if (handleErrorResponse(response)) {
                return;
            }

            ResponseModelPassengerDrvRate result = response.body();
            if (result == null) {
                return;
            }
            DebugLogger.logDebugWithTag("ArriveActivity", "callback::" + result.toString());
        }

        @Override
        public void onFailure(Call<ResponseModelPassengerDrvRate> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
}
