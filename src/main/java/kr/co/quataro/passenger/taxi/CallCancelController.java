/*
 * Cancels a taxi call on the server and, on success, resets the app's call state. cancelCall hands
 * the work to BackgroundExecutor and first checks that the shared AppStateManager still holds the
 * expected call state. It then sends a cancel request through TaxiRequestService and reacts in the
 * response callback. A failure shows a toast; a success sets the state to IDLE, stops
 * PushPollingService and may finish the owning activity. The auth key and the service are created
 * once in the constructor and are bound to that activity.
 */
package kr.co.quataro.passenger.taxi;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallCancel;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallCancel;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class CallCancelController implements CallCanceler {

    private static final String TAG = "d";

    /**
     * Read once at construction, so a key changed later in AppStateManager is not seen by this
     * instance.
     */
    String authKey;
    Activity activity;
    TaxiRequestService callService;

    public CallCancelController(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        authKey = AppStateManager.getInstance().getAuthKey();
        callService = new TaxiRequestServiceImpl(activity);
    }

    @Override
    public void cancelCall(final String callId, final CallState state, final boolean finishAfter) {
        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                // Drops stale requests: if the call has already moved to another state, such as
                // IDLE after an earlier cancel, nothing is sent and nothing is shown.
                if (!state.equals(AppStateManager.getInstance().getCallState()))
                    return;

                RequestModelCallCancel requestCancelModel = new RequestModelCallCancel();
                requestCancelModel.setAuth_key(authKey);
                requestCancelModel.setCallid(callId);
                requestCancelModel.setReq_type("P");

                callService.executeCallCancel(requestCancelModel, new ApiCallback<ResponseModelCallCancel>(activity) {
                    @Override
                    public void onResponse(Call<ResponseModelCallCancel> call, Response<ResponseModelCallCancel> response) {
                        super.onResponse(call, response);
                        // handleErrorResponse from ApiCallback returns true for a response it
                        // treats as an error. The call state is then left unchanged, so the user
                        // can try again.
                        if (handleErrorResponse(response)) {
                            DebugLogger.logDebugWithTag(TAG, "콜 취소 실패");
                            AppUtil.showToast(activity, "호출 취소에 실패하였습니다.", Toast.LENGTH_SHORT);
                            return;
                        }
                        DebugLogger.logDebugWithTag(TAG, "콜 취소 성공");
                        // The shared state becomes IDLE before the activity may finish, so it
                        // already reads IDLE by the time the screen closes.
                        AppStateManager.getInstance().setCallState(CallState.IDLE);
                        PushPollingService.stopService(activity);
                        if (finishAfter) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModelCallCancel> call, Throwable t) {
                        // Network or conversion failures take the same user-facing path as an
                        // error response and leave the call state untouched.
                        super.onFailure(call, t);
                        DebugLogger.logDebugWithTag(TAG, "콜 취소 실패");
                        AppUtil.showToast(activity, "호출 취소에 실패하였습니다.", Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    @Override
    public void clearCall(String callId) {

    }
}
