/*
 * Shows the waiting screen while a direct taxi call looks for a driver. onCreate reads the waiting
 * info from the intent, fills in the texts, then either sends a new call request or, for a call
 * already made, starts polling for the last call id. A successful response starts polling and a
 * cancel countdown whose length comes from the server's wait time. An error response, a failed
 * request or an expired countdown opens CallCanceledActivity, and the user can cancel through a
 * confirm dialog. Other code can set the static flags to make the instance close or finish on its
 * next resume, and the close and timer receivers are unregistered in onDestroy.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSetAndTaxi;
import kr.co.quataro.passenger.receiver.CountdownCancelReceiver;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.CallCanceler;
import kr.co.quataro.passenger.taxi.CallCancelController;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

import retrofit2.Call;
import retrofit2.Response;

public class DirectCallWaitingActivity extends BaseActivity {

  /**
   * Set in onCreate so that other code can reach the current waiting screen.
   */
  public static AppCompatActivity activeInstance;
  /**
   * onResume reads both flags: closeRequested opens the canceled screen and finishes,
   * finishAfterResume only finishes; onCreate clears both.
   */
  public static boolean closeRequested, finishAfterResume;

  private static final String TAG = DirectCallWaitingActivity.class.getSimpleName();

  @BindView(R.id.animationContainer) ImageView animationContainer;
  @BindView(R.id.textViewTitle) TextView textTitle;
  @BindView(R.id.textDeparture) TextView textDeparture;
  @BindView(R.id.textDestination) TextView textDestination;
  @BindView(R.id.textExtraFee) TextView textExtraFee;

  BroadcastReceiver closeReceiver, timerReceiver;
  IntentFilter closeFilter, timerFilter;

  CallCanceler taxiCallService;
  DirectCallPresenter directCallPresenter;

  String callId;
  String driverSeq;

  boolean inCall;

  ModelCallWaitingInfo callWaitingInfo;

  private DialogAlert dialog;

  CancelTimer countDownTimer;

  /**
   * An error response goes to the canceled screen; a null body returns without polling or starting
   * a timer, so the screen keeps waiting with no countdown.
   */
  private ApiCallback<ResponseModelCallSetAndTaxi> callCallback = new ApiCallback<ResponseModelCallSetAndTaxi>(this) {
    @Override
    public void onResponse(Call<ResponseModelCallSetAndTaxi> call, Response<ResponseModelCallSetAndTaxi> response) {
      super.onResponse(call, response);
      if (handleErrorResponse(response)) {
        goToCallCanceled();
        return;
      }
      ResponseModelCallSetAndTaxi body = response.body();
      if (body == null) return;

      callId = body.getCallid();
      startPolling(callId);
      // The default and the parsed value are seconds despite the name; a wait_time that is null or
      // not an integer keeps 40.
      int waitTimeMs = 40;
      try {
        waitTimeMs = Integer.valueOf(body.getWait_time());
      } catch (NumberFormatException e) {
        // keep the default wait time
      }
      // Seconds become milliseconds with one-second ticks, e.g. wait_time "30" gives a 30000 ms
      // countdown that ticks 30 times.
      countDownTimer = new CancelTimer(waitTimeMs*1000, 1000);
      // The receiver is handed this timer and listens for the stop-timer action; it is registered
      // only here, so timerReceiver can still be null in onDestroy.
      registerTimerReceiver(countDownTimer);
      countDownTimer.start();
    }

    @Override
    public void onFailure(Call<ResponseModelCallSetAndTaxi> call, Throwable t) {
      super.onFailure(call, t);
      goToCallCanceled();
    }
  };
  /**
   * Default taxi type; readIntentExtras overwrites it from the BELONG_TYPE extra before any
   * request is built.
   */
  int belongType = 15;

  private void loadAnimation() {
    Glide.with(this)
        .load(R.drawable.quick_gif)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(animationContainer);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_taxi_call_waiting);
    ButterKnife.bind(this);
    // activeInstance is set only after initialize, which may already have sent the call request.
    initialize();
    activeInstance = this;
    closeRequested = false;
    finishAfterResume = false;
  }

  private void initServices() {
    this.taxiCallService = new CallCancelController(this);
    this.directCallPresenter = new DirectCallPresenterImpl(this);
  }

  /**
   * Services come first because readIntentExtras can call requestCall, which needs
   * directCallPresenter.
   */
  private void initialize() {
    initServices();
    readIntentExtras();
    loadAnimation();
    registerCloseReceiver();
  }

  private void registerCloseReceiver() {
    closeReceiver = new FinishActivityReceiver(this);
    closeFilter = new IntentFilter();
    closeFilter.addAction("kr.co.quataro.passenger.close.DirectCallWaitingActivity");
    registerReceiver(closeReceiver, closeFilter);
  }

  private void registerTimerReceiver(CountDownTimer timer) {
    timerReceiver = new CountdownCancelReceiver(timer);
    timerFilter = new IntentFilter();
    timerFilter.addAction("kr.co.quataro.passenger.stop.timer.DirectCallWaitingActivity");
    registerReceiver(timerReceiver, timerFilter);
  }

  /**
   * The request holds one call entry, built from the stored auth key, the verified phone number,
   * the waiting info and belongType.
   */
  private void requestCall(ModelCallWaitingInfo model) {
    RequestModelCallSetAndTaxi request = new RequestModelCallSetAndTaxi();
    String authKey = AppStateManager.getInstance().getAuthKey();
    request.setAuth_key(authKey);
    List<RequestModelCallSetAndTaxi.CallVO> callList = new ArrayList<>();
    RequestModelCallSetAndTaxi.CallVO callVO = new RequestModelCallSetAndTaxi.CallVO();
    String phoneNumber = AppPreferences.getInstance().getVerifyPhoneNumber();
    callVO.setPhonenumber(phoneNumber);
    callVO.setModel(model);
    callVO.setTaxiTypeWithSelectedValue(belongType);
    callList.add(callVO);
    request.setCall_info(callList);
    directCallPresenter.requestCallAndTaxi(request, callCallback);
  }

  /**
   * Marks the global state as waiting with "D" and stores the waiting info before the polling
   * service starts for this call id.
   */
  private void startPolling(String callId) {
    this.callId = callId;
    AppStateManager.getInstance().setCallWaiting("D");
    AppStateManager.getInstance().setCallWaitingInfo(callWaitingInfo);
    PushPollingService.startService(this, this.callId);
  }

  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // With no extras nothing is shown or requested, and callId stays null.
    if (extras == null) return;

    callWaitingInfo = extras.getParcelable("info");
    inCall = extras.getBoolean("call", false);

    textTitle.setText(String.format(Locale.KOREA, "%s 기사님의", callWaitingInfo.getNumberTaxi()));
    textDeparture.setText(callWaitingInfo.getPlaceDeparture().getName());
    textDestination.setText(callWaitingInfo.getPlaceDestination().getName());
    int feeExtra = callWaitingInfo.getFeeExtra();
    // A zero extra fee hides the fee text instead of showing a formatted zero.
    if (feeExtra == 0) {
      textExtraFee.setVisibility(View.GONE);
    } else {
      textExtraFee.setText(String.format(getString(R.string.fee_call_format_in_call), feeExtra));
    }

    driverSeq = callWaitingInfo.getDrvSeq();
    callId = callWaitingInfo.getIdCall();
    // This must be read before requestCall below, which uses belongType.
    belongType = getIntent().getIntExtra("BELONG_TYPE", 15);

    // A new call is requested only when not already in a call; otherwise polling uses the last
    // call id from AppStateManager and no countdown is started.
    if (!inCall) {
      requestCall(callWaitingInfo);
    } else {
      startPolling(AppStateManager.getInstance().getLastCall());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // If both flags are set, only closeRequested is cleared here, because of the else-if.
    if (closeRequested) {
      closeRequested = false;
      goToCallCanceled();
      finish();
    } else if(finishAfterResume) {
      finishAfterResume = false;
      finish();
    }
    // An open cancel dialog is dismissed and shown again on resume, but not when the screen is
    // finishing.
    if (!isFinishing() && dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog.show();
    }
  }

  @Override protected String getScreenName() {
    return getString(R.string.ga_screen_direct_call_wait);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // closeReceiver is always registered in onCreate; timerReceiver exists only after a successful
    // call response, so it needs the null check.
    unregisterReceiver(closeReceiver);
    if (timerReceiver != null) {
      unregisterReceiver(timerReceiver);
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * Cancelling the countdown here stops onFinish from cancelling the call and opening the canceled
   * screen after this screen has closed.
   */
  @Override
  public void finish() {
    super.finish();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @OnClick(R.id.labelCancelCall) public void onClickLabelCancelCall() {
    this.showCancelDialog(callId);
  }

  /**
   * Back does not call super, so the screen stays open until the user confirms in the dialog.
   */
  @Override
  public void onBackPressed() {
    this.showCancelDialog(callId);
  }

  /**
   * Each call builds a new DialogAlert and replaces the field; callId is whatever the field holds
   * at click time.
   */
  private void showCancelDialog(final String callId) {
    Map<String, Integer> highlightMap = new HashMap<>();
    String highlight =  getString(R.string.dialog_call_cancel_yn_highlight);
    String message = String.format(getString(R.string.dialog_call_cancel_yn), highlight);
    // The highlighted phrase is also inserted into the message, so highlightKeywords colors that
    // part red.
    highlightMap.put(highlight, getResources().getColor(R.color.red));
    dialog = new DialogAlert(this);
    dialog.setMessage(TextUtil.highlightKeywords(message, highlightMap));
    dialog.setPositiveText(R.string.yes);
    dialog.setNegativeText(R.string.no);
    dialog.setPositiveListener(new BaseDialog.ClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // The third argument is true here and false when the countdown expires.
        taxiCallService.cancelCall(callId, CallState.WAITTING, true);
      }
    });
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * Counts down the server wait time; ticks only log the remaining milliseconds.
   */
  private class CancelTimer extends CountDownTimer {

    public CancelTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      DebugLogger.logDebugWithTag(TAG, "CancelTimer::" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
      // If the global call state is no longer WAITTING when time runs out, nothing is cancelled
      // and the screen stays.
      if (!CallState.WAITTING.equals(AppStateManager.getInstance().getCallState())) {
        return;
      }
      taxiCallService.cancelCall(callId, CallState.WAITTING,false);
      goToCallCanceled();
    }
  }

  /**
   * This does not finish the current screen; with CLEAR_TOP and SINGLE_TOP an existing
   * CallCanceledActivity in the task is reused and the activities above it are cleared.
   */
  private void goToCallCanceled() {
    Intent intent = new Intent(this, CallCanceledActivity.class);
    Bundle b = new Bundle();
    b.putInt("type", 1);
    intent.putExtras(b);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }
}
