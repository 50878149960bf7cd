/*
 * Tests the side-menu screens: notices, boarding history, the service guide, the terms and the
 * high-and-black call. Most tests sign in a user with its own phone number and open the home
 * drawer through openMenu. They wait for each screen with runUntilScreen, and filledList waits
 * until a RecyclerView has rows. The last two tests skip the runner: they build one activity with
 * Robolectric, idle the main looper themselves, and read the started intent or the result from its
 * shadow. StandInServer.unreachable is static, so serverBack clears it after every test.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.sidemenu.black.HighAndBlackActivity;
import kr.co.quataro.passenger.sidemenu.boardinghistory.BoardingHistoryActivity;
import kr.co.quataro.passenger.sidemenu.boardinghistory.FavoriteActivity;
import kr.co.quataro.passenger.sidemenu.guide.GuideHomeActivity;
import kr.co.quataro.passenger.sidemenu.guide.IntroServiceGuideActivity;
import kr.co.quataro.passenger.sidemenu.guide.SideServiceGuideActivity;
import kr.co.quataro.passenger.sidemenu.notice.NoticeActivity;
import kr.co.quataro.passenger.sidemenu.notice.NoticeDetailActivity;
import kr.co.quataro.passenger.util.VersionUtil;
import standin.AccountServer;
import standin.AppRunner;
import standin.CallServer;
import standin.StandInServer;
import standin.VerifiedUser;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @After
    public void serverBack() {
        StandInServer.unreachable = false;
    }

    /** Opens the drawer on home and taps the row. */
    private static void openMenu(AppRunner runner, int row) {
        // Home must already be open, as after VerifiedUser.atHome, since the menu button and the
        // rows are looked up on it.
        HomeActivity home = runner.find(HomeActivity.class);
        runner.click(home.findViewById(R.id.btnMenu));
        runner.runDrawing(500); // the drawer slides in as the screen's frames are drawn
        // row is the id of a menu entry; the tap goes to its viewLayout child.
        runner.click(home.findViewById(row).findViewById(R.id.viewLayout));
    }

    private static RecyclerView filledList(AppRunner runner, Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Fails the test at once if no row appears within the limit, so callers can read child 0
        // straight away.
        assertTrue(runner.runUntil(() -> list.getChildCount() > 0, 5000));
        return list;
    }

    @Test
    public void noticeIsNewOnItsDetailUntilRead() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551401", null);
        TextView phone = runner.find(HomeActivity.class).findViewById(R.id.textPhone);
        // The header shows the number with dashes, so they are removed before it is compared with
        // the number used to sign in.
        assertEquals("01055551401", phone.getText().toString().replace("-", ""));

        openMenu(runner, R.id.menuNotice);
        NoticeActivity notices = runner.runUntilScreen(NoticeActivity.class, 5000);
        RecyclerView list = filledList(runner, notices);
        View row = list.getChildAt(0);
        // An unread notice shows the new badge in the list.
        assertEquals(View.VISIBLE, row.findViewById(R.id.badge_new).getVisibility());

        runner.click(row.findViewById(R.id.viewNoticeItem));
        NoticeDetailActivity detail = runner.runUntilScreen(NoticeDetailActivity.class, 5000);
        assertEquals(AccountServer.NOTICES.get(0).getAsJsonObject().get("info_string").getAsString(),
                ((TextView) detail.findViewById(R.id.textNoticeContents)).getText().toString());
        // On the first opening the detail still shows the badge; that reading is what clears it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.badge_new).getVisibility());

        runner.click(detail.findViewById(R.id.btnBack));
        runner.runUntilScreen(NoticeActivity.class, 5000);
        // The short run lets the list update after the return before its first row is read again.
        runner.run(100);
        // After one reading the badge is gone, both in the list and on a second opening of the
        // detail.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.badge_new).getVisibility());
        runner.click(list.getChildAt(0).findViewById(R.id.viewNoticeItem));
        detail = runner.runUntilScreen(NoticeDetailActivity.class, 5000);
        assertEquals(View.GONE, detail.findViewById(R.id.badge_new).getVisibility());
    }

    @Test
    public void boardingHistoryPagesAndDialsTheDriverOfARecentRide() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551402", null);
        String key = AppStateManager.getInstance().getAuthKey();
        // Twelve rides, one per day: day 2 goes from PLACES[2] to PLACES[4] with a last figure of
        // 60*24*2+30 = 2910, and that figure grows by 1440 for each day.
        for (int day = 0; day < 12; day++) {
            CallServer.served(key, AccountServer.PLACES[day % 5], AccountServer.PLACES[(day + 2) % 5], 60 * 24 * day + 30);
        }

        openMenu(runner, R.id.menuBoardingHistory);
        BoardingHistoryActivity history = runner.runUntilScreen(BoardingHistoryActivity.class, 5000);
        RecyclerView list = filledList(runner, history);
        // Only ten of the twelve rides come in the first load.
        assertEquals(10, list.getAdapter().getItemCount());
        View today = list.getChildAt(0);
        assertTrue(((TextView) today.findViewById(R.id.textDate)).getText().toString().startsWith("오늘"));
        // The first row is day 0, whose departure is PLACES[0][0].
        assertEquals(AccountServer.PLACES[0][0], ((TextView) today.findViewById(R.id.textDeparture)).getText().toString());
        assertEquals(View.VISIBLE, today.findViewById(R.id.btnCall).getVisibility());
        // Only the most recent ride keeps its call button; day 1's row hides it.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.btnCall).getVisibility());

        runner.click(today.findViewById(R.id.btnCall));
        runner.run(100);
        Intent dial = runner.outside.get(runner.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries a dashed number that starts with 010.
        assertTrue(dial.getData().toString().startsWith("tel:010-"));

        list.scrollToPosition(9);
        // Scrolling to the tenth row makes the list load the remaining two rides.
        assertTrue(runner.runUntil(() -> list.getAdapter().getItemCount() == 12, 5000));
        runner.run(300);
        // Checked again after a further run, so a repeated load that added more rows fails here.
        assertEquals(12, list.getAdapter().getItemCount());

        runner.click(history.findViewById(R.id.btnBookmark));
        assertNotNull(runner.runUntilScreen(FavoriteActivity.class, 5000));
    }

    @Test
    public void boardingHistoryShowsTheEmptyTextWhenTheServerCannotBeReached() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551403", null);
        // Set after sign-in, so only the history request fails.
        StandInServer.unreachable = true;
        openMenu(runner, R.id.menuBoardingHistory);
        BoardingHistoryActivity history = runner.runUntilScreen(BoardingHistoryActivity.class, 5000);
        TextView empty = history.findViewById(R.id.textEmpty);
        // This step waits longer than the others for the empty text to appear.
        assertTrue(runner.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10000));
        // Nothing is added to the list when the request fails.
        assertEquals(0, ((RecyclerView) history.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void serviceGuidePagesWithTheirIndicator() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551404", null);
        HomeActivity home = runner.find(HomeActivity.class);
        runner.click(home.findViewById(R.id.btnMenu));
        runner.runDrawing(500); // the drawer slides in as the screen's frames are drawn
        // The arrow in the drawer opens the service guide directly, without going through the
        // guide home.
        runner.click(home.findViewById(R.id.btnArrow));
        SideServiceGuideActivity guide = runner.runUntilScreen(SideServiceGuideActivity.class, 5000);
        runner.click(guide.findViewById(R.id.btnBack));
        runner.runUntilScreen(HomeActivity.class, 5000);

        openMenu(runner, R.id.menuServiceGuide);
        GuideHomeActivity guideHome = runner.runUntilScreen(GuideHomeActivity.class, 5000);
        // The guide home shows the version name that VersionUtil reports.
        assertEquals(VersionUtil.getAppVersionName(guideHome), ((TextView) guideHome.findViewById(R.id.textVersion)).getText().toString());
        runner.click(guideHome.findViewById(R.id.layoutServiceGuide));
        guide = runner.runUntilScreen(SideServiceGuideActivity.class, 5000);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        ViewGroup dots = guide.findViewById(R.id.indicatorContainer);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager has one indicator dot per page.
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        pager.setCurrentItem(3);
        runner.run(100);
        // Moving to the last page moves the selection to its dot and off the first one.
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // This guide, opened from the menu, shows no start button even on its last page.
        assertNull(startButton(pager));
    }

    /** The start button shown on a page of the pager, or null. */
    private static View startButton(ViewPager pager) {
        // Looks only at the pages the ViewPager holds as children at that moment, and expects each
        // of them to contain a btnStart view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btnStart);
            if (button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void termsFromTheGuideRefuseMarketing() throws Exception {
        AppRunner runner = VerifiedUser.atHome("01055551405", null);
        openMenu(runner, R.id.menuServiceGuide);
        GuideHomeActivity guideHome = runner.runUntilScreen(GuideHomeActivity.class, 5000);
        runner.click(guideHome.findViewById(R.id.layoutServiceProvision));
        AgreementActivity terms = runner.runUntilScreen(AgreementActivity.class, 5000);
        View refuse = terms.findViewById(R.id.btnNext);
        // Opened from the guide, the terms hide the agree-all box and show btnNext as the refuse
        // button.
        assertEquals(View.GONE, terms.findViewById(R.id.layoutCheckboxAll).getVisibility());
        assertEquals(View.VISIBLE, refuse.getVisibility());

        runner.click(refuse);
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        // The refuse button is hidden once the refusal has gone through.
        assertTrue(runner.runUntil(() -> refuse.getVisibility() == View.GONE, 5000));
        assertFalse(AppPreferences.getInstance().isAgreed("marketing"));
        String marketing = AccountServer.agreements(AppStateManager.getInstance().getAuthKey()).toString();
        // Both sides must record the refusal: the local preference, and the server's agreement
        // list with agree_type 99 set to N.
        assertTrue(marketing, marketing.contains("\"agree_type\":99,\"agree_yn\":\"N\""));

        runner.click(terms.findViewById(R.id.btnBack));
        runner.runUntilScreen(GuideHomeActivity.class, 5000);
        // The favourite settings row of the guide home leads to FavoriteActivity.
        runner.click(guideHome.findViewById(R.id.cl_favorite_setting_container));
        assertNotNull(runner.runUntilScreen(FavoriteActivity.class, 5000));
    }

    @Test
    public void highAndBlackDialsTheCallCentre() {
        // Built and resumed straight away, with no signed-in user.
        HighAndBlackActivity black = Robolectric.setupActivity(HighAndBlackActivity.class);
        black.findViewById(R.id.relativeLayoutCall).performClick();
        // Idling the main looper runs anything the click queued before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(black).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + black.getString(R.string.blackCallCenter), dial.getData().toString());
    }

    @Test
    public void introServiceGuideReturnsOkFromTheLastPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroServiceGuideActivity.class);
        intent.putExtra("activateButton", true);
        IntroServiceGuideActivity guide = Robolectric.buildActivity(IntroServiceGuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The first page shows no start button.
        assertNull(startButton(pager));
        // false jumps to the page without the scroll animation, so the page is in place after one
        // idle.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        startButton(pager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        // The start button finishes the guide with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }
}
