package standin;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.push.fcm.FcmMessagingService;

/**
 * Push messages move the call: a quick call from home to {@code start.to} (default 강남역), then
 * for each code of {@code start.codes} (default CS0,CA0,MC0,CT0,CG0) the call server makes that
 * push (CS0, CT0, CG0: the call moves on; MC0: the driver's message {@code start.message}; other
 * codes as given) and its push data reaches the app as FCM hands it on; a push dialog is answered.
 * With {@code start.background=true} the user leaves the app first: the pushes post notifications,
 * which are printed, and the last one is tapped.
 */
public class JobPush implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		CallServer.pollsPerStep = Integer.MAX_VALUE; // the call moves by the codes given only
		JobQuickCall.call(runner, null, System.getProperty("start.to", "강남역"));
		String callid = CallServer.lastCallId();
		boolean background = Boolean.getBoolean("start.background");
		if (background) {
			runner.leave();
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (String code : System.getProperty("start.codes", "CS0,CA0,MC0,CT0,CG0").split(",")) {
			send(callid, code.trim(), System.getProperty("start.message", "곧 도착합니다."));
			System.out.println("-> push " + code.trim());
			deliver();
			runner.run(3000);
			while (runner.dialog() != null) {
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
			}
		}
		Notification last = null;
		for (Notification notification : org.robolectric.Shadows.shadowOf(manager).getAllNotifications()) {
			System.out.println("   [notification " + notification.getChannelId() + "] "
					+ AppRunner.texts(notification.contentView.apply(RuntimeEnvironment.getApplication(), null)));
			last = notification;
		}
		if (background && last != null) {
			last.contentIntent.send();
			runner.run(3000);
		}
	}

	/** The call server makes the push of the code for the call. */
	public static void send(String callid, String code, String message) {
		if ("CS0".equals(code) || "CT0".equals(code) || "CG0".equals(code)) {
			CallServer.advance(callid);
		} else if ("MC0".equals(code)) {
			CallServer.message(callid, message);
		} else {
			CallServer.push(callid, code);
		}
	}

	/** Each data message the push server sent reaches the app's FCM service, as FCM hands it on. */
	public static void deliver() {
		for (Map<String, String> data; (data = PushServer.nextSent()) != null; ) {
			Bundle bundle = new Bundle();
			data.forEach(bundle::putString);
			Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
		}
	}
}
