/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the push SDK. Each incoming
 * message's data map is logged and passed to PushController.handlePush with the application
 * context. Each refreshed token is logged and saved through PushPreferences.setFcmToken.
 */
package kr.co.quataro.passenger.push.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.melvetix.push.PushController;
import com.melvetix.push.PushPreferences;
import kr.co.quataro.passenger.util.DebugLogger;

public class FcmMessagingService extends FirebaseMessagingService {
    private static final String LOG_TAG = "FcmMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        DebugLogger.logDebugWithTag(LOG_TAG, "fcm onMessageReceived : " + remoteMessage.getData().toString());
        // The application context is used because it outlives this service's short callback.
        PushController.handlePush(getApplicationContext(), remoteMessage.getData());
    }

    @Override
    public void onNewToken(String refreshedToken) {
        DebugLogger.logDebugWithTag(LOG_TAG, "onNewToken");
        super.onNewToken(refreshedToken);
        DebugLogger.logDebugWithTag(LOG_TAG, "onNewToken : " + refreshedToken);
        // Each token passed to onNewToken is stored, so the stored value is always the last one received.
        PushPreferences.setFcmToken(getApplicationContext(), refreshedToken);
    }
}
