/*
 * Runs direct-call flows end to end through AppRunner against CallServer and TaxiServer, each test
 * starting at home as a VerifiedUser with its own phone number. openDirectCall and pickPlace drive
 * the screens up to the list of empty taxis; callFirstTaxi and callWithDestination go on to the
 * waiting screen. The tests then check the list, the markers, the options, the departure,
 * acceptance, cancellation and timeout. Some tests set static server fields to change the pacing,
 * and resetKnobs restores them after every test because static values would carry into the next
 * test.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.GeoPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.dialog.DialogDirectCall;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;
import kr.co.quataro.passenger.taxi.search.SearchPlaceActivity;
import standin.AppRunner;
import standin.CallServer;
import standin.TaxiServer;
import standin.VerifiedUser;

/** Direct call: the empty taxis near the departure on the map and in a list, one picked and called. */
@RunWith(RobolectricTestRunner.class)
public class DirectCallTest {
	@After
	public void resetKnobs() {
		// These are the default values; a test that changes them relies on this reset instead of
		// restoring them itself.
		CallServer.pollsPerStep = 2;
		CallServer.waitTimeSeconds = 60;
		TaxiServer.pushPollingInterval = 3;
	}

	/** From home in direct mode, with 강남역 as the destination, to the list of empty taxis near the departure. */
	private static DirectCallActivity openDirectCall(AppRunner runner) {
		HomeActivity home = runner.find(HomeActivity.class);
		// Waits until the departure address has resolved; the result is not asserted here, and
		// later steps fail if it never resolves.
		runner.runUntil(() -> ((TextView) home.findViewById(R.id.textDeparture)).getText().toString().contains("서울특별시"), 5000);
		// direct mode searches only once the destination is set too
		assertFalse(home.findViewById(R.id.btnSearchTaxi).isEnabled());
		pickPlace(runner, home.findViewById(R.id.textDestination), "강남역");
		runner.click(home.findViewById(R.id.btnSearchTaxi));
		DirectCallActivity direct = runner.runUntilScreen(DirectCallActivity.class, 5000);
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		// The list only fills after the search answers, so the runner polls for up to 5 s.
		assertTrue(runner.runUntil(() -> list.getChildCount() > 0, 5000));
		return direct;
	}

	/** Opens the place search with the view and picks the first place found for the keyword. */
	private static void pickPlace(AppRunner runner, View opener, String keyword) {
		runner.click(opener);
		SearchPlaceActivity search = runner.runUntilScreen(SearchPlaceActivity.class, 5000);
		EditText edit = search.findViewById(R.id.editText);
		edit.setText(keyword);
		// Sending the done action starts the search the same way the keyboard would.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		RecyclerView places = search.findViewById(R.id.recyclerView);
		// Waits both for a first row and for its pick button to become visible before clicking it.
		runner.runUntil(() -> places.getChildCount() > 0 && places.getChildAt(0).findViewById(R.id.btnPick).getVisibility() == View.VISIBLE, 5000);
		runner.click(places.getChildAt(0).findViewById(R.id.btnPick));
		// Waiting for the search screen to close ensures the picked place has been handed back
		// before the caller goes on.
		runner.runUntil(() -> runner.find(SearchPlaceActivity.class) == null, 5000);
	}

	/** Picks the first taxi of the list and confirms the call dialog. */
	private static void callFirstTaxi(AppRunner runner, DirectCallActivity direct) {
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		list.getChildAt(0).findViewById(R.id.layoutItemTaxi).performClick();
		// Gives the call dialog time to appear before runner.dialog() is read.
		runner.run(500);
		runner.click(runner.dialog().findViewById(R.id.btnPositive));
	}

	private static DirectCallWaitingActivity callWithDestination(AppRunner runner) {
		DirectCallActivity direct = openDirectCall(runner);
		callFirstTaxi(runner, direct);
		DirectCallWaitingActivity waiting = runner.runUntilScreen(DirectCallWaitingActivity.class, 5000);
		assertNotNull(waiting);
		return waiting;
	}

	private static PoiDataOverlay taxiOverlay(NMapView map) {
		// Returns null when the map holds no PoiDataOverlay.
		PoiDataOverlay taxis = null;
		for (NMapOverlay overlay : map.getOverlays()) {
			if (overlay instanceof PoiDataOverlay) {
				taxis = (PoiDataOverlay) overlay; // the departure's overlay comes first
			}
		}
		return taxis;
	}

