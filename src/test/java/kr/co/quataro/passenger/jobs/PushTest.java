/*
 * Checks how push messages move a quick call through its screens, both when FCM hands them on and
 * when polling finds them. Each test first makes a call from home with waitForADriver() and keeps
 * its id in callid. push() then sends one code for that id through JobPush and delivers it.
 * pushesOnlyFromTheTest() raises CallServer.pollsPerStep and the polling interval and drains
 * PushServer's queue. The two polling tests lower these again before making their call.
 * resetKnobs() restores 2 and 3 after each test. Background delivery is told apart by the
 * notifications on the NotificationManager shadow.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melvetix.push.PushController;
import com.melvetix.push.PushPreferences;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.push.dispatch.PushDialogAlertActivity;
import kr.co.quataro.passenger.push.dispatch.PushDialogArriveAtDepartureActivity;
import kr.co.quataro.passenger.push.dispatch.PushDialogCancelCallActivity;
import kr.co.quataro.passenger.push.dispatch.PushDialogMessageToPassengerActivity;
import kr.co.quataro.passenger.push.dispatch.PushDialogRetryActivity;
import kr.co.quataro.passenger.push.fcm.FcmMessagingService;
import kr.co.quataro.passenger.taxi.ACGettingOff;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.MoveToDestinationActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.quickcall.QuickCallWaitingActivity;
import standin.AppRunner;
import standin.CallServer;
import standin.JobPush;
import standin.JobQuickCall;
import standin.PushServer;
import standin.TaxiServer;
import standin.VerifiedUser;

/** Push messages, as FCM hands them on or as the polling finds them, move the call. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppRunner runner;
    private String callid;

    /** The call moves only by the pushes a test makes; the waiting screens poll once. */
    @Before
    public void pushesOnlyFromTheTest() {
        // Sets up PushController's notification manager on the application before any push
        // arrives.
        PushController.initNotificationManager(RuntimeEnvironment.getApplication());
        CallServer.pollsPerStep = Integer.MAX_VALUE;
        TaxiServer.pushPollingInterval = 600;
        // Calls nextSent() until it returns null, discarding pushes left in PushServer's queue
        // from an earlier test.
        while (PushServer.nextSent() != null) { }
    }

    @After
    public void resetKnobs() {
        CallServer.pollsPerStep = 2;
        TaxiServer.pushPollingInterval = 3;
    }

    /** A quick call from home waits for a driver. */
    private void waitForADriver() throws Exception {
        // Phone number 01055551212 goes straight home, and the call has a null departure and "강남역"
        // as destination. Its id is taken only after the app reaches the WAITTING state.
        runner = VerifiedUser.atHome("01055551212", null);
        JobQuickCall.call(runner, null, "강남역");
        runner.runUntil(() -> CallState.WAITTING.equals(AppStateManager.getInstance().getCallState()), 5000);
        callid = CallServer.lastCallId();
    }

    /**
     * Every push carries the same message text; only the code and the call id vary.
     */
    private void push(String code) {
        JobPush.send(callid, code, "곧 도착합니다.");
        JobPush.deliver();
    }

    /**
     * All notifications posted on the NotificationManager shadow, the check for background
     * delivery.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void inTheForegroundEachPushOpensItsScreen() throws Exception {
        waitForADriver();
        // In the foreground each code opens its own screen: CS0 the taxi waiting screen, CA0 the
        // arrival dialog, MC0 the driver's message, CT0 the ride to the destination and CG0
        // getting off.
        push("CS0");
        assertNotNull(runner.runUntilScreen(TaxiWaitingActivity.class, 10000));
        push("CA0");
        assertNotNull(runner.runUntilScreen(PushDialogArriveAtDepartureActivity.class, 5000));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        push("MC0");
        assertNotNull(runner.runUntilScreen(PushDialogMessageToPassengerActivity.class, 5000));
        assertTrue("shown once message_read.do knows the message", runner.runUntil(() -> runner.dialog() != null, 5000));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        push("CT0");
        assertNotNull(runner.runUntilScreen(MoveToDestinationActivity.class, 10000));
        push("CG0");
        assertNotNull(runner.runUntilScreen(ACGettingOff.class, 10000));
        // After all five pushes in the foreground, not one notification may have been posted.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void inTheBackgroundAPushPostsANotificationThatOpensItsScreen() throws Exception {
        waitForADriver();
        // After leave() the app is in the background, so CS0 must post a notification on channel
        // "GBRO" instead of opening a screen.
        runner.leave();
        push("CS0");
        runner.runUntil(() -> notifications().size() > 0, 10000);
        Notification notification = notifications().get(0);
        assertEquals("GBRO", notification.getChannelId());
        assertTrue(AppRunner.texts(notification.contentView.apply(RuntimeEnvironment.getApplication(), null))
                .contains("기사님이 모시러 가는 중입니다. 잠시만 기다려 주세요."));
        // The last saved intent of the notification's contentIntent is the one the tap opens. It
        // targets TaxiWaitingActivity and carries an "info" extra.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(TaxiWaitingActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        assertNotNull(tap[tap.length - 1].getParcelableExtra("info"));
    }

    @Test
    public void pushesForAnotherCallOrThatTheStateDoesNotTakeAreDropped() throws Exception {
        waitForADriver();
        // Push data is "code,callid". The first push names the next id, so it belongs to another
        // call. CT0 and MC0 name this call but do not fit a call still waiting for a driver.
        PushServer.send("CS0," + (Integer.parseInt(callid) + 1));
        PushServer.send("CT0," + callid);
        PushServer.send("MC0," + callid);
        JobPush.deliver();
        // After one second all three pushes must have been dropped: the state is still WAITTING
        // and the quick call waiting screen stays on top.
        runner.run(1000);
        assertEquals(CallState.WAITTING, AppStateManager.getInstance().getCallState());
        assertTrue(runner.top() instanceof QuickCallWaitingActivity);

        // CC2 cancels the call, and the canceled screen shows the message for a cancel after
        // allocation.
        push("CC2");
        CallCanceledActivity canceled = runner.runUntilScreen(CallCanceledActivity.class, 5000);
        assertEquals(canceled.getString(R.string.call_canceled_information_after_alloc),
                ((TextView) canceled.findViewById(R.id.textViewMessage)).getText().toString());
    }

    @Test
    public void pollingFindsThePushDataOfTheCall() throws Exception {
        // With an interval of 1 and 2 polls per step, set before the call is made, polling alone
        // brings the acceptance. The app then keeps "CS0,<callid>" as the last push data.
        TaxiServer.pushPollingInterval = 1;
        CallServer.pollsPerStep = 2;
        waitForADriver();
        assertNotNull(runner.runUntilScreen(TaxiWaitingActivity.class, 10000));
        assertEquals("CS0," + callid, AppStateManager.getInstance().getLastPushData());
    }

    @Test
    public void comingBackToTheAppRestoresTheCallScreen() throws Exception {
        TaxiServer.pushPollingInterval = 1;
        CallServer.pollsPerStep = 2;
        waitForADriver();
        // The acceptance must arrive by polling while in the background, posting a notification
        // while the waiting screen stays on top. comeBack() must then open the taxi waiting
        // screen.
        runner.leave();
        assertTrue("the acceptance polled in the background", runner.runUntil(() -> notifications().size() > 0, 5000));
        assertTrue(runner.top() instanceof QuickCallWaitingActivity);
        runner.comeBack();
        assertNotNull(runner.runUntilScreen(TaxiWaitingActivity.class, 10000));
    }

    @Test
    public void theFcmTokenIsStored() {
        // The service is built and created by Robolectric, and onNewToken must save the token
        // under PushPreferences.
        Robolectric.buildService(FcmMessagingService.class).create().get().onNewToken("token-1212");
        assertEquals("token-1212", PushPreferences.getFcmToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void thePushDialogsWorkFromTheirExtras() throws Exception {
        waitForADriver();
        // The push dialogs are started directly with their extras ("id", and "message" or "type"),
        // not through a push. Positive on the cancel dialog returns home.
        Intent cancel = new Intent(runner.top(), PushDialogCancelCallActivity.class).putExtra("id", callid);
        runner.top().startActivity(cancel);
        runner.runUntilScreen(PushDialogCancelCallActivity.class, 5000);
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));

        runner.top().startActivity(new Intent(runner.top(), PushDialogAlertActivity.class).putExtra("id", callid).putExtra("message", "배차가 지연됩니다."));
        runner.runUntilScreen(PushDialogAlertActivity.class, 5000);
        assertTrue(AppRunner.texts(runner.dialog().getWindow().getDecorView()).contains("배차가 지연됩니다."));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));

        // The retry dialog gets type "D", and its negative button returns home.
        runner.top().startActivity(new Intent(runner.top(), PushDialogRetryActivity.class).putExtra("id", callid).putExtra("type", "D"));
        runner.runUntilScreen(PushDialogRetryActivity.class, 5000);
        runner.click(runner.dialog().findViewById(R.id.btnNegative));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
    }
}
