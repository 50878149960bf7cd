package standin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.quickcall.QuickCallWaitingActivity;
import kr.co.quataro.passenger.taxi.search.SearchPlaceActivity;

/**
 * The quick call from home: quick mode, the destination from the place search, the quick-call
 * dialog (its departure changed there when one is given) confirmed, then the waiting screen until
 * what {@code start.quick} asks for: {@code accept} (a driver accepts: the taxi's screen),
 * {@code cancel} (the passenger cancels while waiting), {@code timeout} (no driver answers within
 * {@code start.wait} seconds, default 5), {@code error} (the passenger cancels the accepted taxi and
 * calls again at once: the call server refuses the call while the penalty runs) or {@code restore}
 * (the app is closed while waiting and started again). Inputs: {@code start.to} (destination search
 * word, default 강남역), {@code start.from} (departure search word, optional).
 */
public class JobQuickCall implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		String then = System.getProperty("start.quick", "accept");
		String from = System.getProperty("start.from");
		String to = System.getProperty("start.to", "강남역");
		if ("timeout".equals(then)) {
			CallServer.pollsPerStep = Integer.MAX_VALUE;
			CallServer.waitTimeSeconds = Integer.getInteger("start.wait", 5);
		}
		QuickCallWaitingActivity waiting = call(runner, from, to);
		switch (then) {
			case "cancel":
				runner.click(waiting.findViewById(R.id.labelCancelCall));
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(HomeActivity.class, 5000);
				break;
			case "timeout":
				runner.runUntil(() -> runner.dialog() != null, CallServer.waitTimeSeconds * 1000L + 5000);
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(HomeActivity.class, 5000);
				break;
			case "error":
				TaxiWaitingActivity taxi = runner.runUntilScreen(TaxiWaitingActivity.class, 30000);
				runner.click(taxi.findViewById(R.id.labelCancelCall));
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(HomeActivity.class, 5000);
				call(runner, null, null);
				runner.runUntil(() -> runner.dialog() != null, 5000);
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(HomeActivity.class, 5000);
				break;
			case "restore":
				runner.close();
				AppRunner again = new AppRunner(System.out);
				again.launch(0);
				again.runUntilScreen(QuickCallWaitingActivity.class, 15000);
				again.runUntilScreen(TaxiWaitingActivity.class, 30000);
				// the new process runs for the start's time; the first runner has nothing left
				again.run(Long.getLong("start.seconds", 5) * 1000);
				again.printScreen();
				again.close();
				return;
			default:
				runner.runUntilScreen(TaxiWaitingActivity.class, 30000);
				break;
		}
		runner.printScreen();
	}

	/**
	 * From home in quick mode: the destination picked from the place search for {@code to} (the
	 * one chosen before when null), the dialog's departure from the search for {@code from} (kept
	 * when null), the dialog confirmed. The waiting screen, or null when it did not open.
	 */
	public static QuickCallWaitingActivity call(AppRunner runner, String from, String to) {
		HomeActivity home = runner.runUntilScreen(HomeActivity.class, 5000);
		runner.click(home.findViewById(R.id.textQuickCall));
		if (to != null) {
			runner.click(home.findViewById(R.id.textDestination));
			pick(runner, to);
		}
		runner.runUntilScreen(HomeActivity.class, 5000);
		runner.click(home.findViewById(R.id.btnSearchTaxi));
		if (from != null) {
			runner.click(runner.dialog().findViewById(R.id.btnSelectDeparture));
			pick(runner, from);
			runner.runUntilScreen(HomeActivity.class, 5000);
		}
		View dialog = runner.dialog().getWindow().getDecorView();
		runner.runUntil(() -> AppRunner.texts(dialog).toString().contains("예상 요금"), 3000);
		runner.click(dialog.findViewById(R.id.btnPositive));
		return runner.runUntilScreen(QuickCallWaitingActivity.class, 5000);
	}

	/** The first place that the search screen in front finds for the word, picked. */
	public static void pick(AppRunner runner, String word) {
		SearchPlaceActivity search = runner.runUntilScreen(SearchPlaceActivity.class, 5000);
		EditText edit = search.findViewById(R.id.editText);
		edit.setText(word);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		RecyclerView places = search.findViewById(R.id.recyclerView);
		runner.runUntil(() -> places.getChildCount() > 0 && ((TextView) places.getChildAt(0).findViewById(R.id.textName)).getText().toString().contains(word)
				&& places.getChildAt(0).findViewById(R.id.btnPick).getVisibility() == View.VISIBLE, 5000);
		runner.click(places.getChildAt(0).findViewById(R.id.btnPick));
	}
}
