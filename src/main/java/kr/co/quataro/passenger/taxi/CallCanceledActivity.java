/*
 * Shows a cancellation notice and closes the ride's waiting screens. onCreate binds the view, then
 * setupScreen reads the "type" extra, picks the message, broadcasts stop-timer actions for two
 * waiting screens and sends close broadcasts chosen by the type. After that, onCreate stops
 * PushPollingService and finishes the static DirectCallWaitingActivity and TaxiWaitingActivity
 * instances when they are set.
 */
package kr.co.quataro.passenger.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;

public class CallCanceledActivity extends BaseActivity {
    private static final String SCREEN_NAME = "콜 취소화면";
    @BindView(R.id.textViewMessage)
    TextView textViewMessage;

    // 1: 배차 전 취소, 2: 배차 후 취소
    private int callType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_call_canceled);
        // bind must come before setupScreen, since showMessage writes to textViewMessage.
        ButterKnife.bind(this);
        setupScreen();

        PushPollingService.stopService(this);

        if (DirectCallWaitingActivity.activeInstance != null) {
            DirectCallWaitingActivity.activeInstance.finish();
        }

        if (TaxiWaitingActivity.instance != null) {
            TaxiWaitingActivity.instance.finish();
        }
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    private void setupScreen() {
        readCallType();
        showMessage();
        // The stop-timer broadcasts go out for every type, before the close broadcasts.
        sendStopTimers();

        // Only a value of 1 closes the two pre-allocation waiting screens. A value of 2, 0 or
        // anything else closes the taxi waiting screen instead.
        if (callType == 1) {
            sendCloseWaitingScreens();
        } else {
            sendCloseTaxiWaiting();
        }

    }

    private void readCallType() {
        Bundle extras = getIntent().getExtras();
        // Without extras, callType keeps its default of 1. With extras but no "type" key, getInt
        // returns 0, so the default message is shown and the else branch in setupScreen runs.
        if (extras == null) {
            return;
        }
        callType = extras.getInt("type");
    }

    private void showMessage() {
        // Values 1 and 2 map to their own messages, and any other value gets the default text.
        switch (callType) {
            case 1:
                String messageBeforeAlloc = getString(R.string.call_canceled_information_before_alloc);
                textViewMessage.setText(messageBeforeAlloc);
                break;
            case 2:
                String messageAfterAlloc = getString(R.string.call_canceled_information_after_alloc);
                textViewMessage.setText(messageAfterAlloc);
                break;
            default:
                String messageDefault = getString(R.string.call_canceled_information_default);
                textViewMessage.setText(messageDefault);
                break;
        }
    }

    @OnClick
    public void onClickBtnClose() {
        finish();
    }

    private void sendCloseTaxiWaiting() {
        Intent intent = new Intent("kr.co.quataro.passenger.close.TaxiWaitingActivity");
        sendBroadcast(intent);
    }

    private void sendCloseWaitingScreens() {
        Intent intent = new Intent("kr.co.quataro.passenger.close.DirectCallWaitingActivity");
        sendBroadcast(intent);
        intent = new Intent("kr.co.quataro.passenger.close.QuickCallWaitingActivity");
        sendBroadcast(intent);
    }

    private void sendStopTimers() {
        Intent intent = new Intent("kr.co.quataro.passenger.stop.timer.DirectCallWaitingActivity");
        sendBroadcast(intent);
        intent = new Intent("kr.co.quataro.passenger.stop.timer.QuickCallWaitingActivity");
        sendBroadcast(intent);
    }
}
