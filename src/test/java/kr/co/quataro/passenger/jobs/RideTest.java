/*
 * Drives the passenger app through a ride under Robolectric, from the taxi on its way to getting
 * off. Each test starts from a newly verified user at home and lets JobRide bring the app to the
 * waiting, on-board or getting-off screen. It then clicks views and checks the next screen, the
 * intents the app sends out through runner.outside, and the call status or rating that CallServer
 * reports. Server settings live in static fields, so a test that changes one relies on resetServer
 * to restore it for the next test.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.GeoPoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;
import kr.co.quataro.passenger.models.parcelable.ModelTaxiWaitingInfo;
import kr.co.quataro.passenger.taxi.ACGettingOff;
import kr.co.quataro.passenger.taxi.ArriveActivity;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.MoveToDestinationActivity;
import kr.co.quataro.passenger.taxi.SafetyMessageActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.util.AppUtil;
import standin.AppRunner;
import standin.CallServer;
import standin.JobRide;
import standin.StandInServer;
import standin.TaxiServer;
import standin.VerifiedUser;

/** The ride: the taxi coming, on board, getting off, a cancel, the safety message. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {
    private AppRunner runner;

    @Before
    public void comeHome() throws Exception {
        // Lowered from the value 3 that resetServer restores; the field is static, so the change
        // would otherwise carry into later tests.
        TaxiServer.pushPollingInterval = 1;
        // A new runner per test, so no screen or call is left over from the previous test.
        runner = VerifiedUser.atHome("01055550013", null);
    }

    @After
    public void resetServer() {
        // @After runs even when a test fails midway, so these static settings are always put back
        // before the next test.
        TaxiServer.pushPollingInterval = 3;
        StandInServer.unreachable = false;
        CallServer.pollsPerStep = 2;
    }

    @Test
    public void theTaxiComesOnTheMapAndThePassengerCallsThenCancelsIt() {
        TaxiWaitingActivity taxi = JobRide.taxiComing(runner, "강남역");
        // The info extra is what TaxiWaitingActivity was opened with, so the screen text and the
        // map are checked against the same taxi and places.
        ModelTaxiWaitingInfo info = taxi.getIntent().getParcelableExtra("info");
        List<String> texts = AppRunner.texts(taxi.getWindow().getDecorView());
        // Passing the list as the message makes a failure print every text found on the screen;
        // the place name is the one given to taxiComing.
        assertTrue(texts.toString(), texts.contains(info.getNumberTaxi()) && texts.contains("강남역"));
        // the departure, the taxi and the way between them; the taxi comes nearer at each look
        NMapView map = taxi.findViewById(R.id.mapView);
        // Exactly three, so a missing or doubled overlay fails here.
        assertEquals(3, map.getOverlays().size());
        GeoPoint departure = info.getPlaceDeparture().getCoord();
        // The same info object is read again after the run, so this passes only if the driver
        // position held in it moves toward the departure.
        double before = distance(info.getPositionDriver(), departure);
        runner.run(2500);
        assertTrue(distance(info.getPositionDriver(), departure) < before);

        runner.click(taxi.findViewById(R.id.btnCall));
        // The newest entry in runner.outside is taken as the intent the click just sent.
        Intent dial = runner.outside.get(runner.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + info.getNumberPhone(), dial.getDataString());

        runner.click(taxi.findViewById(R.id.labelCancelCall));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
        // The server side is checked as well: after the cancel the call must carry status C.
        assertEquals("C", CallServer.status(info.getIdCall()));
    }

    @Test
    public void aCancelByTheDriverShowsItsMessageAndClosesTheTaxiScreen() {
        JobRide.taxiComing(runner, "강남역");
        // Sends push code CC2 for the newest call; the screen must then show the
        // call_canceled_information_after_alloc string.
        CallServer.push(CallServer.lastCallId(), "CC2");
        CallCanceledActivity canceled = runner.runUntilScreen(CallCanceledActivity.class, 5000);
        assertNotNull(canceled);
        assertEquals(canceled.getString(R.string.call_canceled_information_after_alloc),
                ((TextView) canceled.findViewById(R.id.textViewMessage)).getText().toString());
        // The waiting screen must be gone, not just covered by the cancel screen.
        assertNull(runner.find(TaxiWaitingActivity.class));
        runner.click(canceled.findViewById(R.id.btnClose));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
    }

    @Test
    public void onBoardTheMapFollowsTheTaxiThenThePassengerGetsOffAndRatesTheDriver() {
        JobRide.taxiComing(runner, "강남역");
        MoveToDestinationActivity ride = JobRide.onBoard(runner);
        ModelMoveToDestinationInfo info = ride.getIntent().getParcelableExtra("info");
        NMapView map = ride.findViewById(R.id.mapView);
        GeoPoint centre = map.getMapController().getCenterGeoPoint();
        // The map starts centred on the driver, to within 1e-4 degrees of longitude.
        assertEquals(info.getPositionDriver().getLongitude(), centre.getLongitude(), 1e-4);
        runner.run(2500);
        // After the run the centre must have moved by more than that same 1e-4, so a map that
        // stays still fails.
        assertNotEquals(centre.getLongitude(), map.getMapController().getCenterGeoPoint().getLongitude(), 1e-4);

        runner.click(ride.findViewById(R.id.btn_move_to_destination_call));
        assertEquals("tel:" + info.getPhoneNumber(), runner.outside.get(runner.outside.size() - 1).getDataString());

        ACGettingOff off = JobRide.gotOff(runner);
        // Getting off closes the on-board screen instead of leaving it under ACGettingOff.
        assertNull(runner.find(MoveToDestinationActivity.class));
        runner.click(off.findViewById(R.id.iv_getting_off_rating_good_container));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
        // The rating is read only after a further run, so work still pending after the screen
        // change is counted.
        runner.run(500);
        // A tap on the good rating must be recorded as 5.
        assertEquals(5, CallServer.rating(info.getIdCall()));
    }

    @Test
    public void aBoardingReportCancelsTheCallAndOpensTheDirectCallWithTheSamePlaces() {
        JobRide.taxiComing(runner, "강남역");
        MoveToDestinationActivity ride = JobRide.onBoard(runner);
        ModelMoveToDestinationInfo info = ride.getIntent().getParcelableExtra("info");
        runner.click(ride.findViewById(R.id.tv_no_boarding_report));
        runner.click(runner.dialog().findViewById(R.id.btn_boarding_report_yes));
        DirectCallActivity direct = runner.runUntilScreen(DirectCallActivity.class, 5000);
        assertNotNull(direct);
        assertEquals("C", CallServer.status(info.getIdCall()));
        ModelDirectCallInfo places = direct.getIntent().getParcelableExtra("info");
        assertEquals(info.getPlaceDeparture().getName(), places.getPlaceDeparture().getName());
        // The destination is the place name given to taxiComing, so the direct call starts with
        // the ride's own departure and destination.
        assertEquals("강남역", places.getPlaceDestination().getName());
    }

    @Test
    public void aBoardingReportTheServerDoesNotGetKeepsTheRideAndTheReport() {
        JobRide.taxiComing(runner, "강남역");
        MoveToDestinationActivity ride = JobRide.onBoard(runner);
        // Set after boarding, so only the report's cancel request fails.
        StandInServer.unreachable = true;
        runner.click(ride.findViewById(R.id.tv_no_boarding_report));
        Dialog report = runner.dialog();
        runner.click(report.findViewById(R.id.btn_boarding_report_yes));
        runner.runUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        // The exact failure toast text is compared, so a changed message string fails the test.
        assertEquals("호출 취소에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        // On failure neither the report dialog nor the ride screen may close.
        assertTrue(report.isShowing());
        assertEquals(ride, runner.top());
    }

    @Test
    public void theSafetyMessageGoesByTextToAPickedContactOrThroughKakaoTalkAndItsSummaryShowsTheRide() throws Exception {
        JobRide.taxiComing(runner, "강남역");
        MoveToDestinationActivity ride = JobRide.onBoard(runner);
        ModelMoveToDestinationInfo info = ride.getIntent().getParcelableExtra("info");

        runner.click(ride.findViewById(R.id.layoutSafetyMessage));
        runner.click(runner.dialog().findViewById(R.id.btnShareMessage));
        // Sharing by text first opens a contact picker, which JobRide.pickContact then answers
        // with the given number.
        assertEquals(Intent.ACTION_PICK, runner.outside.get(runner.outside.size() - 1).getAction());
        JobRide.pickContact(runner, "010-9876-5432");
        Intent sms = runner.outside.get(runner.outside.size() - 1);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("010-9876-5432", sms.getStringExtra("address"));
        // The body must equal the message AppUtil builds from the same ride and info with 0 as the
        // last argument.
        assertEquals(AppUtil.buildSafetyMessage(ride, info, 0).getMesage(), sms.getStringExtra("sms_body"));

        // KakaoLinkService.sendDefault reports a failure when no activity resolves for
        // com.kakao.talk, so the app is installed first.
        JobRide.installKakaoTalk();
        runner.click(ride.findViewById(R.id.layoutSafetyMessage));
        runner.click(runner.dialog().findViewById(R.id.btnShareKakao));
        Intent talk = runner.outside.get(runner.outside.size() - 1);
        assertEquals("com.kakao.talk", talk.getPackage());
        // Only a prefix is compared because sendDefault appends the link and button lines after
        // the template text.
        assertTrue(talk.getStringExtra(Intent.EXTRA_TEXT).startsWith(AppUtil.buildSafetyMessage(ride, info, 1).getMesage()));

        // the summary screen, opened with the ride's info
        ride.startActivity(new Intent(ride, SafetyMessageActivity.class).putExtra("info", JobRide.summary(ride)));
        SafetyMessageActivity summary = runner.runUntilScreen(SafetyMessageActivity.class, 5000);
        List<String> texts = AppRunner.texts(summary.getWindow().getDecorView());
        // The departure name is trimmed before comparing, so spaces around the stored name do not
        // fail the check.
        assertTrue(texts.toString(), texts.contains(info.getNumberTaxi()) && texts.contains(info.getPlaceDeparture().getName().trim()));
    }

    @Test
    public void theArrivalScreenFindsThePlaceAndALowScoreGoesWithItsNote() {
        JobRide.taxiComing(runner, "강남역");
        JobRide.onBoard(runner);
        ACGettingOff off = JobRide.gotOff(runner);
        // The extras are copied from the getting-off screen before the go-home click leaves it.
        Intent arrive = new Intent(off, ArriveActivity.class).putExtras(off.getIntent().getExtras());
        runner.click(off.findViewById(R.id.btn_getting_off_go_home));
        runner.runUntilScreen(HomeActivity.class, 5000).startActivity(arrive);
        ArriveActivity screen = runner.runUntilScreen(ArriveActivity.class, 5000);
        TextView destination = screen.findViewById(R.id.textDestination);
        // The address appears later, so the test first waits for the 서울특별시 prefix and then checks
        // the longer prefix that includes the district.
        runner.runUntil(() -> destination.getText().toString().startsWith("서울특별시"), 5000);
        assertTrue(destination.getText().toString(), destination.getText().toString().startsWith("서울특별시 중구"));

        // A score of 1 goes with a written note, and the server must record that score.
        JobRide.rate(runner, screen, 1, "불친절했어요");
        assertEquals(1, CallServer.rating(CallServer.lastCallId()));
        assertNotNull(runner.runUntilScreen(HomeActivity.class, 5000));
    }

    private static double distance(GeoPoint a, GeoPoint b) {
        // Plain distance in degrees, enough to tell nearer from farther: differences of 0.003 and
        // 0.004 give 0.005.
        return Math.hypot(a.getLongitude() - b.getLongitude(), a.getLatitude() - b.getLatitude());
    }
}
