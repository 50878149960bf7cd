/*
 * Shows the end-of-ride rating screen. onCreate reads the ModelArriveInfo passed under "info",
 * registers a receiver for this screen's close action, broadcasts the destination screen's close
 * action and resets the shared call state to IDLE. The bad and good handlers send a fixed score of
 * 0 or 5 for the call id in arriveInfo through apiClient, then finish. rateCallback only logs a
 * non-null body from a response that handleErrorResponse did not take. onDestroy unregisters the
 * receiver and calls initTracker on HomeActivity.instance when one exists.
 */
package kr.co.quataro.passenger.taxi;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.parcelable.ModelArriveInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelPassengerDrvRate;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPassengerDrvRate;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.util.DebugLogger;

public class ACGettingOff extends BaseActivity {
    private TaxiRequestService apiClient;
    private ModelArriveInfo arriveInfo;
    private BroadcastReceiver closeReceiver;
    private IntentFilter closeFilter;

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_get_off);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_getting_off);
        // setContentView must run before bind, because the click bindings look up views in the
        // inflated layout.
        ButterKnife.bind(this);

        apiClient = new TaxiRequestServiceImpl(this);

        Bundle extras = getIntent().getExtras();
        // arriveInfo is read here, before the label below and any later sendRating call, and both
        // of them use it.
        arriveInfo = extras.getParcelable("info");

        initTracker();
        sendMoveToDestination();

        AppStateManager.getInstance().setCallState(CallState.IDLE);

        TextView textView = (TextView) findViewById(R.id.tv_getting_off_how_was_driver);
        // String.format fills the resource format with the taxi number as its only argument. A
        // format with more than one placeholder would throw MissingFormatArgumentException.
        textView.setText(String.format(getString(R.string.getting_off_how_was_driver), arriveInfo.getNumberTaxi()));
    }

    private void initTracker() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        closeFilter.addAction("kr.co.quataro.passenger.close.ACGettingOff");
        registerReceiver(closeReceiver, closeFilter);
    }

    private void sendMoveToDestination() {
        Intent intent = new Intent("kr.co.quataro.passenger.close.MoveToDestinationActivity");
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The empty catch lets onDestroy still reach the HomeActivity step.
        try {
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
        }
        if (HomeActivity.instance != null) {
            HomeActivity.instance.initTracker();
        }
    }

    /**
     * The view ids for this handler and the two below are assigned in ACGettingOff_ViewBinding,
     * not in the annotation.
     */
    @OnClick
    public void onClickBad() {
        sendScreenEvent(getString(R.string.ga_action_click_getting_off_rating_bad));
        sendRating(0);
        // finish runs right after the request is handed to apiClient, so the screen does not wait
        // for rateCallback to answer.
        finish();
    }

    @OnClick
    public void onClickGood() {
        sendScreenEvent(getString(R.string.ga_action_click_getting_off_rating_good));
        sendRating(5);
        finish();
    }

    @OnClick
    public void onClickGoHome() {
        finish();
    }

    private void sendRating(int score) {
        RequestModelPassengerDrvRate requestModel = new RequestModelPassengerDrvRate();
        requestModel.setAuth_key(AppStateManager.getInstance().getAuthKey());
        requestModel.setCallid(arriveInfo.getIdCall());
        requestModel.setRatingDriver(score);
        apiClient.requestPassengerDrvRate(requestModel, rateCallback);
    }

    private ApiCallback<ResponseModelPassengerDrvRate> rateCallback = new ApiCallback<ResponseModelPassengerDrvRate>(this) {
        @Override
        public void onResponse(Call<ResponseModelPassengerDrvRate> call, Response<ResponseModelPassengerDrvRate> response) {
            super.onResponse(call, response);
            // When handleErrorResponse returns true, the body is never read.
            if (handleErrorResponse(response)) {
                return;
            }

            ResponseModelPassengerDrvRate result = response.body();
            if (result == null) {
                return;
            }
            DebugLogger.logDebugWithTag("ACGettingOff", "callback::" + result.toString());
        }

        @Override
        public void onFailure(Call<ResponseModelPassengerDrvRate> call, Throwable t) {
            super.onFailure(call, t);
        }
    };
}
