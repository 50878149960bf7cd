/*
 * Shows a reply to the passenger once a message-read request succeeds. onCreate reads the call id
 * and message sequence, builds the dialog without showing it, and sends the read request with the
 * stored auth key. The response callback shows a fixed message in the dialog only if the response
 * passes handleErrorResponse, has a body, and the activity is not finishing. On failure only the
 * base callback runs, so nothing is shown. Confirming the dialog dismisses it and finishes the
 * activity.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.os.Bundle;
import android.view.View;

import retrofit2.Call;
import retrofit2.Response;
import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogMsgToPassenger;
import kr.co.quataro.passenger.models.tmoney.RequestModelMessageRead;
import kr.co.quataro.passenger.models.tmoney.ResponseModelMessageRead;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * <pre>
 * 메시지 읽음 요청을 보내고, 응답이 오면 다이얼로그로 메시지를 보여줌.
 *
 * 확인을 누르면 그대로 종료.
 * </pre>
 */
public class PushDialogMessageToPassengerActivity extends BaseActivity{

    /**
     * A new client is created on each requestMessageRead call, so this field is null until then.
     */
    TaxiRequestService requestClient;

    String callId;
    /**
     * Comes from the "seq" extra and is sent as the message sequence; it is null when the intent
     * had no extras.
     */
    String seqMessage;

    DialogMsgToPassenger msgDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_push_msg_from_driver);
    }

    /**
     * <pre>
     *      순차적으로 실행한다.
     *      1.    loadIntentExtras()          -   번들에서 세부 데이터들을 파싱함.
     *      2.    showMessageDialog()   -   메시지 다이얼로그를 생성함.
     *      3.    requestMessageRead()        -   메시지 읽음 요청 보냄.
     * </pre>
     */
    private void initTracker() {
        loadIntentExtras();
        // The response callback calls methods on msgDialog, so the dialog must be built before the
        // request is sent.
        showMessageDialog();
        requestMessageRead();
    }

    /**
     * <pre>
     *     번들에서 데이터를 세부적으로 파싱함.
     *     id       -   콜의 id
     *     seq      -   메시지의 순서 - 메시지 읽음 요청에 필요함.
     * </pre>
     */
    private void loadIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, but initTracker still builds the dialog and sends
        // the request.
        if (bundle == null) return;
        callId = bundle.getString("id");
        seqMessage = bundle.getString("seq");
        DebugLogger.logDebugWithTag("PushDialogMessageToPassengerActivity", "idCall : " + callId);
        DebugLogger.logDebugWithTag("PushDialogMessageToPassengerActivity", "seqMessage : " + seqMessage);
    }

    /**
     * <pre>
     *     메시지 읽음 요청을 보낸다.
     * </pre>
     */

    private void requestMessageRead() {
        requestClient = new TaxiRequestServiceImpl(this);
        RequestModelMessageRead messageRead = new RequestModelMessageRead();
        // The auth key comes from AppPreferences and is not passed through the intent.
        messageRead.setAuth_key(AppPreferences.getInstance().getAuthKey());
        messageRead.setMsg_seq(seqMessage);
        // The result arrives in messageReadCallback, which is the only place that shows the
        // dialog.
        requestClient.requestMessageRead(messageRead, messageReadCallback);
    }

    private ApiCallback<ResponseModelMessageRead> messageReadCallback
            = new ApiCallback<ResponseModelMessageRead>(this) {
        @Override
        public void onResponse(Call<ResponseModelMessageRead> call, Response<ResponseModelMessageRead> response) {
            super.onResponse(call, response);
            // The base class handles the error case; when it returns true, the dialog is never
            // shown.
            if (handleErrorResponse(response)) return;

            ResponseModelMessageRead data = response.body();
            if(data == null) return;
            // This avoids showing a dialog on an activity that is closing if the response comes
            // back late.
            if (PushDialogMessageToPassengerActivity.this.isFinishing()) return;

            // The dialog text is fixed; the response body is only logged below.
            msgDialog.showMessage("모시러 가는 중입니다.\n잠시만 기다려 주세요.");
            if(!msgDialog.isShowing()) msgDialog.show();

            DebugLogger.logDebugWithTag("MC0 onResponse", data.toString());
        }

        @Override
        public void onFailure(Call<ResponseModelMessageRead> call, Throwable t) {
            // Only the base failure handling runs, so on a network failure no dialog appears.
            super.onFailure(call, t);
        }
    };

    /**
     * <pre>
     *     메시지 다이얼로그를 생성한다.
     *     확인 - 종료.
     * </pre>
     */
    private void showMessageDialog() {
        msgDialog = new DialogMsgToPassenger(this);
        msgDialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                msgDialog.dismiss();
                // Confirming is the only exit the dialog offers.
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity so its window is not leaked.
        if (msgDialog != null && msgDialog.isShowing())
            msgDialog.dismiss();
    }
}
