/*
 * Shows the waiting screen after a driver accepts a call: trip details, a map with departure, taxi
 * and route overlays, and actions to cancel or dial the driver. onCreate leaves unless the shared
 * call state is ACCEPT, then reads the trip from the "info" extra and adds the map fragment.
 * Details and markers are drawn only in onMapReady, which also starts push polling. While the
 * screen is resumed, a CountDownTimer fetches the driver's position and redraws the markers;
 * onPause stops it. Cancelling goes through a confirmation dialog and CallCancelController, and
 * public static flags make the screen close on its next resume.
 */
package kr.co.quataro.passenger.taxi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhn.android.callout.MarkerOverlay;
import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.HashMap;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.dialog.DialogMsgToPassenger;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.marker.MapOverlayHelper;
import kr.co.quataro.passenger.marker.MarkerDrawableProvider;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.parcelable.ModelTaxiWaitingInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

public class TaxiWaitingActivity extends BaseActivity implements MapFragment.OnMapReadyListener {

    public static final String TAG = TaxiWaitingActivity.class.getSimpleName();

    /**
     * Points to the most recently created instance and is set in onCreate.
     */
    public static AppCompatActivity instance;
    /**
     * Read and reset in onResume. When true, the screen opens CallCanceledActivity and finishes.
     */
    public static boolean callCanceled;
    /**
     * When true, onResume finishes the screen without showing the cancelled screen. callCanceled
     * takes precedence when both flags are set.
     */
    public static boolean finishOnResume;

    @BindView(R.id.textWaitingMessage)
    TextView textWaitingMessage;

    @BindView(R.id.textTypeTaxi)
    TextView textTypeTaxi;

    @BindView(R.id.textNumberTaxi)
    TextView textNumberTaxi;

    @BindView(R.id.textDeparture)
    TextView textDeparture;

    @BindView(R.id.textDestination)
    TextView textDestination;

    @BindView(R.id.textExtraFee)
    TextView textExtraFee;

    /**
     * overlay view of taxi
     */
    PoiDataOverlay taxiMarker;
    /**
     * Like taxiMarker, holds the overlay returned by the last draw so the next update receives the
     * previous one.
     */
    PoiDataOverlay departureMarker;

    /**
     * view of route for driver
     */
    MarkerOverlay driverRoute;

    /**
     * info of waiting view
     */
    ModelTaxiWaitingInfo waitingInfo;

    /**
     * Registered in onCreate and unregistered in onDestroy. It lets a broadcast of this screen's
     * close action end the activity.
     */
    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;

    /**
     * variables of navermap
     */
    private MapFragment mapFragment;
    private MapViewLifecycle mapOverlayManager;
    private NMapView mapView;
    private MapControllerBase mapController;
    private NMapLocationManager myLocationOverlay;

    private MarkerDrawableProvider mapOverlayHelper;
    private OverlayManager mapOverlayCreator;

    /**
     * Default value until onMapReady replaces it with the map's actual zoom. It is passed to the
     * taxi overlay on every redraw.
     */
    private int zoomLevel = 7;
    private double lastLatitude = 0;
    private double lastLongitude = 0;

    /**
     * dialogs
     */
    private DialogAlert cancelDialog;
    private DialogMsgToPassenger timeoutDialog;

    /**
     * handler for cancel call
     */
    CallCanceler callCancelHandler;

    /**
     * tel number for call to driver
     */
    String phoneNumber;


    /**
     * executor and requester for driverInfo
     */
    TaxiRequestService driverInfoRequester;

    MapOverlayHelper mapDrawer;

