/*
 * Handles a dispatch-accepted push. If the call is waiting or already accepted, the handler marks
 * it ACCEPT, broadcasts stop-timer actions to two waiting screens, fetches the call's details and
 * then the driver's, and fills one ModelTaxiWaitingInfo for TaxiWaitingActivity. The call request
 * is issued from a background task, and its callback issues the driver request, so the two
 * callbacks run in that order and share waitingInfo. Reinitialize sets isBackground, so the result
 * becomes a notification; start opens the waiting screen directly. Either happens only if the
 * state is still ACCEPT when the driver response arrives.
 */
package kr.co.quataro.passenger.push.fpms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.DialogRating;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.parcelable.ModelTaxiWaitingInfo;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class CS0PushHandler extends PushMessageHandler {

    public static final String TAG = "l";

    /**
     * Filled in stages: the call fields come from callInfoCallback, and the driver fields come
     * from drvInfoCallback. It is then passed under the "info" key.
     */
    ModelTaxiWaitingInfo waitingInfo = new ModelTaxiWaitingInfo();
    /**
     * Chooses between a notification and a direct launch. It is read only after both requests have
     * returned.
     */
    boolean isBackground = false;

    public CS0PushHandler(CodePushMessage message, String sender) {
        super(message, null, sender);
    }

    private void initRequestClient(final Context context) {
        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                DebugLogger.logDebugWithTag(TAG, "handle CS0");

                //호출 대기 또는 배차 상태가 아니면 무시
                if (!CallState.WAITTING.equals(AppStateManager.getInstance().getCallState()) &&
                        !CallState.ACCEPT.equals(AppStateManager.getInstance().getCallState())) {
                    return;
                }

                // WAITTING becomes ACCEPT. A repeated push while already ACCEPT passes the check
                // above and runs the whole chain again, including the broadcasts.
                AppStateManager.getInstance().setCallState(CallState.ACCEPT);
                // The broadcasts go out before any network request, so they are sent even if the
                // requests later fail or return nothing.
                broadcastStopTimers();

                RequestModelCallInfo modelCallInfo = new RequestModelCallInfo();
                // The auth key comes from AppStateManager here, while the driver request takes it
                // from AppPreferences.
                modelCallInfo.setAuth_key(AppStateManager.getInstance().getAuthKey());
                // The call id sent is the one carried by the push.
                modelCallInfo.setCallid(dataId);
                requestClient.requestCallInfo(modelCallInfo, callInfoCallback);
            }
        });
    }

    /**
     * First step of the chain. An error response, a null body or an empty call list each end the
     * chain, so no screen or notification appears.
     */
    private ApiCallback<ResponseModelCallInfo> callInfoCallback = new ApiCallback<ResponseModelCallInfo>(context) {
        @Override
        public void onResponse(retrofit2.Call<ResponseModelCallInfo> call, retrofit2.Response<ResponseModelCallInfo> response) {
            super.onResponse(call, response);

            if (handleErrorResponse(response)) {
                return;
            }

            ResponseModelCallInfo modelResponse = response.body();
            if (modelResponse == null) {
                return;
            }

            DebugLogger.logDebugWithTag("CS0 onResponse", modelResponse.toString());

            if (modelResponse.getCall_info().isEmpty()) {
                return;
            }

            // Only the first call record is used; any further records are ignored.
            ResponseModelCallInfo.CallVO callVO = modelResponse.getCall_info().get(0);

            waitingInfo.setIdCall(callVO.getCallid());
            // start_arrival_time is stored unchanged as the wait time.
            waitingInfo.setTimeWait(callVO.getStart_arrival_time());
            // Coordinates arrive as strings and are parsed with Float.valueOf. A value that is not
            // a number makes it throw NumberFormatException.
            waitingInfo.setPlaceDeparture(new ModelPlace(callVO.getStart(), callVO.getStart_addr(),
                    new com.nhn.android.maps.tiletype.GeoPoint(Float.valueOf(callVO.getStart_x()), Float.valueOf(callVO.getStart_y()))));
            waitingInfo.setPlaceDestination(new ModelPlace(callVO.getEnd(), callVO.getEnd_addr(),
                    new com.nhn.android.maps.tiletype.GeoPoint(Float.valueOf(callVO.getEnd_x()), Float.valueOf(callVO.getEnd_y()))));

            // dp_amount is text. A value that is not a whole number, such as "12,000", or a null
            // value makes Integer.valueOf throw NumberFormatException, so the fee falls back to 0.
            try {
                waitingInfo.setFee(Integer.valueOf(callVO.getDp_amount()));
            } catch (NumberFormatException e) {
                waitingInfo.setFee(0);
            }

            // Concatenation with an empty string converts dp_time to its text form.
            waitingInfo.setTimeExpect(callVO.getDp_time() + "");
            waitingInfo.setFeeExtra(callVO.getFee_call());
            waitingInfo.setMemo(callVO.getStart_detail());
            // drvseq is kept in waitingInfo and also sent in the driver request below.
            waitingInfo.setDrvseq(callVO.getDrvseq());

            RequestModelDrvInfo modelRequest = new RequestModelDrvInfo();
            modelRequest.setAuth_key(AppPreferences.getInstance().getAuthKey());
            modelRequest.setDrvseq(callVO.getDrvseq());
            requestClient.requestDrvInfo(modelRequest, drvInfoCallback);
        }

        @Override
        public void onFailure(retrofit2.Call<ResponseModelCallInfo> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Second step of the chain. It runs only after callInfoCallback has filled the call fields,
     * then adds car number, phone, taxi type, rating, position and angle.
     */
    private ApiCallback<ResponseModelDrvInfo> drvInfoCallback = new ApiCallback<ResponseModelDrvInfo>(context) {
        @Override
        public void onResponse(retrofit2.Call<ResponseModelDrvInfo> call, retrofit2.Response<ResponseModelDrvInfo> response) {
            super.onResponse(call, response);

            if (handleErrorResponse(response)) {
                return;
            }

            ResponseModelDrvInfo modelResponse = response.body();
            if (modelResponse == null) {
                return;
            }

            if (modelResponse.getDrv_info().isEmpty()) {
                return;
            }

            ResponseModelDrvInfo.DrvInfoVO drvInfoVO = modelResponse.getDrv_info().get(0);
            waitingInfo.setNumberTaxi(drvInfoVO.getCarnumber());
            waitingInfo.setNumberPhone(drvInfoVO.getPhonenumber());

            // The taxi type is stored as the text of the TypeTaxi value chosen from taxi_type and
            // belong_type.
            String typeTaxi = TypeTaxi.getType(drvInfoVO.getTaxi_type(), drvInfoVO.getBelong_type()).toString();

            waitingInfo.setTypeTaxi(typeTaxi);
            waitingInfo.setScore(drvInfoVO.getRating());
            // The rating is cast to int before its text is looked up, so a rating of 4.7 uses the
            // text for 4, while setScore keeps the full value.
            waitingInfo.setScoreString(DialogRating.getScoreText((int) drvInfoVO.getRating()));
            // The driver position is passed to the map point as is, unlike the call coordinates,
            // which are parsed from strings.
            waitingInfo.setPositionDriver(new com.nhn.android.maps.tiletype.GeoPoint(drvInfoVO.getPos_x(), drvInfoVO.getPos_y()));
            waitingInfo.setAngle(drvInfoVO.getAngle());

            DebugLogger.logDebugWithTag(TAG, AppStateManager.getInstance().getCallState().name());
            //배차 상태가 아니면 화면을 띄우지 않음
            if (!CallState.ACCEPT.equals(AppStateManager.getInstance().getCallState())) {
                return;
            }

            // Reflects the most recent reinitialize or start on this instance at the time the
            // driver response arrives.
            if (isBackground) {
                showAcceptNotification();
            } else {
                openTaxiWaitingScreen();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<ResponseModelDrvInfo> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    @Override
    public void reinitialize(Context context) {
        super.reinitialize(context);

        // A background run ends in a notification instead of starting TaxiWaitingActivity.
        isBackground = true;

        initRequestClient(context);
    }

    @Override
    public void start(Context context) {
        super.start(context);

        isBackground = false;

        initRequestClient(context);
    }

    /**
     * The helper receives HomeActivity first and TaxiWaitingActivity second. The second intent
     * carries waitingInfo under the same "info" key that openTaxiWaitingScreen uses.
     */
    private void showAcceptNotification() {
        Intent intentAdd0 = new Intent(context, HomeActivity.class);
        intentAdd0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAdd0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationHelper helper = new NotificationHelper(context);
        Intent intentAdd1 = new Intent(context, TaxiWaitingActivity.class);
        intentAdd1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable("info", waitingInfo);
        intentAdd1.putExtras(bundle);

        helper.addNextIntent(intentAdd0);
        helper.addNextIntent(intentAdd1);

        helper.showNotification(
                notiId,
                title,
                message,
                AppUtil.formatTime(new Date(Calendar.getInstance().getTimeInMillis())));
    }

    /**
     * Foreground path: starts TaxiWaitingActivity at once with the filled waitingInfo. NEW_TASK
     * allows the launch from a non-activity context.
     */
    private void openTaxiWaitingScreen() {
        Intent intent1 = new Intent(context, TaxiWaitingActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable("info", waitingInfo);
        intent1.putExtras(bundle);

        context.startActivity(intent1);
    }

    /**
     * Sends two fixed action strings, one per waiting screen. sendBroadcast returns without
     * waiting for any receiver.
     */
    private void broadcastStopTimers() {
        Intent broadcastIntent = new Intent("kr.co.quataro.passenger.stop.timer.DirectCallWaitingActivity");
        context.sendBroadcast(broadcastIntent);

        Intent broadcastIntent0 = new Intent("kr.co.quataro.passenger.stop.timer.QuickCallWaitingActivity");
        context.sendBroadcast(broadcastIntent0);
    }
}
