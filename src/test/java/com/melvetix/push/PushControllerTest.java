/*
 * Feeds FCM data maps to PushController.handlePush and checks what reaches Android. A typed
 * message with _A and _H starts a popup activity once per _UNIQUE_ID. A message with no _T, or one
 * whose _H _D holds a pipe-separated status, is sent as a broadcast instead. Robolectric records
 * started activities and broadcasts so the test can read them after idling the main looper.
 */
package com.melvetix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** An FCM data message as FcmMessagingService hands it to PushController. */
@RunWith(RobolectricTestRunner.class)
public class PushControllerTest {

	/** PushController is a singleton; each test runs in a new Application. */
	@Before
	public void pointTheControllerAtThisApplication() {
		PushController.initNotificationManager(RuntimeEnvironment.getApplication());
	}

	@Test
	public void taxiPushStartsThePopupOnceForAMessageId() throws Exception {
		StandInServer.start(); // the receive acknowledgement
		Application app = RuntimeEnvironment.getApplication();
		Map<String, String> data = new HashMap<>();
		data.put("_T", "1");
		data.put("_A", "{\"_UNIQUE_ID\":\"20261216000001\",\"_ALERT_TYPE\":\"0\"}");
		data.put("_H", "{\"_D\":\"CS0,1234,77\"}");
		data.put("ALERT", "배차가 완료되었습니다.");

		PushController.handlePush(app, data);
		Intent popup = null;
		// Polls for up to 10 seconds, idling the main looper every 20 ms, until an activity start
		// is recorded.
		for (long end = System.currentTimeMillis() + 10000; popup == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			popup = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(popup);
		assertEquals("kr.co.quataro.passenger.PUSH_POPUP", popup.getAction());
		Bundle pushBundle = popup.getBundleExtra("pushBundle");
		// _H and ALERT reach the popup's pushBundle extra unchanged.
		assertEquals("{\"_D\":\"CS0,1234,77\"}", pushBundle.getString("_H"));
		assertEquals("배차가 완료되었습니다.", pushBundle.getString("ALERT"));

		// Same map and same _UNIQUE_ID: the second call must start no activity.
		PushController.handlePush(app, data);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
	@Test
	public void pushesWithoutTypeOrWithStatusDataAreBroadcastInsteadOfPopup() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Map<String, String> untyped = new HashMap<>();
		untyped.put("ALERT", "공지");
		PushController.handlePush(app, untyped);
		Map<String, String> status = new HashMap<>();
		status.put("_T", "1");
		status.put("_A", "{\"_UNIQUE_ID\":\"20261216000002\",\"_ALERT_TYPE\":\"0\"}");
		status.put("_H", "{\"_D\":\"AB|S\"}");
		status.put("ALERT", "상태 변경||http://127.0.0.1/none.png");
		PushController.handlePush(app, status);
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		// The untyped push is first in the list because it was handled first, and two broadcasts
		// with no started activity mean neither message went to a popup.
		assertEquals(2, broadcasts.size());
		assertEquals("com.tmoney.action.PUSH", broadcasts.get(0).getAction());
		assertEquals("공지", broadcasts.get(0).getStringExtra("ALERT"));
		Intent statusIntent = broadcasts.get(1);
		assertEquals("com.tmoney.action.PUSH", statusIntent.getAction());
		// _D "AB|S" splits at the pipe into message_id AB and status S, and ALERT keeps only the
		// text before "||" as message.
		assertEquals("AB", statusIntent.getStringExtra("message_id"));
		assertEquals("S", statusIntent.getStringExtra("status"));
		// The title is not taken from the data map, which holds no such value.
		assertEquals("S-Taxi", statusIntent.getStringExtra("message_title"));
		assertEquals("상태 변경", statusIntent.getStringExtra("message"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