    /**
     * Null until initTracker runs at the end of onCreate, which is why startPolling and
     * stopPolling check for null.
     */
    private CountDownTimer driverPollTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_waiting);
        ButterKnife.bind(this);

        // These statics are reset before the call state check, so flags left by an earlier
        // instance are cleared even when this one finishes at once.
        instance = this;
        callCanceled = false;
        finishOnResume = false;

        // Any state other than ACCEPT means there is no accepted call to show. Finishing here
        // skips all setup below, including registering the receiver.
        if (!CallState.ACCEPT.equals(AppStateManager.getInstance().getCallState())) {
            finish();
            return;
        }

        // waitingInfo is read before the fragment is added because onMapReady draws from it. The
        // handlers and the tracker must exist before onResume uses them.
        loadWaitingInfo();
        initMarkerHelper();
        initMapFragment();


        initHandlers();
        registerCloseReceiver();
        sendCloseBroadcasts();
        initTracker();
    }

    private void initTracker() {
        // polls the driver position every 2 seconds and restarts itself when finished
        driverPollTimer = new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
                requestDriverInfo();
                DebugLogger.logDebugWithTag(TAG, "CountDownTimer > onTick");
            }

            @Override
            public void onFinish() {
                start();
            }
        };
    }

    private void startPolling() {
        if (driverPollTimer != null) {
            driverPollTimer.start();
        }
    }

    private void stopPolling() {
        if (driverPollTimer != null) {
            driverPollTimer.cancel();
        }
    }

    private void initMarkerHelper() {
        mapDrawer = new MapOverlayHelper();
    }

    private void initMapFragment() {
        mapFragment = new MapFragment();
        // The callback lets the fragment call onMapReady once its map view exists. The empty
        // bundle gives the fragment non-null arguments.
        mapFragment.setCallback(this);

        Bundle bundle = new Bundle();
        mapFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @Override
    public void onMapReady() {
        mapView = mapFragment.getMapView();
        mapView.setOffset(100, 100);
        mapOverlayManager = mapFragment.getMapController();
        mapController = mapView.getMapController();
        //driver marker and departure marker
        mapOverlayHelper = new MarkerDrawableProvider(this);
        mapOverlayCreator = new OverlayManager(this, mapView, mapOverlayHelper);
        myLocationOverlay = new NMapLocationManager(this);
        // Replaces the default of 7 so taxi markers match the map's starting zoom.
        zoomLevel = mapController.getZoomLevel();

        // Drawing waits until now because the marker helpers need mapView and mapOverlayCreator,
        // which exist only after the map is ready.
        showWaitingInfo(waitingInfo);

    }


    private void loadWaitingInfo() {
        Bundle extras = getIntent().getExtras();
        // With no extras, waitingInfo stays null. The display, polling and click code all read it,
        // so the screen must be started with the "info" extra.
        if (extras == null)
            return;
        waitingInfo = (ModelTaxiWaitingInfo) extras.getParcelable("info");
    }

    private void showWaitingInfo(ModelTaxiWaitingInfo info) {
        this.waitingInfo = info;
        textWaitingMessage.setText(String.format(getString(R.string.taxi_waiting_time_information), info.getTimeWait()));
        textTypeTaxi.setText("(" + info.getTypeTaxi() + ")");
        textNumberTaxi.setText(info.getNumberTaxi());
        textDeparture.setText(info.getPlaceDeparture().getName());
        textDestination.setText(info.getPlaceDestination().getName());

        int feeExtra = info.getFeeExtra();
        // In "D" mode only a nonzero extra fee is shown: 0 hides the label, while 1000 is
        // formatted into fee_call_format_in_call. Any other mode shows the expected fee and time
        // instead.
        if ("D".equals(AppStateManager.getInstance().getCallWaiting())) {
            if (feeExtra == 0) {
                textExtraFee.setVisibility(View.GONE);
            } else {
                textExtraFee.setText(String.format(getString(R.string.fee_call_format_in_call), feeExtra));
            }
        } else {
            textExtraFee.setText(String.format(getString(R.string.expect_fee_format), info.getFee(), info.getTimeExpect()));
        }

        phoneNumber = info.getNumberPhone();

        // Runs after the text is set. Each call of this method starts the push polling service
        // again with the same call id.
        updateMapMarkers();
        startPushPolling();
    }


    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        // The action string must match what senders use to close this screen. sendCloseBroadcasts
        // uses the same naming pattern for the other two waiting screens.
        closeFilter.addAction("kr.co.quataro.passenger.close.TaxiWaitingActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    private void initHandlers() {
        driverInfoRequester = new TaxiRequestServiceImpl(this);
        callCancelHandler = new CallCancelController(this);
    }

    /**
     * Sends the close actions named for the direct and quick call waiting screens, following the
     * same pattern this screen registers for its own close action.
     */
    private void sendCloseBroadcasts() {
        sendBroadcast(new Intent("kr.co.quataro.passenger.close.DirectCallWaitingActivity"));
        sendBroadcast(new Intent("kr.co.quataro.passenger.close.QuickCallWaitingActivity"));
    }

    private void startPushPolling() {
        PushPollingService.startService(this, waitingInfo.getIdCall());
    }

    /**
     * All three overlays are redrawn from waitingInfo, so storing a new driver position and angle
     * there before calling this moves both the taxi and the route.
     */
    private void updateMapMarkers() {
        //Draw departure marker
        updateDepartureMarker(waitingInfo.getPlaceDeparture().getCoord());
        //Draw taxi marker
        updateTaxiMarker(waitingInfo.getTypeTaxi(), waitingInfo.getPositionDriver(), waitingInfo.getAngle());
        //Draw route
        updateDriverRoute(waitingInfo.getPlaceDeparture().getCoord(), waitingInfo.getPositionDriver());
    }

    private void updateDepartureMarker(GeoPoint position) {
        // The helper receives the previous overlay and returns the one to keep. The field must be
        // reassigned so the next redraw starts from the latest result.
        departureMarker = mapDrawer.addSizedPoiOverlay(mapOverlayCreator, mapOverlayHelper, departureMarker, position);
    }

    private void updateDriverRoute(GeoPoint departurePosition, GeoPoint driverPosition) {
        driverRoute = mapDrawer.addRouteOverlay(mapOverlayCreator, driverRoute, departurePosition, driverPosition);
    }


    private void updateTaxiMarker(String typeTaxi, GeoPoint position, int angle) {
        // The string type from waitingInfo is mapped to TypeTaxi so the helper can pick the
        // matching taxi marker.
        TypeTaxi type = TypeTaxi.getType(typeTaxi);
        taxiMarker = mapDrawer.addTaxiOverlay(mapOverlayCreator, mapOverlayHelper, taxiMarker, type, position, angle, zoomLevel);
    }

    /**
     * The annotation has no ids; the binding class attaches this method to the labelCancelCall
     * view.
     */
    @OnClick
    public void onClickLabelCancelCall() {
        showCancelDialog();
    }

    private void showCancelDialog() {

        // Maps each keyword to a color for highlightKeywords. Here the single highlight word is
        // shown in red inside the confirmation text.
        Map<String, Integer> pointMap = new HashMap<>();
        String keyword = getString(R.string.dialog_call_cancel_yn_highlight);

        String message = String.format(getString(R.string.dialog_direct_call_cancel_yn), keyword);
        pointMap.put(keyword, getResources().getColor(R.color.red));

        cancelDialog = new DialogAlert(this);
        cancelDialog.setMessage(TextUtil.highlightKeywords(message, pointMap));
        cancelDialog.setPositiveText(R.string.yes);
        cancelDialog.setNegativeText(R.string.no);
        // Only the positive button has a listener. Choosing it dismisses the dialog before the
        // cancel request starts.
        cancelDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog.dismiss();
                cancelCall();
            }
        });

        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    private void cancelCall() {
        // ACCEPT is the state the cancel expects, so the request is dropped if the call has moved
        // on. The true flag finishes this screen after a successful cancel.
        callCancelHandler.cancelCall(waitingInfo.getIdCall(), CallState.ACCEPT, true);
    }

    /**
     * The binding class attaches this method to the btnCall view.
     */
    @OnClick
    public void onClickBtnCall() {
        String telUri = "tel:" + waitingInfo.getNumberPhone();

        // ACTION_DIAL opens the dialer with the number filled in, so the user places the call and
        // no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
        sendScreenEvent(getString(R.string.ga_action_click_btn_call_to_driver));
    }

    private void requestDriverInfo() {
        RequestModelDrvInfo requestModelDrvInfo = new RequestModelDrvInfo();
        requestModelDrvInfo.setAuth_key(AppStateManager.getInstance().getAuthKey());
        // The driver is identified by drvseq from the accepted call. The auth key is read again on
        // every poll.
        requestModelDrvInfo.setDrvseq(waitingInfo.getDrvseq());

        driverInfoRequester.requestDrvInfo(requestModelDrvInfo, new ApiCallback<ResponseModelDrvInfo>(this) {
            @Override
            public void onResponse(Call<ResponseModelDrvInfo> call, Response<ResponseModelDrvInfo> response) {
                super.onResponse(call, response);

                if (handleErrorResponse(response))
                    return;

                ResponseModelDrvInfo data = response.body();
                if (data == null)
                    return;
                // Only the first entry of drv_info is used. An empty list leaves the markers where
                // they are.
                if (data.getDrv_info().isEmpty())
                    return;
                ResponseModelDrvInfo.DrvInfoVO drvInfo = data.getDrv_info().get(0);

                //지도 갱신
                waitingInfo.setAngle(drvInfo.getAngle());
                // The position and angle are stored even before the map is ready, so the first
                // draw in onMapReady uses the newest values.
                waitingInfo.setPositionDriver(new GeoPoint(drvInfo.getPos_x(), drvInfo.getPos_y()));
                // mapOverlayCreator is set in onMapReady, so null here means the map is not ready
                // yet and drawing must wait.
                if (mapOverlayCreator == null)
                    return;
                updateMapMarkers();
            }

            @Override
            public void onFailure(Call<ResponseModelDrvInfo> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is ignored so the rest of the teardown still runs.
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
            // Pass;
        }

        // Dismissing dialogs that are still showing keeps their windows from outliving the
        // activity.
        if (cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();
        if (timeoutDialog != null && timeoutDialog.isShowing())
            timeoutDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; like the cancel label, it asks the user to
        // confirm cancelling.
        showCancelDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A cancelled call takes priority over a plain finish request. Each flag is reset before
        // acting, so it takes effect only once.
        if (callCanceled) {
            callCanceled = false;
            openCallCanceled();
            finish();
        } else if (finishOnResume) {
            finishOnResume = false;
            finish();
        }

        // finish() only schedules the teardown, so the status check and polling below still run
        // for this resume. onPause stops the polling again.
        checkCallStatus();
        startPolling();
    }

    private void openCallCanceled() {
        Intent intent = new Intent(this, CallCanceledActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        // CLEAR_TOP with SINGLE_TOP reuses an existing CallCanceledActivity in the task and closes
        // the activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
    }

    private void checkCallStatus() {
        // Runs on every resume, even after a finish request above, using the call id from
        // waitingInfo.
        callCancelHandler.clearCall(waitingInfo.getIdCall());
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_wait_taxi);
    }
}
