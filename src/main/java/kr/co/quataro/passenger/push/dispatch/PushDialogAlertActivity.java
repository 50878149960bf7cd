/*
 * Shows the message text from the intent in a single-button DialogAlert; pressing the button
 * dismisses the dialog and finishes the activity. If the intent has no extras, onCreate returns
 * before any dialog is built and the activity stays open with nothing shown. onResume shows a
 * visible dialog again, and onDestroy dismisses it.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.os.Bundle;
import android.view.View;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * <pre>
 * 푸쉬로 받은 메시지를 알림 다이얼로그로 보여줌.
 * </pre>
 */
public class PushDialogAlertActivity extends BaseActivity {

    /**
     * This stays null when the intent carried no extras, which is why onResume and onDestroy check
     * it before use.
     */
    DialogAlert alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        String idCall = bundle.getString("id");
        String message = bundle.getString("message");

        DebugLogger.logDebugWithTag("PushDialogCancelCallActivity", "idCall : " + idCall);

        alertDialog = new DialogAlert(this);
        alertDialog.hideNegativeButton();
        alertDialog.setMessage(message);
        alertDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });

        // The dialog is not shown when the activity is already finishing, which avoids opening a
        // window on an activity that is closing.
        if (!isFinishing() && !alertDialog.isShowing()) alertDialog.show();
    }

    /**
     * 보여지고 있는 다이얼로그를 다시 띄운다.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Nothing happens here when the dialog was never built or has already been dismissed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog.show();
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_push_cancel_call);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the popup disappears
        // without animating.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }
}
