/*
 * Shows the taxi a passenger has boarded on a map and keeps its marker moving toward the
 * destination until the screen is closed. onCreate binds views, adds the map fragment, reads the
 * ride info from the intent, asks the waiting and direct-call screens to close, starts push
 * polling and builds a two-second timer that onResume starts and onPause stops. Each tick asks the
 * server for the driver's position and angle, writes them into currentInfo and redraws the marker.
 * currentInfo is the shared state read by polling, the map callback and the safety-message flow.
 * Reporting a boarding refusal cancels the call and hands departure and destination to
 * DirectCallActivity.
 */
package kr.co.quataro.passenger.taxi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogBoardingReport;
import kr.co.quataro.passenger.dialog.DialogSafetyMessage;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.marker.MapOverlayHelper;
import kr.co.quataro.passenger.marker.MarkerDrawableProvider;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallCancel;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallCancel;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

/**
 * 목적지 이동 Screen
 *
 * @see DialogSafetyMessage
 */
public class MoveToDestinationActivity extends BaseActivity implements MapFragment.OnMapReadyListener {
    public static final String TAG = MoveToDestinationActivity.class.getSimpleName();
    /**
     * Marker returned by the last updateTaxiMarker call; it is passed back in on the next call so
     * the helper works on the existing overlay.
     */
    PoiDataOverlay taxiMarker;
    @BindView(R.id.tv_no_boarding_report)
    TextView mTvNoBoardingReport;
    TaxiRequestService apiClient;
    @BindView(R.id.textNumberTaxi)
    TextView textNumberTaxi;
    @BindView(R.id.textTypeTaxi)
    TextView textTypeTaxi;
    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;
    private MapFragment mapFragment;
    private NMapView mapView;
    /**
     * Zoom level handed to the marker helper; it is 7 until onMapReady overwrites it with the map
     * controller's level.
     */
    private int zoomLevel = 7;
    private MapOverlayHelper taxiMarkerFactory;
    private MapControllerBase mapController;
    private OverlayManager markerOverlay;
    private MapViewLifecycle mapOverlayManager;
    /**
     * Drawable source shared by markerOverlay and every updateTaxiMarker call; set in onMapReady.
     */
    private MarkerDrawableProvider mapOverlayHelper;
    private ModelMoveToDestinationInfo destinationInfo;
    /**
     * Call number sent with the boarding-refusal cancel; read from the "CAll_ID" extra and left
     * empty when that extra or the whole bundle is absent.
     */
    private String callId = "";
    private CountDownTimer pollTimer;
    MoveToDestinationActivity activity;
    DialogBoardingReport boardingReportDialog;
    /**
     * 현재 기사님의 위치에 관한 정보
     * (예를 들어 위치, 각도 등의 view에서 필요한 data)
     */
    ModelMoveToDestinationInfo currentInfo;
    DialogSafetyMessage safetyMessageDialog;
    String smsTargetNumber;
    String[] smsNumbers;
    private Handler smsHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                try {
                    AppUtil.sendSms(MoveToDestinationActivity.this, smsTargetNumber, smsNumbers[0]);
                    smsHandler.sendEmptyMessageDelayed(1, 100);
                } catch (Exception e) {
                    AppUtil.showToastRes(MoveToDestinationActivity.this, R.string.sms_send_fail_message,
                            Toast.LENGTH_SHORT);
                }
            } else {
                try {
                    AppUtil.sendSms(MoveToDestinationActivity.this, smsTargetNumber, smsNumbers[1]);
                } catch (Exception e) {
                    AppUtil.showToastRes(MoveToDestinationActivity.this, R.string.sms_send_fail_message,
                            Toast.LENGTH_SHORT);
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_to_destination);
        // Must run before readIntentExtras, which writes into the bound text views.
        ButterKnife.bind(this);
        // Kept for the API callbacks below, where this would refer to the anonymous callback
        // object.
        activity = this;

        initTaxiMarkerFactory();

        addMapFragment();

        // Sets destinationInfo and currentInfo, which startPushPolling below and the map and
        // polling code depend on, so this screen expects an "info" extra.
        readIntentExtras();

        // Lets other screens finish this one by broadcasting its close action; it is unregistered
        // in onDestroy.
        registerCloseReceiver();
        closeRelatedScreens();

        initApiClient();

        startPushPolling();
        // Only builds the timer; onResume starts it, so polling runs only while the screen is in
        // the foreground.
        initTimer();
    }

    @OnClick
    public void onClickMoveToDestinationCall() {

        // ACTION_DIAL opens the dialer with the driver's number filled in; the user still has to
        // place the call.
        String uri = "tel:" + destinationInfo.getPhoneNumber();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);

        sendScreenEvent(getString(R.string.ga_action_click_btn_call_to_driver));
    }

    @OnClick
    public void onClickNoBoardingReport() {
        Map<String, Integer> keywordColorMap = new HashMap();
        String keyword = getString(R.string.dialog_move_to_destination_no_boarding_contents_highlight);
        // Fills the taxi number and the highlight keyword into the dialog text; highlightKeywords
        // then colours that keyword red through keywordColorMap.
        String contents = String.format(
                getString(R.string.dialog_move_to_destination_no_boarding_contents),
                destinationInfo.getNumberTaxi(),
                keyword);
        keywordColorMap.put(keyword, getResources().getColor(R.color.red));

        boardingReportDialog = new DialogBoardingReport(this);
        boardingReportDialog.setContents(TextUtil.highlightKeywords(contents, keywordColorMap));
        boardingReportDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends the refusal cancel; the dialog stays open until that request
                // succeeds.
                initTracker();
            }
        });
        boardingReportDialog.setNegativeListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                boardingReportDialog.dismiss();
            }
        });

        if (!boardingReportDialog.isShowing()) {
            boardingReportDialog.show();
        }
    }

    private void initTracker() {
        RequestModelCallCancel params = new RequestModelCallCancel();
        params.setAuth_key(AppStateManager.getInstance().getAuthKey());//서비스키
        params.setCallid(callId);//호출번호
        params.setReq_type("B");//B:탑승거부
        apiClient.requestCallCancel(params, new ApiCallback<ResponseModelCallCancel>(this) {

            @Override
            public void onResponse(Call<ResponseModelCallCancel> call, Response<ResponseModelCallCancel> response) {
                super.onResponse(call, response);

                // handleErrorResponse returns true for an error response; the user stays on this
                // screen with the dialog still open and may retry.
                if (handleErrorResponse(response)) {
                    DebugLogger.logDebugWithTag(TAG, "콜 취소 실패");
                    AppUtil.showToast(activity, "호출 취소에 실패하였습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                DebugLogger.logDebugWithTag(TAG, "콜 취소 성공");

                // The shared call state is reset to IDLE only after the server has accepted the
                // cancel.
                AppStateManager.getInstance().setCallState(CallState.IDLE);
                boardingReportDialog.dismiss();

                //다이렉트 콜 화면으로 가기 위한 intent 설정
                Intent intent = new Intent(activity, DirectCallActivity.class);
                Bundle bundle = new Bundle();
                // Only departure and destination carry over, so the new direct call starts from
                // the same trip.
                ModelDirectCallInfo info = new ModelDirectCallInfo();
                info.setPlaceDeparture(destinationInfo.getPlaceDeparture());
                info.setPlaceDestination(destinationInfo.getPlaceDestination());
                bundle.putParcelable("info", info);
                intent.putExtras(bundle);

                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the
                // direct-call screen does not return here.
                finish();
            }

            @Override
            public void onFailure(Call<ResponseModelCallCancel> call, Throwable t) {
                super.onFailure(call, t);
                DebugLogger.logDebugWithTag(TAG, "콜 취소 실패");
                AppUtil.showToast(activity, "호출 취소에 실패하였습니다.", Toast.LENGTH_SHORT);
            }
        });
    }

    private void initTimer() {
        // Millis-in-future and interval are both 2000 ms, so each countdown ticks at its start and
        // then finishes; onFinish restarts it, which gives a driver-info request about every two
        // seconds.
        pollTimer = new CountDownTimer(2000, 2000) {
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

    private void startTimer() {
        if (pollTimer != null) {
            pollTimer.start();
        }
    }

    private void stopTimer() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
        return;
    }

    private void initApiClient() {
        apiClient = new TaxiRequestServiceImpl(this);
    }

    private void startPushPolling() {
        // Uses the call id from currentInfo, so readIntentExtras must have set currentInfo first.
        PushPollingService.startService(this, currentInfo.getIdCall());
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        destinationInfo = extras.getParcelable("info");
        callId = extras.getString("CAll_ID", "");

        if (destinationInfo != null) {
            showDestinationInfo(destinationInfo);
        }
    }

    private void showDestinationInfo(ModelMoveToDestinationInfo info) {
        textNumberTaxi.setText(info.getNumberTaxi());
        // Shows the type in parentheses with a fixed Korean locale, e.g. a type string X becomes
        // "(X)".
        textTypeTaxi.setText(String.format(Locale.KOREA, "(%s)", info.getTypeTaxi()));
        // From here currentInfo and destinationInfo are the same object, so positions written into
        // currentInfo by polling also show in destinationInfo.
        currentInfo = info;
    }

    private void closeRelatedScreens() {
        // Asks the waiting and direct-call screens to close by broadcasting their close actions.
        sendBroadcast(new Intent("kr.co.quataro.passenger.close.TaxiWaitingActivity"));
        sendBroadcast(new Intent("kr.co.quataro.passenger.close.DirectCallActivity"));
    }

    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        closeFilter.addAction("kr.co.quataro.passenger.close.MoveToDestinationActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    @Override
    public void onMapReady() {
        mapView = mapFragment.getMapView();
        mapView.setOffset(100, 100);

        mapOverlayManager = mapFragment.getMapController();
        mapController = mapView.getMapController();
        mapOverlayHelper = new MarkerDrawableProvider(this);
        markerOverlay = new OverlayManager(this, mapView, mapOverlayHelper);

        // Read once here; updateTaxiMarker uses this value for every marker it draws.
        zoomLevel = mapController.getZoomLevel();

        // Draws the marker at the position the intent supplied, without waiting for a poll reply.
        updateDriverPosition();
    }

    private void updateDriverPosition() {
        // Needs mapController and markerOverlay from onMapReady; each call redraws the marker and
        // recenters the map on the driver at the Distance1 zoom.
        updateTaxiMarker(currentInfo.getTypeTaxi(),
                currentInfo.getPositionDriver(),
                currentInfo.getAngle());

        mapController.setCenterPointAndZoom(currentInfo.getPositionDriver(),
                TypeDistance.Distance1.getZoomLevel());
    }

    private void initTaxiMarkerFactory() {
        taxiMarkerFactory = new MapOverlayHelper();
    }

    private void addMapFragment() {
        mapFragment = new MapFragment();
        // The fragment reports back through onMapReady, where the map objects used by
        // updateDriverPosition are created.
        mapFragment.setCallback(this);
        mapFragment.setArguments(new Bundle());

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @OnClick
    public void onClickLayoutSafetyMessage() {

        sendScreenEvent(getString(R.string.ga_dialog_safety_msg));
        try {
            // The dialog receives currentInfo, so it sees the latest polled position; if building
            // or showing it throws, the field is cleared and a toast is shown instead.
            safetyMessageDialog = new DialogSafetyMessage(this, currentInfo);
            safetyMessageDialog.show();
        } catch (Exception e) {
            AppUtil.showToastRes(this, R.string.fail_safety_message_popup, Toast.LENGTH_SHORT);
            safetyMessageDialog = null;
        }
    }

    /**
     * 목적지 이동하면서 기사의 정보를 polling 형태로 받기 위한
     * http request 함수
     */
    private void requestDriverInfo() {
        RequestModelDrvInfo params = new RequestModelDrvInfo();
        params.setAuth_key(AppStateManager.getInstance().getAuthKey());
        // Queries by the driver sequence number, not by the call id.
        params.setDrvseq(currentInfo.getDrvseq());

        apiClient.requestDrvInfo(params, new ApiCallback<ResponseModelDrvInfo>(this) {
            @Override
            public void onResponse(Call<ResponseModelDrvInfo> call, Response<ResponseModelDrvInfo> response) {
                super.onResponse(call, response);

                if (handleErrorResponse(response)) {
                    return;
                }

                ResponseModelDrvInfo model = response.body();
                if (model == null) {
                    return;
                }

                // An empty list leaves the last known position in place; when there are several
                // entries, only the first is used.
                if (model.getDrv_info().isEmpty()) {
                    return;
                }

                ResponseModelDrvInfo.DrvInfoVO drvInfo = model.getDrv_info().get(0);

                currentInfo.setAngle(drvInfo.getAngle());
                // pos_x and pos_y go into the GeoPoint in that order.
                currentInfo.setPositionDriver(new GeoPoint(drvInfo.getPos_x(), drvInfo.getPos_y()));
                updateDriverPosition();
            }

            @Override
            public void onFailure(Call<ResponseModelDrvInfo> call, Throwable t) {
                super.onFailure(call, t);
                if (isCanceled()) {
                    return;
                }
            }
        });
    }

    private void updateTaxiMarker(String typeString, GeoPoint currentGeoPoint, int angleMove) {
        // Maps the type string to a TypeTaxi, which is passed to the helper together with the
        // position, angle and zoomLevel.
        TypeTaxi typeTaxi = TypeTaxi.getType(typeString);

        // The old marker goes in and the returned one is kept, so the next update works on the
        // current overlay.
        taxiMarker = taxiMarkerFactory.addTaxiOverlay(markerOverlay, mapOverlayHelper,
                taxiMarker, typeTaxi, currentGeoPoint, angleMove, zoomLevel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is ignored.
        try {
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
        }

        // Dismisses an open safety dialog so it does not outlive the activity window.
        if (safetyMessageDialog != null && safetyMessageDialog.isShowing()) {
            safetyMessageDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1000 is handled; the safety dialog is closed and cleared whatever the
        // result.
        if (requestCode == 1000) {
            if (safetyMessageDialog != null && safetyMessageDialog.isShowing()) {
                safetyMessageDialog.dismiss();
            }

            safetyMessageDialog = null;

            if (resultCode == RESULT_OK) {
                try {
                    // Builds the safety message text from currentInfo; any exception from here to
                    // startActivity, including one from null result data, ends in the SMS failure
                    // toast.
                    String msg = AppUtil.buildSafetyMessage(
                            this,
                            currentInfo,
                            0).getMesage();
                    // Resolves the phone number from the URI returned in the result data.
                    smsTargetNumber = AppUtil.getContactPhone(this, data.getData());

                    Uri cellNumber = Uri.parse("tel:" + smsTargetNumber);
                    // Opens a messaging view with the number and message prefilled through the
                    // address and sms_body extras; the user sends it from there.
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, cellNumber);
                    sendIntent.putExtra("address", smsTargetNumber);
                    sendIntent.putExtra("sms_body", msg);
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    AppUtil.showToastRes(MoveToDestinationActivity.this,
                            R.string.sms_send_fail_message, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is in the background; onResume restarts it with a fresh
        // countdown.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_get_in);
    }
}
