/*
 * Handles the push for arrival at the departure point (CA0). start() first runs the base start,
 * which vibrates and sets the context and request client. It then posts a task to
 * BackgroundExecutor that opens PushDialogArriveAtDepartureActivity, passing the pushed data id
 * under "id". reinitialize() sets the context the same way but skips the vibration, and posts a
 * notification that leads to HomeActivity instead. That notification uses the notiId, title and
 * message fields inherited from PushMessageHandler.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * <pre>
 * 출발지 도착(CA0) 푸쉬를 처리함.
 * start에서는 PushDialogArriveAtDepartureActivity를 열고,
 * reinitialize에서는 HomeActivity로 가는 알림을 보여줌.
 * </pre>
 */
public class ArriveAtDepartureHandler extends PushMessageHandler {

    public static final String TAG = "c";

    public ArriveAtDepartureHandler(CodePushMessage code, String keyValue) {
        // The sender key is always null for this code. The key value becomes dataId, which start()
        // later sends to the dialog activity.
        super(code, null, keyValue);
    }

    @Override
    public void reinitialize(final Context context) {
        super.reinitialize(context);
        // This must run after super.reinitialize, because sendHomeNotification reads the context
        // field that the base class sets there.
        sendHomeNotification();
    }

    @Override
    public void start(final Context context) {
        super.start(context);
        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                DebugLogger.logDebugWithTag(TAG, "handle CA0");
                Intent intent = new Intent(context, PushDialogArriveAtDepartureActivity.class);
                // The context given to start() need not be an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle = new Bundle();
                bundle.putString("id", dataId);

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    private void sendHomeNotification() {
        // NEW_TASK together with CLEAR_TOP brings an existing HomeActivity forward and clears the
        // activities stacked above it. The notification's time text is the current moment,
        // formatted by AppUtil.formatTime.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationHelper notification = new NotificationHelper(context);
        notification.addNextIntent(intent);
        notification.showNotification(notiId, title, message,
                AppUtil.formatTime(new Date(Calendar.getInstance().getTimeInMillis())));
    }
}
