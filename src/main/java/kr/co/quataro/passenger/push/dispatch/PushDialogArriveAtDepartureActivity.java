/*
 * Opened by ArriveAtDepartureHandler with the call id under "id", and shows a fixed arrival
 * message in DialogMsgToPassenger. onCreate reads the extras and then builds and shows the dialog.
 * Confirming the dialog dismisses it and finishes the activity. The dialog is built and shown even
 * without extras; callId is then null and is only logged.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.os.Bundle;
import android.view.View;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogMsgToPassenger;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * <pre>
 * 출발지 도착을 다이얼로그로 알림
 * </pre>
 */
public class PushDialogArriveAtDepartureActivity extends BaseActivity {

    /**
     * Set from the "id" extra; it is only written to the debug log.
     */
    String callId;

    DialogMsgToPassenger departureDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadIntentExtras runs before showDepartureDialog, but the dialog itself does not depend
        // on the extras.
        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_push_get_off);
    }

    private void initTracker() {
        loadIntentExtras();
        showDepartureDialog();
    }

    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        callId = bundle.getString("id");
        DebugLogger.logDebugWithTag("PushDialogMessageToPassengerActivity", "idCall : " + callId);
    }

    private void showDepartureDialog() {
        departureDialog = new DialogMsgToPassenger(this);
        departureDialog.showMessage("도착했습니다.");
        departureDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                departureDialog.dismiss();
                finish();
            }
        });

        // A freshly built dialog is not yet showing, so this branch shows it on every onCreate.
        if(!departureDialog.isShowing()) departureDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the exit animation.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a still-visible dialog from leaking its window after the activity
        // is destroyed.
        if (departureDialog != null && departureDialog.isShowing())
            departureDialog.dismiss();
    }
}