	private static int shownDialogs(Class<? extends Dialog> type) {
		int n = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// getShownDialogs also lists dialogs shown earlier, so isShowing keeps only those
			// still open.
			if (type.isInstance(dialog) && dialog.isShowing()) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void taxisAroundTheDepartureListedAndOnTheMap() throws Exception {
		AppRunner runner = VerifiedUser.atHome("01055551101", null);
		DirectCallActivity direct = openDirectCall(runner);
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		int taxis = list.getAdapter().getItemCount();
		// The count label must match the number of taxis in the adapter.
		assertEquals("빈차 " + taxis + "대", ((TextView) direct.findViewById(R.id.textCountTaxi)).getText().toString());
		NMapView map = direct.findViewById(R.id.mapView);
		PoiDataOverlay overlay = taxiOverlay(map);
		// Each taxi in the list must also have a marker on the map.
		assertEquals(taxis, overlay.getPoiData().size());
		for (int i = 0; i < taxis; i++) {
			GeoPoint p = overlay.getPoiData().getItem(i).getGeoPoint();
			// within the 300 m radius around City Hall
			assertEquals(VerifiedUser.LONGITUDE, p.getLongitude(), 0.004);
			assertEquals(VerifiedUser.LATITUDE, p.getLatitude(), 0.003);
		}

		// one tap on a taxi's marker opens one call dialog, with the destination from home
		Point point = map.getMapProjection().latLngToScreenPoint(overlay.getPoiData().getItem(0).getGeoPoint(), null);
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		// The up event 50 ms after the down event at the same point makes the pair a tap on the
		// first taxi's marker.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
		runner.run(500);
		// Exactly one call dialog, so a tap that opens the dialog twice fails here.
		assertEquals(1, shownDialogs(DialogDirectCall.class));
		assertTrue(AppRunner.texts(runner.dialog().getWindow().getDecorView()).contains("강남역"));
	}

	@Test
	public void optionsAndZoomChangeTheSearch() throws Exception {
		AppRunner runner = VerifiedUser.atHome("01055551102", null);
		DirectCallActivity direct = openDirectCall(runner);
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		// With the default options the search returns 2 taxis.
		assertEquals(2, list.getAdapter().getItemCount());

		runner.click(direct.findViewById(R.id.linearLayoutTypeTaxi));
		Dialog options = runner.dialog();
		// Picks two taxi types and a distance, then confirms; the options only apply after the
		// positive button.
		for (int id : new int[] {R.id.layoutTaxiBlack, R.id.layoutTaxiLarge, R.id.btnDistance4, R.id.btnPositive}) {
			runner.click(options.findViewById(id));
		}
		// With these options the server returns 4 taxis, and the radius label reads 1km.
		assertTrue(runner.runUntil(() -> list.getAdapter().getItemCount() == 4, 5000));
		assertEquals("1km", ((TextView) direct.findViewById(R.id.tv_direct_call_distance)).getText().toString());

		// zooming in narrows the radius and searches again
		NMapView map = direct.findViewById(R.id.mapView);
		// Zooming to level 10 changes the label at once; run(1000) then lets the new search answer
		// before the markers are checked.
		map.getMapController().setZoomLevel(10);
		assertEquals("500m", ((TextView) direct.findViewById(R.id.tv_direct_call_distance)).getText().toString());
		runner.run(1000);
		for (int i = 0; i < 4; i++) {
			GeoPoint p = taxiOverlay(map).getPoiData().getItem(i).getGeoPoint();
			assertEquals(VerifiedUser.LATITUDE, p.getLatitude(), 0.0045);
		}
	}

	@Test
	public void departureMovedByGpsAndByPlaceSearch() throws Exception {
		AppRunner runner = VerifiedUser.atHome("01055551103", null);
		DirectCallActivity direct = openDirectCall(runner);
		TextView departure = direct.findViewById(R.id.textDeparture);

		// the device is now at Gangnam station
		VerifiedUser.locateAt(127.0276, 37.4979);
		// Enabling the GPS provider lets the find-my-location button use the fix set above.
		org.robolectric.Shadows.shadowOf((android.location.LocationManager) direct.getSystemService(android.content.Context.LOCATION_SERVICE))
				.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		runner.click(direct.findViewById(R.id.btnFindMyLocation));
		// The fix is set again after the click, so it is also there after any location request the
		// click started.
		VerifiedUser.locateAt(127.0276, 37.4979);
		assertTrue(runner.runUntil(() -> departure.getText().toString().contains("강남구"), 5000));
		runner.run(1000);
		GeoPoint taxi = taxiOverlay(direct.findViewById(R.id.mapView)).getPoiData().getItem(0).getGeoPoint();
		// The first taxi of the new search lies near Gangnam, within 0.003 degrees of latitude.
		assertEquals(37.4979, taxi.getLatitude(), 0.003);

		pickPlace(runner, direct.findViewById(R.id.viewSelectDeparture), "서울역");
		direct.finish();
		runner.run(200);
		// Finishing the screen and running 200 ms lets the new departure be saved; its latitude is
		// about 37.55.
		assertEquals(37.55, AppPreferences.getInstance().getLatitude(), 0.01);
	}

	@Test
	public void pickedTaxiAccepts() throws Exception {
		// One poll per step and a polling interval of 1 make the acceptance arrive quickly.
		CallServer.pollsPerStep = 1;
		TaxiServer.pushPollingInterval = 1;
		AppRunner runner = VerifiedUser.atHome("01055551104", null);
		DirectCallActivity direct = openDirectCall(runner);
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		list.getChildAt(0).findViewById(R.id.layoutItemTaxi).performClick();
		runner.run(500);
		String number = ((TextView) runner.dialog().findViewById(R.id.textNumberTaxi)).getText().toString();
		// the call fee of the hour (CallFeeManager) goes with the call
		String fee = ((TextView) runner.dialog().findViewById(R.id.textExtraFee)).getText().toString().substring(1);
		runner.click(runner.dialog().findViewById(R.id.btnPositive));
		DirectCallWaitingActivity waiting = runner.runUntilScreen(DirectCallWaitingActivity.class, 5000);
		// The fee text from the dialog, minus its first character, has to appear on the waiting
		// screen.
		assertTrue(AppRunner.texts(waiting.getWindow().getDecorView()).contains("호출 요금 " + fee));
		// Up to 15 s for the call to be accepted and the taxi's waiting screen to open.
		TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 15000);
		assertNotNull(taxi);
		// the driver of the picked taxi comes
		assertTrue(AppRunner.texts(taxi.getWindow().getDecorView()).contains(number));
	}

