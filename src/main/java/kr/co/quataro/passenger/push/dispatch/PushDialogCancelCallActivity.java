/*
 * Handles a dispatch-cancel push. It reads the call id from the extras and compares it with the
 * last call kept in AppStateManager. On a match it shows DialogCancelCall, whose confirm button
 * goes to HomeActivity with CLEAR_TOP and finishes. Missing extras or a different id make the
 * activity finish right away. onResume shows a visible dialog again, and onDestroy dismisses it.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogCancelCall;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * <pre>
 * 배차취소 푸쉬의 호출 id가 최근 호출과 같으면 취소 다이얼로그를 보여줌.
 * </pre>
 */
public class PushDialogCancelCallActivity extends BaseActivity {

    DialogCancelCall cancelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Without extras there is no id to compare, so the activity closes before any dialog
            // is built.
            finish();
            return;
        }

        // The "" default keeps idCall non-null, so the equals call below cannot throw.
        String idCall = bundle.getString("id", "");
        DebugLogger.logDebugWithTag("PushDialogCancelCallActivity", "idCall : " + idCall);

        cancelDialog = new DialogCancelCall(this);
        cancelDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                Intent intent = new Intent(PushDialogCancelCallActivity.this, HomeActivity.class);
                // CLEAR_TOP removes the activities stacked above an existing HomeActivity,
                // returning the user to the home screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The dialog is built for every push but shown only when the id matches AppStateManager's
        // last call. If it doesn't match, the activity finishes without showing it.
        if (idCall.equals(AppStateManager.getInstance().getLastCall())
                && !cancelDialog.isShowing())
            cancelDialog.show();
        else
            finish();
    }

    /**
     * 보여지고 있는 다이얼로그를 다시 띄운다.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Has no effect once the dialog has been dismissed or when the ids did not match.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
            cancelDialog.show();
        }
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_push_cancel_call);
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
        // The dialog is dismissed with the activity so its window is not leaked.
        if (cancelDialog != null && cancelDialog.isShowing())
            cancelDialog.dismiss();
    }
}
