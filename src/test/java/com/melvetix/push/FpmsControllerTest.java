package com.melvetix.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melvetix.push.callback.FpmsCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		// PushRegistrationCallback (and EntryPointActivity's listener) in short: a subscribe result is
		// followed by a check, and a check answering false subscribes again.
		FpmsCallback callback = (FpmsCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {FpmsCallback.class}, (proxy, method, args) -> {
					if (method.getName().equals("onSubscribePush")) {
						FpmsController.checkSubscribePush();
					} else if (method.getName().equals("onIsSubscribePush")) {
						checks.add((Boolean) args[0]);
						if (!(Boolean) args[0]) {
							FpmsController.subscribePush();
						}
					}
					return null;
				});

		FpmsController.init(app, android.R.drawable.btn_star, callback);
		FpmsController.registerCno("M0001");
		NotificationSetting notificationSetting = new NotificationSetting();
		notificationSetting.setAlarmSound("N");
		notificationSetting.setAlarmVibrate("N");
		notificationSetting.setPushNotice("N");
		FpmsController.updateAgreement(notificationSetting);
		FpmsController.checkSubscribePush();

		for (long end = System.currentTimeMillis() + 20000; !checks.contains(true) && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		FpmsController.release();
		assertEquals(Arrays.asList(false, true), checks);
	}
}
