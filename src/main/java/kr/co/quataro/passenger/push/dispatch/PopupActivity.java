/*
 * Receives a push alert through PushAlertActivity and passes it on to PushMessageHandlingService
 * without showing any UI of its own. onCreate and onNewIntent run the same readPushBundle path.
 * That path takes the "_D" value out of the JSON stored under "_H" and splits it with
 * DataModel.getPushData. It then starts the service with the raw message, the split data, a
 * notification id, a fixed title and the alert text, and finishes.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Intent;
import android.os.Bundle;

import com.melvetix.push.PushAlertActivity;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.service.PushMessageHandlingService;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupActivity extends PushAlertActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLogger.logDebugWithTag("PopupActivity", "onCreate");
        super.onCreate(savedInstanceState);
        readPushBundle();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLogger.logDebugWithTag("PopupActivity", "onNewIntent");
        super.onNewIntent(intent);
        readPushBundle();
    }

    private void readPushBundle() {
        String gcmMsg = null;

        try {
            // pushBundle is the field inherited from the base activity. If "_H" is not valid JSON,
            // the exception is swallowed and gcmMsg stays null when it is handed to getPushData
            // and the service.
            JSONObject pushData = new JSONObject(pushBundle.getString("_H"));
            gcmMsg = pushData.optString("_D");
        } catch (JSONException e) { /* Do nothing */ }

        String[] data = DataModel.getPushData(gcmMsg);
        for (String aData : data) DebugLogger.logDebugWithTag("push data", aData);

        // Clears the notification with id 0 before a new one is requested through the service.
        AppUtil.cancelNotification(this, 0);
        // The inherited field is replaced here by the intent's "pushBundle" extra, so ALERT is
        // read from that extra and not from the bundle parsed above.
        pushBundle = getIntent().getBundleExtra("pushBundle");
        String alert = pushBundle.getString("ALERT");
        // The modulo keeps the millisecond clock within non-negative int range; for example, a
        // clock value of 2,147,483,650 gives id 3.
        int notiID = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

        Intent intent = new Intent(this, PushMessageHandlingService.class);
        Bundle bundle = new Bundle();
        bundle.putString("gcmMsg", gcmMsg);
        bundle.putStringArray("data", data);
        bundle.putInt("noti_id", notiID);
        bundle.putString("noti_title", "S-Taxi");
        bundle.putString("noti_contents", alert);
        intent.putExtras(bundle);
        startService(intent);

        // The activity closes as soon as the service has been started, so it never stays on
        // screen.
        finish();
    }
}
