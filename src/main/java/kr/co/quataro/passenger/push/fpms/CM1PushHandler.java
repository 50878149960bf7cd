/*
 * Passes the push to the base handler and then writes one debug log line under tag "j". Both entry
 * points, reinitialize and start, do exactly the same thing after their super call, and no call
 * state or screen is touched.
 */
package kr.co.quataro.passenger.push.fpms;

import android.content.Context;

import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.util.DebugLogger;

public class CM1PushHandler extends PushMessageHandler {

    public static final String TAG = "j";

    public CM1PushHandler(CodePushMessage message, String sender) {
        super(message, null, sender);
    }

    @Override
    public void reinitialize(Context context) {
        super.reinitialize(context);

        logHandling();
    }

    @Override
    public void start(Context context) {
        super.start(context);

        logHandling();
    }

    private void logHandling() {
        DebugLogger.logDebugWithTag(TAG, "handle CM1");
    }
}
