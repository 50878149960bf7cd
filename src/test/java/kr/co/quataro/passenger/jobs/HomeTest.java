/*
 * Covers the home screen after launch: the resolved departure, the member check, quick-call mode,
 * the drawer, and leaving the app with a second back press. Also covers the promotion screen shown
 * for an unread promotion, and whether an adid is kept once it has been sent. Each test starts
 * from VerifiedUser.verified with its own number, then drives the app through AppRunner.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NoticePromotionActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.AdidReporter;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import standin.AppRunner;
import standin.GeoServer;
import standin.VerifiedUser;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheCurrentPlaceChecksThePassengerAndLeavesOnASecondBackWithinFiveSeconds() throws Exception {
        // member[1] is the member id the home screen's check is expected to store.
        String[] member = VerifiedUser.verified("01055559101");
        // Clearing the member id makes the wait below prove that the check sets it again.
        AppStateManager.getInstance().setMemberId("");
        // Marking promotion "1" as read lets the launch reach HomeActivity; the next test leaves
        // it unread and gets the promotion screen instead.
        AppPreferences.getInstance().setPromotionRead("1");
        AppRunner runner = new AppRunner(null);
        runner.launch(0);
        HomeActivity home = runner.runUntilScreen(HomeActivity.class, 10000);
        // The departure text must match exactly, including its trailing space.
        assertTrue(runner.runUntil(() -> text(home, R.id.textDeparture).equals("현위치 서울특별시 중구 태평로1가 ")
                && member[1].equals(AppStateManager.getInstance().getMemberId()), 5000));

        home.findViewById(R.id.textQuickCall).performClick();
        assertEquals("내가 원하는 곳으로 빠르게!", text(home, R.id.textTitle));
        // In quick-call mode the search button is enabled before any destination is picked.
        assertTrue("a quick call needs no destination", home.findViewById(R.id.btnSearchTaxi).isEnabled());

        DrawerLayout drawer = home.findViewById(R.id.layout_drawer);
        home.findViewById(R.id.btnMenu).performClick();
        runner.runDrawing(1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        runner.runDrawing(1000);
        assertFalse("back closes the drawer", drawer.isDrawerVisible(GravityCompat.START));

        // The first back press only shows the toast.
        home.onBackPressed();
        runner.run(50);
        assertEquals("'뒤로' 버튼을 한 번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        // Advancing the looper clock by 5 s moves past the window for a second press, so the press
        // after it only asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        home.onBackPressed();
        assertFalse("a back after five seconds asks again", home.isFinishing());
        // A second press right after the one at 778 leaves the app, and the runner's top screen
        // becomes null.
        home.onBackPressed();
        assertTrue("the app is left", runner.runUntil(() -> runner.top() == null, 2000));
    }

    @Test
    public void anUnreadPromotionShowsItsImageOpensItsLinkAndStopsShowingWhenAsked() throws Exception {
        VerifiedUser.verified("01055559102");
        AppRunner runner = new AppRunner(null);
        runner.launch(0);
        NoticePromotionActivity promotion = runner.runUntilScreen(NoticePromotionActivity.class, 10000);
        ImageView image = promotion.findViewById(R.id.imagePromotion);
        assertTrue("the image", runner.runUntil(() -> image.getDrawable() != null, 5000));

        image.performClick();
        runner.run(100);
        // The most recent intent sent outside the app carries the promotion's link.
        Intent link = runner.outside.get(runner.outside.size() - 1);
        assertEquals("http://promotion.example/event", link.getDataString());

        promotion.findViewById(R.id.btnStopShow).performClick();
        assertTrue(runner.runUntil(() -> runner.top() instanceof HomeActivity, 2000));
        // The stop-showing button returns home and marks promotion "1" as read.
        assertTrue(AppPreferences.getInstance().isPromotionRead("1"));
    }

    @Test
    public void theAdidIsKeptOnlyWhenTheCollectorTakesIt() throws Exception {
        VerifiedUser.verified("01055559103");
        AppRunner runner = new AppRunner(null);
        new AdidReporter().sendAdid("M7", "adid-7");
        // The adid is kept in AppStateManager once GeoServer accepts it under member id M7.
        assertTrue(runner.runUntil(() -> "adid-7".equals(AppStateManager.getInstance().getAdid()), 5000));
        assertEquals("adid-7", GeoServer.ADIDS.get("M7"));

        // no member id: the collector refuses it
        new AdidReporter().sendAdid(null, "adid-8");
        // Half a second is given for the refused report, and the kept adid must still be adid-7.
        runner.run(500);
        assertEquals("adid-7", AppStateManager.getInstance().getAdid());
    }
}