	@Test
	public void cancelledAcceptedCallLimitsTheNextOne() throws Exception {
		CallServer.pollsPerStep = 3; // time to cancel before boarding
		TaxiServer.pushPollingInterval = 1;
		AppRunner runner = VerifiedUser.atHome("01055551105", null);
		callWithDestination(runner);
		TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 15000);
		// Back on the taxi's waiting screen, and then the dialog's positive button, cancel the
		// accepted call and return to the direct-call screen.
		taxi.onBackPressed();
		runner.run(100);
		runner.click(runner.dialog().findViewById(R.id.btnPositive));
		DirectCallActivity direct = runner.runUntilScreen(DirectCallActivity.class, 5000);
		// "C" is the status the server records for a cancelled call.
		assertEquals("C", CallServer.status(CallServer.lastCallId()));

		callFirstTaxi(runner, direct);
		// The next call is refused with an alert that counts down.
		assertTrue(runner.runUntil(() -> runner.dialog() instanceof DialogAlert, 5000));
		TextView message = runner.dialog().findViewById(R.id.alertMessage);
		String first = message.getText().toString();
		// The countdown starts at a full minute, so the first text ends in ":59" or ":00",
		// depending on whether a tick has already run.
		assertTrue(first, first.endsWith(":59") || first.endsWith(":00"));
		// the countdown's timer ticks while the main thread is busy: the dialog changes only on the main thread
		Thread.sleep(1500);
		// While the main looper is not run, the text stays the same; it changes only after
		// runner.run lets posted updates run.
		assertEquals(first, message.getText().toString());
		runner.run(100);
		assertNotEquals(first, message.getText().toString());
		// The refused call never reaches the waiting screen.
		assertNull(runner.find(DirectCallWaitingActivity.class));
	}

	@Test
	public void waitRunningOutCancels() throws Exception {
		// With 1000 polls per step the call is never accepted, and a 1 s wait makes the wait run
		// out almost at once.
		CallServer.pollsPerStep = 1000;
		CallServer.waitTimeSeconds = 1;
		AppRunner runner = VerifiedUser.atHome("01055551106", null);
		callWithDestination(runner);
		assertNotNull(runner.runUntilScreen(CallCanceledActivity.class, 5000));
		runner.run(500);
		// The call that ran out is recorded as cancelled, and the waiting screen is closed.
		assertEquals("C", CallServer.status(CallServer.lastCallId()));
		assertNull(runner.find(DirectCallWaitingActivity.class));
	}

	@Test
	public void userCancelsWhileWaiting() throws Exception {
		// The call stays pending, so the user can cancel it while waiting.
		CallServer.pollsPerStep = 1000;
		AppRunner runner = VerifiedUser.atHome("01055551107", null);
		DirectCallWaitingActivity waiting = callWithDestination(runner);
		runner.run(500);
		runner.click(waiting.findViewById(R.id.labelCancelCall));
		runner.click(runner.dialog().findViewById(R.id.btnPositive));
		assertTrue(runner.runUntil(() -> runner.find(DirectCallWaitingActivity.class) == null, 5000));
		assertEquals("C", CallServer.status(CallServer.lastCallId()));
	}
}
