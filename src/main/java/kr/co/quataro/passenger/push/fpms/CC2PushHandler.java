/*
 * Handles a call-cancel push. Both entry points first raise static flags on the two waiting
 * activities. Reinitialize also posts a notification that opens the home screen. Start instead
 * hands a task to the background executor. That task compares the pushed call id with the last
 * stored call, sets the state to CANCEL and opens CallCanceledActivity with type 2. The flags are
 * set before any screen or notification is produced, on both paths.
 */
package kr.co.quataro.passenger.push.fpms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class CC2PushHandler extends PushMessageHandler {

    public static final String TAG = "e";

    public CC2PushHandler(CodePushMessage message, String sender) {
        super(message, null, sender);
    }

    @Override
    public void reinitialize(Context context) {
        super.reinitialize(context);

        // The notification is built only on this path; start never posts one.
        showHomeNotification();

        activateWaitingScreens();
    }

    @Override
    public void start(Context context) {
        super.start(context);

        activateWaitingScreens();

        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                DebugLogger.logDebugWithTag(TAG, "handle CC2");

                String lastCall = AppStateManager.getInstance().getLastCall();
                // dataId is the call id held by the base handler. The comparison ignores case, so
                // "AB12" matches "ab12". A push for any other call leaves the state and screens as
                // they are, although the waiting-screen flags were already raised before this task
                // ran.
                if (!lastCall.equalsIgnoreCase(dataId)) {
                    return;
                }

                AppStateManager.getInstance().setCallState(CallState.CANCEL);

                Intent i = new Intent(context, CallCanceledActivity.class);
                Bundle bundle = new Bundle();
                // The extra "type" is 2 here, while CF0PushHandler sends 1 to the same activity.
                bundle.putInt("type", 2);
                i.putExtras(bundle);
                // NEW_TASK lets startActivity run from a non-activity context. CLEAR_TOP removes
                // the activities above an existing CallCanceledActivity in its task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });
    }

    private void showHomeNotification() {
        // Only an empty message text suppresses the notification; the title is not checked.
        if ("".equals(message)) {
            return;
        }

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationHelper helper = new NotificationHelper(context);
        helper.addNextIntent(intent);

        // notiId, title and message are fields of the base handler. The timestamp is the current
        // time passed through AppUtil.formatTime.
        helper.showNotification(
                notiId,
                title,
                message,
                AppUtil.formatTime(new Date(Calendar.getInstance().getTimeInMillis())));
    }

    /**
     * Static flags on the two waiting activities; this class only ever sets them to true.
     */
    private void activateWaitingScreens() {
        DirectCallWaitingActivity.closeRequested = true;
        TaxiWaitingActivity.callCanceled = true;
    }
}
