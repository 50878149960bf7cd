/*
 * Runs the waiting screen for a quick taxi call: it shows an animation and the trip summary, then
 * either sends a new call request or, when the intent marks an existing call, resumes polling for
 * the last stored call id. A successful response stores the call id and WAITTING state in
 * AppStateManager, starts the polling service and starts a countdown whose expiry cancels the call
 * if it is still waiting. The user can cancel through a confirmation dialog from the label or the
 * back key, and broadcast receivers let other code close the screen or stop the countdown.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog.ClickListener;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSet;
import kr.co.quataro.passenger.receiver.CountdownCancelReceiver;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.taxi.CallCancelController;
import kr.co.quataro.passenger.taxi.CallCanceler;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

public class QuickCallWaitingActivity extends BaseActivity {

    private final static String TAG = "QuickCallWaitingActivity";

    /**
     * True when the intent extra "call" is set, meaning a call already exists and only polling
     * resumes.
     */
    boolean fromCall = false;

    /**
     * Id of the call being waited on; set by startPolling and by a successful response, and passed
     * to every cancel request.
     */
    String callId;

    /**
     * Only the most recent dialog is kept, so showFailDialog can dismiss it and onDestroy can
     * close it.
     */
    private DialogAlert dialog;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.textViewSub)
    TextView textViewSub;

    @BindView(R.id.labelCancelCall)
    TextView labelCancelCall;

    @BindView(R.id.textDeparture)
    TextView textDeparture;

    @BindView(R.id.textDestination)
    TextView textDestination;

    @BindView(R.id.textExtraFee)
    TextView textExtraFee;


    @BindView(R.id.animationContainer)
    ImageView animationContainer;

    ModelCallWaitingInfo callInfo;

    CallCanceler callService;
    CallRequester callRequester;

    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;

    /**
     * Registered only after a successful call response, which is why onDestroy checks it for null.
     */
    BroadcastReceiver stopTimerReceiver;
    IntentFilter stopTimerFilter;

    private void showLoadingAnimation() {
        Glide.with(this).load(R.drawable.quick_pick_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(animationContainer);
    }

    private void readIntentExtras() {
        Bundle data = getIntent().getExtras();
        // Without extras nothing is requested or polled and the summary fields keep their layout
        // text.
        if (data == null)
            return;
        // The parcelable under "info" is expected whenever extras exist; its places, fee and
        // expected time fill the summary.
        callInfo = data.getParcelable("info");
        fromCall = data.getBoolean("call", false);
        textDeparture.setText(callInfo.getPlaceDeparture().getName());
        textDestination.setText(callInfo.getPlaceDestination().getName());
        textExtraFee.setText(String.format(getString(R.string.expect_fee_format),
                callInfo.getFee(), callInfo.getTimeExpect()));

        if (!fromCall)
            requestCall(callInfo);
        else
            startPolling(AppStateManager.getInstance().getLastCall());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_call_waiting);
        ButterKnife.bind(this);

        initAll();
    }

    /**
     * initPresenters must precede readIntentExtras, because requestCall uses callRequester
     * immediately.
     */
    private void initAll() {
        showLoadingAnimation();
        initPresenters();
        setWaitingTexts();
        readIntentExtras();
        registerCloseReceiver();
    }

    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        closeFilter.addAction("kr.co.quataro.passenger.close.QuickCallWaitingActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    private void registerStopTimerReceiver(CountDownTimer timer) {
        stopTimerReceiver = new CountdownCancelReceiver(timer);
        stopTimerFilter = new IntentFilter();
        stopTimerFilter.addAction("kr.co.quataro.passenger.stop.timer.QuickCallWaitingActivity");
        registerReceiver(stopTimerReceiver, stopTimerFilter);
    }

    private void initPresenters() {
        callService = new CallCancelController(this);
        callRequester = new DefaultCallRequester(this);
    }

    private void setWaitingTexts() {
        textViewTitle.setText("택시를 찾고 있습니다.");
        textViewSub.setText("가까운 거리의 택시에 콜을 요청하였습니다.");
    }

    /**
     * Builds a request carrying the stored auth key and a list with one entry that pairs the
     * verified phone number with the trip info; the result arrives in callback.
     */
    private void requestCall(ModelCallWaitingInfo callInfo) {
        RequestModelCallSet requestModelCallSet = new RequestModelCallSet();
        requestModelCallSet.setAuth_key(AppStateManager.getInstance().getAuthKey());
        List<RequestModelCallSet.CallVO> call_info = new ArrayList<>();
        RequestModelCallSet.CallVO vo = new RequestModelCallSet.CallVO();
        vo.setPhonenumber(AppPreferences.getInstance().getVerifyPhoneNumber());
        vo.setModel(callInfo);
        call_info.add(vo);

        requestModelCallSet.setCall_info(call_info);
        callRequester.request(requestModelCallSet, callback);
    }

    /**
     * Null until a successful response creates it; finish and onDestroy both cancel it when
     * present.
     */
    CancelCountDownTimer countDownTimer;

    /**
     * Each override calls the ApiCallback base method before its own handling.
     */
    private ApiCallback<ResponseModelCallSet> callback = new ApiCallback<ResponseModelCallSet>(this) {
        @Override
        public void onResponse(Call<ResponseModelCallSet> call, Response<ResponseModelCallSet> response) {
            super.onResponse(call, response);
            // An error response ends in the fail dialog; a success with an empty body leaves the
            // screen waiting without polling or a timer.
            if (handleErrorResponse(response)) {
                showFailDialog();
                return;
            }

            ResponseModelCallSet resultSet = response.body();
            if (resultSet == null)
                return;
            callId = resultSet.getCallid();
            AppStateManager.getInstance().setLastCall(callId);
            AppStateManager.getInstance().setCallState(CallState.WAITTING);
            startPolling(callId);

            // Timeout in seconds: wait_time "45" gives a 45000 ms countdown ticking each 1000 ms,
            // while a non-numeric or null wait_time makes Integer.valueOf throw
            // NumberFormatException and keeps 70, that is 70000 ms.
            int timeout = 70;
            try {
                timeout = Integer.valueOf(resultSet.getWait_time());
            }
            catch (NumberFormatException e) {
                // falls back to the default wait time
            }
            countDownTimer = new CancelCountDownTimer(timeout * 1000, 1000);
            // Registered before start so a stop-timer broadcast can reach the receiver that holds
            // this timer while it runs.
            registerStopTimerReceiver(countDownTimer);
            countDownTimer.start();
        }

        @Override
        public void onFailure(Call<ResponseModelCallSet> call, Throwable t) {
            super.onFailure(call, t);
            showFailDialog();
        }
    };

    /**
     * Records the call id and marks the waiting call in AppStateManager with type "Q" and the
     * current trip info before starting the polling service for that id; on the resume path
     * callInfo comes from the intent.
     */
    private void startPolling(String callId) {
        this.callId = callId;
        AppStateManager.getInstance().setCallWaiting("Q");
        AppStateManager.getInstance().setCallWaitingInfo(callInfo);
        PushPollingService.startService(this, callId);
    }


    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_quick_call_wait);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The close receiver is registered in initAll during onCreate, so it is unregistered
        // without a check.
        unregisterReceiver(closeReceiver);

        if (stopTimerReceiver != null)
            unregisterReceiver(stopTimerReceiver);

        if (countDownTimer != null)
            countDownTimer.cancel();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Cancelling here as well stops the countdown as soon as the screen starts finishing, before
     * onDestroy runs.
     */
    @Override
    public void finish() {
        super.finish();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @OnClick(R.id.labelCancelCall)
    public void onClickLabelCancelCall() {
        showCancelDialog();
    }

    /**
     * Builds the confirmation text by inserting the highlight string into the message format and
     * colouring that word red; choosing yes cancels the call with the third argument true, unlike
     * the timeout path which passes false.
     */
    private void showCancelDialog() {
        Map<String, Integer> keywords = new HashMap<>();
        String highlight = getString(R.string.dialog_call_cancel_yn_highlight);
        String message = String.format(getString(R.string.dialog_call_cancel_yn), highlight);
        keywords.put(highlight, getResources().getColor(R.color.red));
        final DialogAlert cancelDialog = new DialogAlert(this);
        dialog = cancelDialog;

        dialog.setMessage(TextUtil.highlightKeywords(message, keywords));
        dialog.setPositiveText(R.string.yes);
        dialog.setNegativeText(R.string.no);
        dialog.setPositiveListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                callService.cancelCall(callId, CallState.WAITTING, true);
            }
        });

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Back never leaves directly; it asks to cancel the call instead.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }


    private class CancelCountDownTimer extends CountDownTimer {

        public CancelCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            DebugLogger.logDebugWithTag(TAG, "CancelTimer::" + millisUntilFinished);
        }

        /**
         * Expiry acts only while AppStateManager still reports WAITTING; then it cancels the call
         * and shows the failure dialog.
         */
        @Override
        public void onFinish() {
            if (!CallState.WAITTING.equals(AppStateManager.getInstance().getCallState()))
                return;
            callService.cancelCall(callId, CallState.WAITTING, false);
            showFailDialog();
        }
    }

    /**
     * Replaces any showing dialog with a single-button failure notice whose button closes the
     * screen; it is not shown once the activity is finishing.
     */
    private void showFailDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = new DialogAlert(this);
        dialog.setMessage(R.string.fail_call);
        dialog.hideNegativeButton();
        dialog.setPositiveListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        if (!isFinishing() && !dialog.isShowing())
            dialog.show();
    }


}
