package standin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.sidemenu.boardinghistory.BoardingHistoryActivity;
import kr.co.quataro.passenger.sidemenu.guide.GuideHomeActivity;
import kr.co.quataro.passenger.sidemenu.guide.SideServiceGuideActivity;
import kr.co.quataro.passenger.sidemenu.notice.NoticeActivity;

/**
 * The side menu from home's drawer. Inputs: {@code start.menu} = notice (default), history, guide
 * or arrow; {@code start.pick}: for notice the row to open (1 = first, the default), for history the
 * row whose driver is dialled (none by default), for guide service (default), terms or favorite;
 * {@code start.rides}: rides the server has served the user, one a day back from today (history,
 * default 3); {@code start.refuse=true}: refuses the marketing terms (guide terms).
 */
public class JobSideMenu implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		String menu = System.getProperty("start.menu", "notice");
		String pick = System.getProperty("start.pick");
		HomeActivity home = runner.find(HomeActivity.class);
		runner.click(home.findViewById(R.id.btnMenu));
		// the drawer slides in as the screen's frames are drawn
		runner.runDrawing(500);
		runner.printScreen();
		if ("arrow".equals(menu)) {
			runner.click(home.findViewById(R.id.btnArrow));
			pages(runner, runner.runUntilScreen(SideServiceGuideActivity.class, 5000));
		} else if ("history".equals(menu)) {
			String key = AppStateManager.getInstance().getAuthKey();
			int rides = Integer.getInteger("start.rides", 3);
			for (int day = 0; day < rides; day++) {
				CallServer.served(key, AccountServer.PLACES[day % 5], AccountServer.PLACES[(day + 2) % 5], 60 * 24 * day + 30);
			}
			row(runner, home, R.id.menuBoardingHistory);
			BoardingHistoryActivity history = runner.runUntilScreen(BoardingHistoryActivity.class, 5000);
			RecyclerView list = history.findViewById(R.id.recyclerView);
			runner.run(1000);
			for (int seen = -1; seen != list.getAdapter().getItemCount(); runner.run(1000)) {
				seen = list.getAdapter().getItemCount();
				list.scrollToPosition(seen - 1);
			}
			System.out.println("   (" + list.getAdapter().getItemCount() + " rides listed)");
			runner.printScreen();
			if (pick != null) {
				int index = Integer.parseInt(pick) - 1;
				list.scrollToPosition(index);
				runner.run(300);
				runner.click(list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.btnCall));
				runner.run(300);
				System.out.println("   (dials " + runner.outside.get(runner.outside.size() - 1).getData() + ")");
			}
		} else if ("guide".equals(menu)) {
			row(runner, home, R.id.menuServiceGuide);
			GuideHomeActivity guide = runner.runUntilScreen(GuideHomeActivity.class, 5000);
			if ("terms".equals(pick)) {
				runner.click(guide.findViewById(R.id.layoutServiceProvision));
				AgreementActivity terms = runner.runUntilScreen(AgreementActivity.class, 5000);
				if (Boolean.getBoolean("start.refuse")) {
					runner.click(terms.findViewById(R.id.btnNext));
					runner.run(300);
					runner.click(runner.dialog().findViewById(R.id.btnPositive));
					runner.run(1000);
					runner.printScreen();
				}
			} else if ("favorite".equals(pick)) {
				runner.click(guide.findViewById(R.id.cl_favorite_setting_container));
			} else {
				runner.click(guide.findViewById(R.id.layoutServiceGuide));
				pages(runner, runner.runUntilScreen(SideServiceGuideActivity.class, 5000));
			}
		} else {
			row(runner, home, R.id.menuNotice);
			NoticeActivity notices = runner.runUntilScreen(NoticeActivity.class, 5000);
			RecyclerView list = notices.findViewById(R.id.recyclerView);
			runner.runUntil(() -> list.getChildCount() > 0, 5000);
			for (int i = 0; i < list.getChildCount(); i++) {
				View item = list.getChildAt(i);
				boolean isNew = item.findViewById(R.id.badge_new).getVisibility() == View.VISIBLE;
				System.out.println("   " + (i + 1) + ". " + AppRunner.texts(item) + (isNew ? " NEW" : ""));
			}
			runner.click(list.getChildAt(pick == null ? 0 : Integer.parseInt(pick) - 1).findViewById(R.id.viewNoticeItem));
			runner.run(1000);
			printBadge(runner.top());
		}
	}

	private static void row(AppRunner runner, HomeActivity home, int row) {
		runner.click(home.findViewById(row).findViewById(R.id.viewLayout));
	}

	private static void printBadge(Activity detail) {
		boolean shown = detail.findViewById(R.id.badge_new).getVisibility() == View.VISIBLE;
		System.out.println("   (NEW badge " + (shown ? "shown" : "hidden") + ")");
	}

	/** Turns the guide's pages one by one, printing which dot of the indicator is selected. */
	private static void pages(AppRunner runner, Activity guide) {
		ViewPager pager = guide.findViewById(R.id.viewpager);
		ViewGroup dots = guide.findViewById(R.id.indicatorContainer);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			runner.run(300);
			StringBuilder line = new StringBuilder("   page " + (page + 1) + " of " + pager.getAdapter().getCount() + ": ");
			for (int i = 0; i < dots.getChildCount(); i++) {
				line.append(dots.getChildAt(i).isSelected() ? '●' : '○');
			}
			System.out.println(line);
		}
	}
}
