/*
 * Handles a push that ends the current call. Both reinitialize and start hand the same task to the
 * background executor. That task resets the call state to IDLE and opens CallCanceledActivity with
 * type 1. Unlike CC2PushHandler, it does not compare the pushed call id with the last call and
 * posts no notification, so it acts in any state.
 */
package kr.co.quataro.passenger.push.fpms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.util.DebugLogger;

public class CF0PushHandler extends PushMessageHandler {

    public static final String TAG = "g";

    public CF0PushHandler(CodePushMessage message, String sender) {
        super(message, null, sender);
    }

    @Override
    public void reinitialize(Context context) {
        super.reinitialize(context);

        initRequestClient(context);
    }

    @Override
    public void start(Context context) {
        super.start(context);

        initRequestClient(context);
    }

    /**
     * Hands the state reset and the screen launch to BackgroundExecutor.runCallback; the same
     * method serves both entry points.
     */
    private void initRequestClient(final Context context) {
        BackgroundExecutor.getInstance().runCallback(new TaskCallback() {
            @Override
            public void run() {
                DebugLogger.logDebugWithTag(TAG, "handle CF0");

                // The state becomes IDLE here, whereas CC2PushHandler sets CANCEL before opening
                // the same activity.
                AppStateManager.getInstance().setCallState(CallState.IDLE);

                Intent i = new Intent(context, CallCanceledActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                i.putExtras(bundle);
                // NEW_TASK is required because the context passed in need not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });
    }
}
