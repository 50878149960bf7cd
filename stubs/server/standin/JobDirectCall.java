package standin;

import android.app.Dialog;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapView;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;

/**
 * The direct call from home: direct mode, the destination found for {@code start.to} (default
 * 강남역, {@code none} for none: the search button then stays disabled), search, the empty taxis
 * near the departure on the map and in the list. On that screen, when given: the device moved to
 * {@code start.gps} (lon,lat) and the GPS button pressed, the departure found for
 * {@code start.from}, the options {@code start.types} (four 0/1 for private, corporate, black,
 * large) and {@code start.radius} (1-4: 300 m to 1 km), the map's zoom {@code start.zoom}. Then
 * the taxi at row {@code start.taxi} (default 0) is picked from the list, or its marker tapped on
 * the map with {@code start.marker=true}, and the call dialog confirmed; then by
 * {@code start.direct}: {@code accept} (default; the driver accepts: the taxi's screen),
 * {@code cancel} (cancelled while waiting), {@code timeout} (the driver does not answer within
 * {@code start.wait} seconds, default 5), {@code penalty} (the accepted taxi cancelled, the same
 * pick again meets the call limit's countdown). A row that the list does not hold, or a marker
 * outside the map, is refused as {@link AppRunner#click} refuses a tap.
 */
public class JobDirectCall implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		String then = System.getProperty("start.direct", "accept");
		if ("timeout".equals(then)) {
			CallServer.pollsPerStep = Integer.MAX_VALUE;
			CallServer.waitTimeSeconds = Integer.getInteger("start.wait", 5);
		}
		HomeActivity home = runner.runUntilScreen(HomeActivity.class, 5000);
		runner.runUntil(() -> ((TextView) home.findViewById(R.id.textDeparture)).getText().toString().contains("서울"), 5000);
		runner.click(home.findViewById(R.id.textDirectCall));
		String to = System.getProperty("start.to", "강남역");
		if (!"none".equals(to)) {
			runner.click(home.findViewById(R.id.textDestination));
			JobQuickCall.pick(runner, to);
			runner.runUntilScreen(HomeActivity.class, 5000);
		}
		runner.click(home.findViewById(R.id.btnSearchTaxi));
		DirectCallActivity direct = runner.runUntilScreen(DirectCallActivity.class, 5000);
		RecyclerView list = direct.findViewById(R.id.recyclerView);
		runner.runUntil(() -> list.getChildCount() > 0, 5000);
		String gps = System.getProperty("start.gps");
		if (gps != null) {
			String[] at = gps.split(",");
			VerifiedUser.locateAt(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
			runner.click(direct.findViewById(R.id.btnFindMyLocation));
			VerifiedUser.locateAt(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
			runner.run(2000);
			runner.printScreen();
		}
		if (System.getProperty("start.from") != null) {
			runner.click(direct.findViewById(R.id.viewSelectDeparture));
			JobQuickCall.pick(runner, System.getProperty("start.from"));
			runner.runUntilScreen(DirectCallActivity.class, 5000);
		}
		String types = System.getProperty("start.types");
		String radius = System.getProperty("start.radius");
		if (types != null || radius != null) {
			runner.click(direct.findViewById(R.id.linearLayoutTypeTaxi));
			Dialog options = runner.dialog();
			int[] kinds = {R.id.layoutTaxiPrivate, R.id.layoutTaxiCorp, R.id.layoutTaxiBlack, R.id.layoutTaxiLarge};
			for (int i = 0; types != null && i < kinds.length; i++) {
				// the dialog starts with private and corporate chosen
				if ((types.charAt(i) == '1') != (i < 2)) {
					runner.click(options.findViewById(kinds[i]));
				}
			}
			if (radius != null) {
				int[] radii = {R.id.btnDistance1, R.id.btnDistance2, R.id.btnDistance3, R.id.btnDistance4};
				runner.click(options.findViewById(radii[Integer.parseInt(radius) - 1]));
			}
			runner.click(options.findViewById(R.id.btnPositive));
			runner.run(1500);
			runner.printScreen();
		}
		NMapView map = direct.findViewById(R.id.mapView);
		if (Integer.getInteger("start.zoom") != null) {
			map.getMapController().setZoomLevel(Integer.getInteger("start.zoom"));
			runner.run(1500);
			runner.printScreen();
		}
		runner.printScreen();
		pick(runner, direct, Integer.getInteger("start.taxi", 0));
		switch (then) {
			case "cancel":
				DirectCallWaitingActivity waiting = runner.runUntilScreen(DirectCallWaitingActivity.class, 5000);
				runner.click(waiting.findViewById(R.id.labelCancelCall));
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(DirectCallActivity.class, 5000);
				break;
			case "timeout":
				runner.runUntilScreen(CallCanceledActivity.class, CallServer.waitTimeSeconds * 1000L + 5000);
				break;
			case "penalty":
				TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 30000);
				runner.click(taxi.findViewById(R.id.labelCancelCall));
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(DirectCallActivity.class, 5000);
				pick(runner, direct, Integer.getInteger("start.taxi", 0));
				runner.run(2000);
				if (runner.dialog() != null) { // the countdown, two seconds on
					System.out.println("     " + ((TextView) runner.dialog().findViewById(R.id.alertMessage)).getText().toString().replace('\n', ' '));
				}
				break;
			default:
				runner.runUntilScreen(TaxiWaitingActivity.class, 30000);
				break;
		}
		runner.printScreen();
	}

	/** The taxi at the row picked from the list, or its marker tapped on the map; the call dialog confirmed. */
	private static void pick(AppRunner runner, DirectCallActivity direct, int row) {
		if (Boolean.getBoolean("start.marker")) {
			NMapView map = direct.findViewById(R.id.mapView);
			PoiDataOverlay taxis = null;
			for (NMapOverlay overlay : map.getOverlays()) {
				if (overlay instanceof PoiDataOverlay) {
					taxis = (PoiDataOverlay) overlay; // the departure's overlay comes first
				}
			}
			if (row >= taxis.getPoiData().size()) {
				runner.refuse("taxi " + row, "not on the map");
			}
			Point point = map.getMapProjection().latLngToScreenPoint(taxis.getPoiData().getItem(row).getGeoPoint(), null);
			if (point.x < 0 || point.y < 0 || point.x >= map.getWidth() || point.y >= map.getHeight()) {
				runner.refuse("taxi " + row + "'s marker", "outside the map");
			}
			long now = SystemClock.uptimeMillis();
			map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
		} else {
			RecyclerView list = direct.findViewById(R.id.recyclerView);
			if (row >= list.getAdapter().getItemCount()) {
				runner.refuse("taxi " + row, "not in the list");
			}
			list.scrollToPosition(row);
			runner.run(100);
			list.findViewHolderForAdapterPosition(row).itemView.performClick();
		}
		Dialog dialog = runner.dialog();
		runner.runUntil(() -> AppRunner.texts(dialog.getWindow().getDecorView()).toString().contains("예상 요금"), 3000);
		runner.click(dialog.findViewById(R.id.btnPositive));
		runner.run(500);
	}
}
