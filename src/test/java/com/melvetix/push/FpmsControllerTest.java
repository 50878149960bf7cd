/*
 * Runs the push registration sequence against StandInServer: a new FCM token, init with a result
 * callback, a member number, an all-off notification agreement and then a subscription check. The
 * callback records each check result and subscribes again on failure. The test expects exactly one
 * failing check followed by one passing check, after which the stored push key must equal the
 * controller's token.
 */
package com.melvetix.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.push.dispatch.PushRegistrationCallback;
import standin.StandInServer;

/** The registration that EntryPointActivity.registerPush runs at the start, against the stand-in push server. */
@RunWith(RobolectricTestRunner.class)
public class FpmsControllerTest {

	@Test
	public void registerPushSubscribesAnUnknownDeviceUntilTheCheckAnswersTrue() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PushPreferences.setFcmToken(app, "fcm-token-" + System.nanoTime()); // as FcmMessagingService.onNewToken
		final List<Boolean> checks = new ArrayList<>();
		// as EntryPointActivity.registerPush: its listener subscribes again when the check answers false
		PushRegistrationCallback callback = new PushRegistrationCallback(app, "FPMS", new PushRegistrationCallback.RegistrationResultListener() {
			@Override
			public void onSuccess() {
				checks.add(true);
			}

			@Override
			public void onFailure() {
				checks.add(false);
				FpmsController.subscribePush();
			}
		});

		FpmsController.init(app, kr.co.quataro.passenger.R.drawable.ic_logo_noti, callback);
		FpmsController.registerCno("M0001");
		NotificationSetting notificationSetting = new NotificationSetting();
		notificationSetting.setAlarmSound("N");
		notificationSetting.setAlarmVibrate("N");
		notificationSetting.setPushNotice("N");
		FpmsController.updateAgreement(notificationSetting);
		FpmsController.checkSubscribePush();

		// Pumps the main looper every 20 ms until a true result arrives or 20 seconds pass; on
		// timeout the list lacks true and the first assertion fails.
		for (long end = System.currentTimeMillis() + 20000; !checks.contains(true) && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		String token = FpmsController.getFcmTokenValue();
		// release() runs before the assertions, so it happens even when they fail.
		FpmsController.release();
		assertEquals(Arrays.asList(false, true), checks);
		assertEquals(token, AppPreferences.getInstance().getPushKey());
	}
}
