/*
 * Shows a call-failure dialog whose content depends on the "type" extra. Type "D" shows the
 * driver-cancel message with yes/no buttons, and "no" goes to HomeActivity. Any other type shows
 * the no-response message with only a positive button. onCreate reads the extras, builds the
 * dialog, creates a request client and broadcasts stop-timer actions for the direct and quick call
 * waiting screens, then shows the dialog. The positive button broadcasts close actions for those
 * same two screens and finishes.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;

/**
 * <pre>
 * 호출 실패 다이얼로그를 보여줌.
 *
 * type이 "D"인 경우 네/아니요를 물어봄.
 * </pre>
 */
public class PushDialogRetryActivity extends BaseActivity {

    TaxiRequestService requestClient;

    /**
     * Stored from the "id" extra but not read by any code in this class.
     */
    String callId;
    String type;

    DialogAlert alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // showRetryDialog always assigns alertDialog during initialize, so it is non-null by this
        // point.
        if (!alertDialog.isShowing()) alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown again only if it is still visible; a dismissed dialog stays closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog.show();
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_push_retry_call);
    }

    private void initialize() {
        // Must run first, because showRetryDialog reads type. Without extras, type stays null and
        // the type.equals call in showRetryDialog throws NullPointerException.
        initTracker();
        showRetryDialog();
        createRequestClient();
        // The waiting screens' timers are stopped as soon as this dialog opens, before the user
        // answers.
        stopWaitingTimers();
    }

    /**
     * <pre>
     * type에 따라 메시지와 버튼을 다르게 보여줌.
     * </pre>
     */
    private void showRetryDialog() {
        alertDialog = new DialogAlert(this);
        // Only the exact string "D" selects the yes/no variant; any other value, including "d",
        // gets the single-button no-response message.
        if (type.equals("D")) {
            alertDialog.setMessage(R.string.driver_cancel_message);
            alertDialog.setNegativeText("아니요");
            // The cast makes Java pick the setPositiveText overload that takes an Object for the
            // string literal.
            alertDialog.setPositiveText((Object) "네");

            alertDialog.setNegativeListener(new BaseDialog.ClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent intent = new Intent(PushDialogRetryActivity.this, HomeActivity.class);
                    // CLEAR_TOP removes the activities above an existing HomeActivity, which
                    // closes the waiting screens as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            alertDialog.setMessage(R.string.no_response_quick_call);
            alertDialog.hideNegativeButton();
        }

        // This one positive listener serves both dialog variants.
        alertDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The close broadcasts are sent before finish, so the waiting screens are told to
                // close while this activity is still alive.
                closeWaitingScreens();
                finish();
            }
        });
    }

    private void createRequestClient() {
        requestClient = new TaxiRequestServiceImpl(this);
    }

    /**
     * <pre>
     * id   -   호출의 아이디
     * type -   다이얼로그 종류
     * </pre>
     */
    public void initTracker() {
        // Without extras, both callId and type stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        callId = bundle.getString("id");
        type = bundle.getString("type");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    private void closeWaitingScreens() {
        // These are implicit broadcasts with custom action strings, so only receivers registered
        // for these exact actions get them.
        Intent direct = new Intent("kr.co.quataro.passenger.close.DirectCallWaitingActivity");
        sendBroadcast(direct);

        Intent quick = new Intent("kr.co.quataro.passenger.close.QuickCallWaitingActivity");
        sendBroadcast(quick);
    }

    private void stopWaitingTimers() {
        // Each action string names the waiting screen whose timer should stop; both screens are
        // sent a stop-timer broadcast.
        Intent direct = new Intent("kr.co.quataro.passenger.stop.timer.DirectCallWaitingActivity");
        sendBroadcast(direct);

        Intent quick = new Intent("kr.co.quataro.passenger.stop.timer.QuickCallWaitingActivity");
        sendBroadcast(quick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity so its window is not leaked.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }
}
