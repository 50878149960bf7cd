/*
 * Exercises place search from the home screen: picking the departure and destination, recent
 * places, refused regions, the current position, a favourite and picking on the map. Each test
 * starts as a verified user at home and waits until the departure shows the current position. It
 * then opens SearchPlaceActivity by clicking a home field, searches, and picks a row. The helpers
 * share the runner and home fields: open() clicks a field and waits for the search screen,
 * search() submits a keyword, firstRow() waits for matching results, and toast() waits for an
 * expected toast. Each test then checks the text home shows or the toast that refuses a pick.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.nhn.android.maps.NMapView;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.taxi.search.SearchPlaceActivity;
import kr.co.quataro.passenger.taxi.search.SearchPlaceInMapActivity;
import standin.AppRunner;
import standin.VerifiedUser;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {
    private AppRunner runner;
    private HomeActivity home;

    @Before
    public void atHome() throws Exception {
        runner = VerifiedUser.atHome("01055559002", null);
        home = runner.find(HomeActivity.class);
        // Tests compare against this starting state; after a refused departure the field must
        // still begin with the current-position text.
        runner.runUntil(() -> text(home, R.id.textDeparture).startsWith("현위치 서울특별시"), 5000);
    }

    /**
     * This overload reads a TextView from a whole screen. The overload below reads one from a list
     * row.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The click is made directly on the view rather than through the runner. The result is null if
     * no search screen is on top within 5000 ms.
     */
    private SearchPlaceActivity open(int field) {
        home.findViewById(field).performClick();
        return runner.runUntilScreen(SearchPlaceActivity.class, 5000);
    }

    /** Searches the keyword on the search screen; the first row once the results are in. */
    private View search(SearchPlaceActivity screen, String keyword) {
        AutoCompleteTextView edit = screen.findViewById(R.id.editText);
        edit.setText(keyword);
        // Sending IME_ACTION_DONE submits the keyword the way the keyboard's done key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return firstRow(screen, keyword);
    }

    /**
     * The first row must also contain the name, so rows left from an earlier search or from the
     * recent list do not count until the new results replace them. If the name never appears
     * within 5000 ms, the assertion fails and names the place.
     */
    private View firstRow(SearchPlaceActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue("results for " + name, runner.runUntil(() -> list.getChildCount() > 0
                && text(list.getChildAt(0), R.id.textName).contains(name), 5000));
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This waits up to 2000 ms for the expected text but returns the latest toast whatever it is.
     * On a mismatch the caller's assertEquals then shows the text that actually appeared.
     */
    private String toast(String expected) {
        runner.runUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 2000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Typing "서울" must produce exactly 2 suggestions before the first one is used.
     */
    @Test
    public void keywordSearchPicksThePlaceAndKeepsItAsRecent() {
        SearchPlaceActivity search = open(R.id.textDeparture);
        AutoCompleteTextView edit = search.findViewById(R.id.editText);
        edit.setText("서울");
        assertTrue(runner.runUntil(() -> edit.getAdapter().getCount() == 2, 2000));
        // a building name from the suggestions searches by itself
        edit.getAdapter().getView(0, null, (android.view.ViewGroup) edit.getParent()).performClick();
        firstRow(search, "서울역").findViewById(R.id.btnPick).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("서울역", text(home, R.id.textDeparture));

        // Before any new search, the destination screen lists the departure picked above as its
        // first row, with its full address.
        search = open(R.id.textDestination);
        assertEquals("the recent place", "서울특별시 용산구 한강대로 405", text(firstRow(search, "서울역"), R.id.textAddress));
        search(search, "강남").findViewById(R.id.btnPick).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("강남역", text(home, R.id.textDestination));
        // Once both fields are set, btnSearchTaxi must be enabled.
        assertTrue("a direct call can start", home.findViewById(R.id.btnSearchTaxi).isEnabled());
    }

    /**
     * Once the destination is "강남", the same place is refused as a departure, and so is "판교", and
     * the departure keeps the current position.
     */
    @Test
    public void theSamePlaceTwiceADepartureOutsideSeoulAndExcludedRegionsAreRefused() {
        search(open(R.id.textDestination), "강남").findViewById(R.id.btnPick).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);

        search(open(R.id.textDeparture), "강남").findViewById(R.id.btnPick).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("출발지와 목적지는 같을 수 없습니다.", toast("출발지와 목적지는 같을 수 없습니다."));

        search(open(R.id.textDeparture), "판교").findViewById(R.id.btnPick).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("서비스 지역이 아닙니다.", toast("서비스 지역이 아닙니다."));
        assertTrue(text(home, R.id.textDeparture).startsWith("현위치 서울특별시"));

        // Picks refused on the search screen itself leave that screen on top and do not change
        // home's destination. Jeju and the other excluded region each get their own toast.
        SearchPlaceActivity search = open(R.id.textDestination);
        search(search, "제주").findViewById(R.id.btnPick).performClick();
        assertEquals("제주도는 출/도착지로 설정할 수 없습니다.", toast("제주도는 출/도착지로 설정할 수 없습니다."));
        search(search, "울릉").findViewById(R.id.btnPick).performClick();
        assertEquals("출/도착지로 설정할 수 없는 지역입니다.", toast("출/도착지로 설정할 수 없는 지역입니다."));
        assertSame("the search stays open", search, runner.top());
        assertEquals("강남역", text(home, R.id.textDestination));
    }

    /**
     * GPS is turned on through the LocationManager shadow and a position is set, so the position
     * button fills the departure from the geocoder's address, trailing space included.
     */
    @Test
    public void myPositionSetsTheDepartureFromTheGeocoder() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        VerifiedUser.locateAt(126.9770, 37.5730);
        open(R.id.textDeparture).findViewById(R.id.btnSetPlaceMyPosition).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("현위치 서울특별시 종로구 세종로 ", text(home, R.id.textDeparture));
    }

    /**
     * Registering a favourite opens a second SearchPlaceActivity over the first. This waits for a
     * search screen on top that is not the one passed in.
     */
    private SearchPlaceActivity registration(SearchPlaceActivity search) {
        assertTrue(runner.runUntil(() -> runner.top() != search && runner.top() instanceof SearchPlaceActivity, 5000));
        return (SearchPlaceActivity) runner.top();
    }

    /**
     * With no home favourite yet, btnHome asks first, and the positive button opens the
     * registration search.
     */
    @Test
    public void aFavouriteIsRegisteredThenUsedAndAClosedSearchGetsNoResult() {
        SearchPlaceActivity search = open(R.id.textDestination);
        search.findViewById(R.id.btnHome).performClick();
        runner.runUntil(() -> runner.dialog() != null, 2000);
        runner.dialog().findViewById(R.id.btnPositive).performClick();
        SearchPlaceActivity inner = registration(search);
        // backing out of the registration leaves the destination search as it was
        inner.onBackPressed();
        runner.runUntil(() -> runner.top() == search, 5000);

        search.findViewById(R.id.btnHome).performClick();
        runner.runUntil(() -> runner.dialog() != null, 2000);
        runner.dialog().findViewById(R.id.btnPositive).performClick();
        inner = registration(search);
        // Picking with btnPickBookmark saves the place as the home favourite and returns to the
        // destination search.
        search(inner, "여의도").findViewById(R.id.btnPickBookmark).performClick();
        runner.runUntil(() -> runner.top() == search, 5000);

        // the open screen gets its own results, and its pick goes home
        search(search, "잠실");
        // Now that a favourite exists, btnHome sets it as the destination at once, without the
        // dialog.
        search.findViewById(R.id.btnHome).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        assertEquals("여의도공원", text(home, R.id.textDestination));
    }

    /**
     * The map screen first shows the address at its initial centre, and the test waits until that
     * text appears.
     */
    @Test
    public void pickOnMapTakesTheCentresAddressAndRefusesJeju() {
        SearchPlaceActivity search = open(R.id.textDeparture);
        search.findViewById(R.id.btnSetPlaceInMap).performClick();
        SearchPlaceInMapActivity map = runner.runUntilScreen(SearchPlaceInMapActivity.class, 5000);
        assertTrue(runner.runUntil(() -> text(map, R.id.textAddress).equals("서울특별시 중구 태평로1가 "), 5000));

        // the finger drags the map down: the centre moves north
        NMapView mapView = map.findViewById(R.id.mapView);
        long now = android.os.SystemClock.uptimeMillis();
        // The three events make one drag, 200 pixels down at a fixed x of 160.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 20, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 160, 220, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 220, 0));
        assertTrue(runner.runUntil(() -> text(map, R.id.textAddress).equals("서울특별시 종로구 세종로 "), 5000));
        map.findViewById(R.id.button).performClick();
        runner.runUntilScreen(HomeActivity.class, 5000);
        // Home shows a longer text than the map's address line, so only its start is compared.
        assertTrue(text(home, R.id.textDeparture).startsWith("서울특별시 종로구 세종로 사직로 "));

        search = open(R.id.textDestination);
        // Clicking the result row itself, not btnPick, opens the map screen at that place.
        // Confirming there is refused with a toast, and the map stays on top.
        search(search, "제주").performClick();
        SearchPlaceInMapActivity jeju = runner.runUntilScreen(SearchPlaceInMapActivity.class, 5000);
        assertTrue(runner.runUntil(() -> text(jeju, R.id.textAddress).startsWith("제주특별자치도"), 5000));
        jeju.findViewById(R.id.button).performClick();
        assertEquals("제주도는 선택할 수 없습니다.", toast("제주도는 선택할 수 없습니다."));
        assertSame(jeju, runner.top());
    }
}
