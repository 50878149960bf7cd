package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NoticePromotionActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.taxi.search.SearchPlaceActivity;
import kr.co.quataro.passenger.taxi.search.SearchPlaceInMapActivity;

/**
 * Home: the current place, the mode tab, the departure and destination through the place search,
 * the promotion and leaving with back twice. Inputs: {@code start.mode=quick}; {@code start.from}
 * and {@code start.to}: a search word (its first place is picked), {@code here} (my position,
 * departure only), {@code map} (picked on the map after a drag of {@code start.drag} px down,
 * default 0) or {@code home}/{@code office} (the favourite, registered first from the search for
 * {@code start.favorite}, default 여의도, when none is kept); {@code start.promotion}: stop, close
 * or link (the promotion unread, the app started again); {@code start.exit=true}.
 */
public class JobHome implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		HomeActivity home = runner.find(HomeActivity.class);
		runner.runUntil(() -> texts(home).contains("현위치"), 5000);
		if ("quick".equals(System.getProperty("start.mode"))) {
			runner.click(home.findViewById(R.id.textQuickCall));
		}
		pick(runner, home, R.id.textDeparture, System.getProperty("start.from"));
		pick(runner, home, R.id.textDestination, System.getProperty("start.to"));
		runner.printScreen();
		String promotion = System.getProperty("start.promotion");
		if (promotion != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("promotion", Context.MODE_PRIVATE).edit().clear().commit();
			exit(runner, home);
			runner = new AppRunner(System.out);
			runner.launch(0);
			NoticePromotionActivity shown = runner.runUntilScreen(NoticePromotionActivity.class, 15000);
			ImageView image = shown.findViewById(R.id.imagePromotion);
			boolean loaded = runner.runUntil(() -> image.getDrawable() != null, 5000);
			System.out.println("   (the promotion's image " + (loaded ? "shown" : "missing") + ")");
			int button = "stop".equals(promotion) ? R.id.btnStopShow : "close".equals(promotion) ? R.id.btnClose : R.id.imagePromotion;
			runner.click(shown.findViewById(button));
			runner.run(500);
			System.out.println("   (promotion 1 " + (AppPreferences.getInstance().isPromotionRead("1") ? "read" : "unread") + ")");
			runner.run(1000);
		}
		if (Boolean.getBoolean("start.exit")) {
			exit(runner, runner.find(HomeActivity.class));
		}
	}

	private static String texts(Activity screen) {
		return AppRunner.texts(screen.getWindow().getDecorView()).toString();
	}

	private static void exit(AppRunner runner, HomeActivity home) {
		home.onBackPressed();
		runner.run(100);
		toast();
		home.onBackPressed();
		runner.run(500);
		if (runner.top() == null) {
			System.out.println("   (the app is left)");
		}
	}

	private static void toast() {
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   (toast: " + ShadowToast.getTextOfLatestToast() + ")");
			ShadowToast.reset();
		}
	}

	/** Picks the place for the field from its search screen as {@code how} says; none when null. */
	static void pick(AppRunner runner, HomeActivity home, int field, String how) {
		if (how == null) {
			return;
		}
		runner.click(home.findViewById(field));
		SearchPlaceActivity search = runner.runUntilScreen(SearchPlaceActivity.class, 5000);
		if ("here".equals(how)) {
			LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			runner.click(search.findViewById(R.id.btnSetPlaceMyPosition));
		} else if ("map".equals(how)) {
			runner.click(search.findViewById(R.id.btnSetPlaceInMap));
			SearchPlaceInMapActivity map = runner.runUntilScreen(SearchPlaceInMapActivity.class, 5000);
			runner.runUntil(() -> ((TextView) map.findViewById(R.id.textAddress)).length() > 0, 5000);
			int drag = Integer.getInteger("start.drag", 0);
			if (drag > 0) {
				View mapView = map.findViewById(R.id.mapView);
				long now = SystemClock.uptimeMillis();
				mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
				mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 10 + drag, 0));
				mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10 + drag, 0));
				runner.run(1000);
			}
			runner.printScreen();
			runner.click(map.findViewById(R.id.button));
		} else if ("home".equals(how) || "office".equals(how)) {
			int button = "home".equals(how) ? R.id.btnHome : R.id.btnCorp;
			runner.click(search.findViewById(button));
			if (runner.dialog() != null) {
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntil(() -> runner.top() != search, 5000);
				SearchPlaceActivity favourite = (SearchPlaceActivity) runner.top();
				click(runner, first(runner, favourite, System.getProperty("start.favorite", "여의도")), R.id.btnPickBookmark);
				if (runner.runUntil(() -> runner.top() == search, 5000)) {
					runner.click(search.findViewById(button));
				}
			}
		} else {
			click(runner, first(runner, search, how), R.id.btnPick);
		}
		runner.run(500);
		toast();
		while (runner.top() != null && runner.top() != home) {
			// the place was refused: the user leaves the search
			Activity open = runner.top();
			open.onBackPressed();
			runner.runUntil(() -> runner.top() != open, 5000);
		}
	}

	private static void click(AppRunner runner, View row, int button) {
		if (row == null) {
			System.out.println("   (nothing found)");
		} else {
			runner.click(row.findViewById(button));
		}
	}

	/** Searches the word; the first row of the places found (null when none), the list printed. */
	private static View first(AppRunner runner, SearchPlaceActivity search, String word) {
		EditText edit = search.findViewById(R.id.editText);
		edit.setText(word);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		RecyclerView list = search.findViewById(R.id.recyclerView);
		boolean found = runner.runUntil(() -> list.getChildCount() > 0
				&& ((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString().contains(word), 5000);
		runner.printScreen();
		return found ? list.getChildAt(0) : null;
	}
}
