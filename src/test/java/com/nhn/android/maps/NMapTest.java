/*
 * Robolectric tests of the map view that check coordinate conversion, centring and zoom limits,
 * dragging, tapping a POI marker, fitting a path, and the init callback of the lifecycle. setUp
 * gives each test a fresh NMapView laid out at 1080 by 1920, so the view's middle is (540, 960).
 * onScreen projects a GeoPoint through the view's current centre and zoom, and touch feeds single
 * motion events into the same view. The lifecycle test starts StandInServer, then idles the main
 * looper in a loop until the init callback reports.
 */
package com.nhn.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.overlay.OverlayGroup;
import com.nhn.android.maps.overlay.PathData;
import com.nhn.android.maps.overlay.PathPointItem;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.overlay.PoiItem;
import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NMapTest {
	private static final GeoPoint GANGNAM = new GeoPoint(127.0276, 37.4979);
	private static final GeoPoint CITY_HALL = new GeoPoint(126.9784, 37.5666);

	private NMapView mapView;

	@Before
	public void setUp() {
		// A new view per test keeps centre, zoom and overlays from leaking between tests.
		mapView = new NMapView(RuntimeEnvironment.getApplication());
		mapView.measure(1080, 1920);
		// Laying out at a fixed size gives the projection known bounds; the assertions below rely
		// on the centre landing at (540, 960).
		mapView.layout(0, 0, 1080, 1920);
	}

	private Point onScreen(GeoPoint point) {
		// Depends on the current centre and zoom, so call it only after the move under test.
		return mapView.getMapProjection().latLngToScreenPoint(point, null);
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both set to now, and meta state is 0; a gesture is built by
		// calling this once per action.
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void geoPointToMapPointAndBackIsTheSamePoint() {
		// The round trip through map coordinates must come back within 1e-5 degrees on each axis.
		GeoPoint back = CoordinateUtils.toGeoPoint(CoordinateUtils.toMapPoint(GANGNAM));
		assertEquals(GANGNAM.longitude, back.longitude, 1e-5);
		assertEquals(GANGNAM.latitude, back.latitude, 1e-5);
	}

	@Test
	public void centreAndZoomPutTheCentreInTheMiddleOfTheView() {
		mapView.getMapController().setCenterPointAndZoom(GANGNAM, 12);

		Point centre = onScreen(GANGNAM);
		// A tolerance of one pixel absorbs rounding in the projection.
		assertEquals(540, centre.x, 1);
		assertEquals(960, centre.y, 1);
		assertEquals(12, mapView.getMapController().getZoomLevel());
		assertEquals(GANGNAM.latitude, mapView.getMapController().getCenterGeoPoint().latitude, 1e-5);
	}

	@Test
	public void zoomStaysWithinTheMapsLevels() {
		MapControllerBase controller = mapView.getMapController();
		// Zoom 20 is asserted to come back as 14 and zoom 0 as 1, so requests outside the range
		// are clamped to its ends.
		controller.setCenterAndZoom(GANGNAM.longitude, GANGNAM.latitude, 20);
		assertEquals(14, controller.getZoomLevel());
		controller.setCenterAndZoom(GANGNAM.longitude, GANGNAM.latitude, 0);
		assertEquals(1, controller.getZoomLevel());
	}

	@Test
	public void dragMovesTheMapWithTheFinger() {
		mapView.getMapController().setCenterPointAndZoom(GANGNAM, 11);

		// The finger goes down on the centre, where GANGNAM sits, and moves by (+100, -60); if the
		// map follows one to one, GANGNAM ends under the finger at (640, 900).
		touch(MotionEvent.ACTION_DOWN, 540, 960);
		touch(MotionEvent.ACTION_MOVE, 640, 900);
		touch(MotionEvent.ACTION_UP, 640, 900);

		Point point = onScreen(GANGNAM);
		assertEquals(640, point.x, 1);
		assertEquals(900, point.y, 1);
	}

	@Test
	public void tapOnAPoiItemReachesTheSelectionListener() {
		OverlayManager manager = new OverlayManager(mapView.getContext(), mapView, null);
		ShapeDrawable marker = new ShapeDrawable();
		marker.setIntrinsicWidth(40);
		marker.setIntrinsicHeight(40);
		PoiCollection taxis = new PoiCollection(1, null);
		// The last argument, 7, is the value that taxi.reset() is asserted to return at the end of
		// the test.
		PoiItem taxi = taxis.addItem(GANGNAM.longitude, GANGNAM.latitude, null, marker, 7);
		PoiDataOverlay overlay = manager.createPoiOverlay(taxis, null);
		final List<PoiItem> selected = new ArrayList<PoiItem>();
		overlay.setSelectionListener(new PoiDataOverlay.PoiSelectionListener() {
			@Override
			public void onSelected(PoiDataOverlay o, PoiItem item) {
				selected.add(item);
			}

			@Override
			public void onDeselected(PoiDataOverlay o, PoiItem item) {
			}
		});
		assertTrue(mapView.getOverlays().contains(overlay));

		// At zoom 8, centred on City Hall, Gangnam is still on screen; the next check fails with
		// "off screen" rather than letting the tap miss silently.
		mapView.getMapController().setCenterPointAndZoom(CITY_HALL, 8);
		Point point = onScreen(GANGNAM);
		assertTrue("off screen", point.x > 0 && point.x < 1080 && point.y > 0 && point.y < 1920);
		// the marker stands above its point
		touch(MotionEvent.ACTION_DOWN, point.x, point.y - 20);
		touch(MotionEvent.ACTION_UP, point.x, point.y - 20);

		// Only the first selection is compared, so more than one onSelected call would still pass.
		assertTrue(selected.size() > 0);
		assertSame(taxi, selected.get(0));
		assertEquals(7, taxi.reset());
	}

	@Test
	public void zoomToFitShowsBothPoints() {
		// The map starts at another point at zoom 14, so zoomToFit has to move the map and change
		// the zoom to show both ends of the route.
		mapView.getMapController().setCenterPointAndZoom(new GeoPoint(129.0756, 35.1796), 14);
		OverlayManager manager = new OverlayManager(mapView.getContext(), mapView, null);
		PathData route = new PathData(2);
		route.updateBounds();
		route.addPoint(CITY_HALL.longitude, CITY_HALL.latitude, 1);
		route.addPoint(GANGNAM.longitude, GANGNAM.latitude, 1);

		manager.createItemOverlay(route).zoomToFit(0);

		for (GeoPoint end : new GeoPoint[] {CITY_HALL, GANGNAM}) {
			Point point = onScreen(end);
			// The bounds are inclusive, so a point exactly on the view's edge counts as shown.
			assertTrue(end + " at " + point, point.x >= 0 && point.x <= 1080 && point.y >= 0 && point.y <= 1920);
		}
		// fitted, not zoomed out to the whole country
		assertTrue(mapView.getMapController().getZoomLevel() >= 8);
	}

	@Test
	public void aNewSymbolGroupAndPointProjectOnTheMap() {
		OverlayGroup group = new OverlayGroup();
		// An empty group projects to (0, 0) and has size 0; after reset(0, 0) it still reports
		// that it is not valid.
		assertEquals(new Point(0, 0), group.toScreenPoint(mapView, false));
		assertEquals(0, group.size());
		group.reset(0, 0);
		assertFalse(group.isValid());
		assertNotNull(new PathPointItem().toScreenPoint(mapView, false));
	}

	@Test
	public void lifecycleWithTheStandInServerReachesTheInitCallback() throws Exception {
		// The server has to be running before the lifecycle starts, because the init result
		// checked below comes from it.
		StandInServer.start();
		MapViewLifecycle lifecycle = new MapViewLifecycle(mapView.getContext());
		lifecycle.onCreate();
		lifecycle.attach(mapView);
		final List<Object> results = new ArrayList<Object>();
		// The listener is set before the client id and before onStart and onResume, so the init
		// result is caught whenever those steps deliver it.
		mapView.setOnMapStateChangeListener(new NMapView.OnMapStateChangeListener() {
			@Override
			public void onInitResult(NMapView view, ApiError error) {
				results.add(error == null ? "ok" : error);
			}

			@Override
			public void onCenterChanged(NMapView view, GeoPoint center) {
			}

			@Override
			public void onCenterChangeFinished(NMapView view) {
			}

			@Override
			public void onZoomChanged(NMapView view, int zoomLevel) {
			}

			@Override
			public void onAnimationStateChanged(NMapView view, int type, int state) {
			}
		});
		mapView.setNcpClientId("client");
		lifecycle.onStart();
		lifecycle.onResume();

		// Polls at most 100 times with 50 ms between polls, about 5 s in all. Each poll idles the
		// main looper so that posted callbacks run, and the loop stops as soon as one result
		// arrives.
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// "[ok]" means exactly one init callback, and its error was null.
		assertEquals("[ok]", results.toString());

		// The lifecycle is wound down in the reverse order of its start.
		lifecycle.onPause();
		lifecycle.onStop();
		lifecycle.onDestroy();
	}
}
