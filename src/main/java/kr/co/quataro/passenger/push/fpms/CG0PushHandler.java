/*
 * Handles a drop-off push. If the call is boarded or already dropped off, it sets the state to
 * GET_OFF, fetches the call's details and then the driver's details, and fills one ModelArriveInfo
 * that ends up in ACGettingOff. Both entry points raise finish flags on three activities and start
 * the same chain. Reinitialize marks the run as background, so the result becomes a notification;
 * start opens the screen directly. The call callback issues the driver request, so the two
 * callbacks run in that order and share arriveInfo and isBackground with the rest of the handler.
 */
package kr.co.quataro.passenger.push.fpms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.parcelable.ModelArriveInfo;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.taxi.ACGettingOff;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class CG0PushHandler extends PushMessageHandler {

    public static final String TAG = "h";

    /**
     * Filled in stages: callInfoCallback adds the call id, places, fee and times, and
     * drvInfoCallback adds the car number. It is then sent under the "info" key.
     */
    ModelArriveInfo arriveInfo = new ModelArriveInfo();
    /**
     * Set by reinitialize or start before the chain begins. It is read only when the driver
     * response arrives, to choose between a notification and a direct launch.
     */
    boolean isBackground = false;

    public CG0PushHandler(CodePushMessage message, String sender) {
        super(message, null, sender);
    }

    private void initRequestClient(final Context context) {
        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                DebugLogger.logDebugWithTag(TAG, "handle CG0");

                //승차 또는 하차 상태가 아니면 무시
                if (!CallState.GET_IN.equals(AppStateManager.getInstance().getCallState()) &&
                        !CallState.GET_OFF.equals(AppStateManager.getInstance().getCallState())) {
                    return;
                }

                // GET_OFF is one of the two accepted states above, so a repeated push for the same
                // call passes the check again and reruns the whole chain.
                AppStateManager.getInstance().setCallState(CallState.GET_OFF);

                //하차 콜이 떴으므로 콜 정보 조회.
                RequestModelCallInfo modelRequest = new RequestModelCallInfo();
                modelRequest.setAuth_key(AppStateManager.getInstance().getAuthKey());
                // The call id sent is the one carried by the push, not the stored last call.
                modelRequest.setCallid(dataId);
                // The auth key comes from AppStateManager here, while the driver request below
                // takes it from AppPreferences.
                requestClient.requestCallInfo(modelRequest, callInfoCallback);
            }
        });
    }

    /**
     * First step of the chain. An error response, a null body or an empty call list each end the
     * chain silently, so neither the screen nor a notification appears.
     */
    private ApiCallback<ResponseModelCallInfo> callInfoCallback = new ApiCallback<ResponseModelCallInfo>(context) {
        @Override
        public void onResponse(retrofit2.Call<ResponseModelCallInfo> call, retrofit2.Response<ResponseModelCallInfo> response) {
            super.onResponse(call, response);

            if (handleErrorResponse(response)) {
                return;
            }

            final ResponseModelCallInfo modelResponse = response.body();
            if (modelResponse == null) {
                return;
            }

            DebugLogger.logDebugWithTag("CT0 onResponse", modelResponse.toString());

            if (modelResponse.getCall_info().isEmpty()) {
                return;
            }

            // Only the first call record is used; any further records are ignored.
            ResponseModelCallInfo.CallVO callVO = modelResponse.getCall_info().get(0);
            arriveInfo.setIdCall(callVO.getCallid());
            // Coordinates arrive as strings and are parsed with Float.valueOf before each map
            // point is built. A value that is not a number makes Float.valueOf throw
            // NumberFormatException.
            arriveInfo.setPlaceDeparture(new ModelPlace(
                    callVO.getStart(), callVO.getStart_addr(),
                    new com.nhn.android.maps.tiletype.GeoPoint(Float.valueOf(callVO.getStart_x()), Float.valueOf(callVO.getStart_y()))));
            arriveInfo.setPlaceDestination(new ModelPlace(
                    callVO.getEnd(), callVO.getEnd_addr(),
                    new com.nhn.android.maps.tiletype.GeoPoint(Float.valueOf(callVO.getEnd_x()), Float.valueOf(callVO.getEnd_y()))));
            arriveInfo.setFeeExtra(callVO.getFee_call());

            // Boarding time is read from AppStateManager as epoch milliseconds; the current time
            // serves as the end of the ride.
            long tickets = AppStateManager.getInstance().getBoarding();
            long tickete = Calendar.getInstance().getTimeInMillis();

            Date dateStart = new Date(tickets);
            Date dateEnd = new Date(tickete);
            // A 24-hour "HH:mm" pattern, so only the clock time is kept and the date is dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.KOREA);
            // Whole minutes, truncated. For example, boarding at 10:00:00 with the push at
            // 10:25:59 gives 1559000 / 60000 = 25.
            String taxiTime = String.valueOf((tickete - tickets) / 60000);

            arriveInfo.setTimeStart(sdf.format(dateStart));
            arriveInfo.setTimeEnd(sdf.format(dateEnd));
            arriveInfo.setTimeDrive(taxiTime);

            RequestModelDrvInfo modelRequest = new RequestModelDrvInfo();
            modelRequest.setAuth_key(AppPreferences.getInstance().getAuthKey());
            // The driver is identified by drvseq from the same call record.
            modelRequest.setDrvseq(callVO.getDrvseq());

            requestClient.requestDrvInfo(modelRequest, drvInfoCallback);
        }

        @Override
        public void onFailure(retrofit2.Call<ResponseModelCallInfo> call, Throwable t) {
            super.onFailure(call, t);
        }
    };

    /**
     * Second step of the chain. It runs only after callInfoCallback has issued the driver request,
     * so arriveInfo already holds the call fields when the car number is added.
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

            // An empty driver list stops here, and the filled arriveInfo is never shown.
            if (modelResponse.getDrv_info().isEmpty()) {
                return;
            }

            ResponseModelDrvInfo.DrvInfoVO drvInfoVO = modelResponse.getDrv_info().get(0);
            arriveInfo.setNumberTaxi(drvInfoVO.getCarnumber());

            // Read after two network round trips, so it reflects the most recent reinitialize or
            // start on this instance.
            if (isBackground) {
                showGetOffNotification();
            } else {
                openGetOffScreen();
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

        // A background run ends in a notification instead of starting ACGettingOff.
        isBackground = true;

        // The flags are raised before the task is queued, even if the later call-state check
        // rejects the push.
        activateWaitingScreens();

        initRequestClient(context);
    }

    @Override
    public void start(Context context) {
        super.start(context);

        isBackground = false;

        activateWaitingScreens();

        initRequestClient(context);
    }

    /**
     * The helper receives HomeActivity first and ACGettingOff second. The second intent carries
     * arriveInfo under the same "info" key that openGetOffScreen uses.
     */
    private void showGetOffNotification() {
        Intent intentAdd0 = new Intent(context, HomeActivity.class);
        intentAdd0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentAdd0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationHelper helper = new NotificationHelper(context);
        Intent intentAdd1 = new Intent(context, ACGettingOff.class);
        intentAdd1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable("info", arriveInfo);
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
     * Foreground path: starts ACGettingOff at once with the filled arriveInfo. NEW_TASK allows the
     * launch from a non-activity context.
     */
    private void openGetOffScreen() {
        Intent intent1 = new Intent(context, ACGettingOff.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putParcelable("info", arriveInfo);
        intent1.putExtras(bundle);

        context.startActivity(intent1);
    }

    /**
     * Static flags on the three screens that come before drop-off; this class only ever sets them
     * to true.
     */
    private void activateWaitingScreens() {
        DirectCallWaitingActivity.finishAfterResume = true;
        TaxiWaitingActivity.finishOnResume = true;
        DirectCallActivity.finishOnResume = true;
    }
}
