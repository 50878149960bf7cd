/*
 * Runs quick calls from home through the driver's acceptance, the passenger's cancel, a failed
 * cancel, a timeout, a refusal during a penalty and a restart of the app. Each test starts from
 * VerifiedUser.atHome with its own phone number. Most then call JobQuickCall.call with a departure
 * (or null) and a destination and follow the screens the call opens. Tests that must keep the call
 * waiting raise CallServer.pollsPerStep to 1000, and some also shorten the wait time or make the
 * server unreachable. These fields are static, so resetServer() puts them back after every test.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.quickcall.QuickCallWaitingActivity;
import standin.AppRunner;
import standin.CallServer;
import standin.JobQuickCall;
import standin.StandInServer;
import standin.VerifiedUser;

@RunWith(RobolectricTestRunner.class)
public class QuickCallTest {
    @After
    public void resetServer() {
        CallServer.pollsPerStep = 2;
        CallServer.waitTimeSeconds = 60;
        StandInServer.unreachable = false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The tests treat the result as whether the app reached the WAITTING call state within 5000
     * ms.
     */
    private static boolean waiting(AppRunner runner) {
        return runner.runUntil(() -> CallState.WAITTING.equals(AppStateManager.getInstance().getCallState()), 5000);
    }

    @Test
    public void aDriverAcceptsTheCallWithTheDeparturePickedInTheDialog() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551001", null);
        QuickCallWaitingActivity waiting = JobQuickCall.call(runner, "서울역", "강남역");
        assertEquals("서울역", text(waiting, R.id.textDeparture));
        assertEquals("강남역", text(waiting, R.id.textDestination));

        // Up to 20000 ms for the acceptance. The server then holds status "A" for the last call,
        // and the taxi screen shows a plate of the form 서울, two digits, 바, four digits.
        TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 20000);
        assertNotNull("the taxi's screen", taxi);
        assertEquals("A", CallServer.status(CallServer.lastCallId()));
        assertTrue(AppRunner.texts(taxi.getWindow().getDecorView()).toString().matches(".*서울\\d\\d바\\d{4}.*"));
    }

    @Test
    public void theDialogRefusesTheDestinationAsDepartureAndNoTaxiKindThenCallsTheKindChosen() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551006", null);
        HomeActivity home = runner.find(HomeActivity.class);
        // Quick call mode comes first; then only the destination is picked, and the departure is
        // chosen in the dialog btnSearchTaxi opens.
        runner.click(home.findViewById(R.id.textQuickCall));
        runner.click(home.findViewById(R.id.textDestination));
        JobQuickCall.pick(runner, "강남역");
        runner.runUntilScreen(HomeActivity.class, 5000);
        runner.click(home.findViewById(R.id.btnSearchTaxi));
        Dialog dialog = runner.dialog();
        String departure = ((TextView) dialog.findViewById(R.id.textDeparture)).getText().toString();
        runner.click(dialog.findViewById(R.id.btnSelectDeparture));
        // Picking the destination again as departure is refused with a toast, and the dialog keeps
        // the departure it showed before.
        JobQuickCall.pick(runner, "강남역");
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("출발지와 목적지는 같을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(departure, ((TextView) dialog.findViewById(R.id.textDeparture)).getText().toString());

        // After these two clicks no taxi kind is chosen, as the toast that follows shows, so
        // positive is refused and the dialog stays open.
        runner.click(dialog.findViewById(R.id.layoutTaxiPrivate));
        runner.click(dialog.findViewById(R.id.layoutTaxiCorp));
        runner.click(dialog.findViewById(R.id.btnPositive));
        assertEquals("택시 종류를 선택해 주세요", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Choosing the black taxi alone lets the call go out, and the taxi screen shows "(모범)".
        runner.click(dialog.findViewById(R.id.layoutTaxiBlack));
        runner.click(dialog.findViewById(R.id.btnPositive));
        TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 20000);
        assertEquals("(모범)", text(taxi, R.id.textTypeTaxi));
    }

    @Test
    public void thePassengerCancelsWhileWaiting() throws Exception {
        // The high poll count keeps the call waiting for the whole test. A confirmed cancel sets
        // server status "C", returns home and leaves the app IDLE.
        CallServer.pollsPerStep = 1000;
        AppRunner runner = VerifiedUser.atHome("01055551002", null);
        QuickCallWaitingActivity waiting = JobQuickCall.call(runner, null, "강남역");
        assertTrue(waiting(runner));

        runner.click(waiting.findViewById(R.id.labelCancelCall));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
        assertEquals("C", CallServer.status(CallServer.lastCallId()));
        assertEquals(CallState.IDLE, AppStateManager.getInstance().getCallState());
    }

    @Test
    public void aCancelTheServerDoesNotGetSaysSoAndKeepsWaiting() throws Exception {
        CallServer.pollsPerStep = 1000;
        AppRunner runner = VerifiedUser.atHome("01055551007", null);
        QuickCallWaitingActivity waiting = JobQuickCall.call(runner, null, "강남역");
        assertTrue(waiting(runner));

        // With the server unreachable the cancel fails: the failure toast appears and the app
        // stays WAITTING.
        StandInServer.unreachable = true;
        runner.click(waiting.findViewById(R.id.labelCancelCall));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertTrue(runner.runUntil(() -> "호출 취소에 실패하였습니다.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(CallState.WAITTING, AppStateManager.getInstance().getCallState());
    }

    /**
     * With only a departure picked in quick call mode, btnSearchTaxi must still be enabled.
     */
    @Test
    public void homeKeepsTheQuickCallButtonOnWhenOnlyADepartureIsPicked() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551008", null);
        HomeActivity home = runner.find(HomeActivity.class);
        runner.click(home.findViewById(R.id.textQuickCall));
        runner.click(home.findViewById(R.id.textDeparture));
        JobQuickCall.pick(runner, "서울역");
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("서울역", text(home, R.id.textDeparture));
        assertTrue(home.findViewById(R.id.btnSearchTaxi).isEnabled());
    }

    @Test
    public void theWaitTimeRunsOut() throws Exception {
        CallServer.pollsPerStep = 1000;
        // A one-second wait time with no acceptance ends the call. The failure dialog appears and
        // the server's call becomes "C" even before the dialog is closed.
        CallServer.waitTimeSeconds = 1;
        AppRunner runner = VerifiedUser.atHome("01055551003", null);
        JobQuickCall.call(runner, null, "강남역");

        assertTrue(runner.runUntil(() -> runner.dialog() != null, 5000));
        assertTrue(AppRunner.texts(runner.dialog().getWindow().getDecorView()).contains("호출에 실패했습니다."));
        assertTrue("the call is cancelled", runner.runUntil(() -> "C".equals(CallServer.status(CallServer.lastCallId())), 3000));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 3000));
    }

    @Test
    public void aCallDuringThePenaltyIsRefused() throws Exception {
        // The first call is accepted and then cancelled from the taxi screen.
        AppRunner runner = VerifiedUser.atHome("01055551004", null);
        JobQuickCall.call(runner, null, "강남역");
        TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 20000);
        runner.click(taxi.findViewById(R.id.labelCancelCall));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        runner.runUntilScreen(HomeActivity.class, 5000);
        String cancelled = CallServer.lastCallId();

        // The second call, made right after that cancel, is refused: the failure dialog shows and
        // lastCallId still names the cancelled call, so no new call was made.
        JobQuickCall.call(runner, null, null);
        assertTrue(runner.runUntil(() -> runner.dialog() != null, 5000));
        assertTrue(AppRunner.texts(runner.dialog().getWindow().getDecorView()).contains("호출에 실패했습니다."));
        assertEquals("no new call", cancelled, CallServer.lastCallId());
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 3000));
    }

    @Test
    public void theAppStartedAgainRestoresTheWaitingScreen() throws Exception {
        // At 3 polls per step the call is still waiting when the runner closes. A new runner must
        // restore the waiting screen with its destination and then poll on to the acceptance.
        CallServer.pollsPerStep = 3;
        AppRunner runner = VerifiedUser.atHome("01055551005", null);
        JobQuickCall.call(runner, null, "강남역");
        assertTrue(waiting(runner));
        runner.close();

        AppRunner again = new AppRunner(null);
        again.launch(0);
        QuickCallWaitingActivity restored = again.runUntilScreen(QuickCallWaitingActivity.class, 10000);
        assertNotNull("the waiting screen", restored);
        assertEquals("강남역", text(restored, R.id.textDestination));
        assertNotNull("polled on", again.runUntilScreen(TaxiWaitingActivity.class, 20000));
    }
}
