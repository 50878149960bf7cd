/*
 * Base screen for the app's activities. It wraps each context so the Typekit fonts apply, and on
 * every resume it opens the permission screen if permissions are missing. It also reports a screen
 * view under getScreenName(). The analytics tracker is fetched once in onCreate and stays null
 * when the application isn't a TMoneyTaxiApplication; then every send helper returns without
 * sending.
 */
package kr.co.quataro.passenger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tsengvn.typekit.TypekitContextWrapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.provision.PermissionActivity;
import kr.co.quataro.passenger.util.DebugLogger;

public abstract class BaseActivity extends AppCompatActivity {
	protected static boolean sPermissionChecked = false;
	Tracker tracker;

	/**
	 * Used both as the analytics screen name on each resume and as the event category in
	 * sendScreenEvent.
	 */
	protected abstract String getScreenName();

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTracker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on each resume, so coming back from the permission screen without granting
		// opens it again.
		if (!AppStateManager.getInstance().hasPermissions(this)) {
			startActivity(new Intent(this, PermissionActivity.class));
		}
		DebugLogger.logDebugWithTag("Google Analytics", getScreenName());
		if (tracker != null) {
			tracker.setScreenName(getScreenName());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	private void initTracker() {
		try {
			tracker = ((TMoneyTaxiApplication) getApplication()).getTracker();
		} catch (ClassCastException ignored) {

		}
	}

	protected void sendEvent(String category, String action) {
		if (tracker == null) {
			return;
		}
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.build());
	}

	protected void sendScreenEvent(String action) {
		sendEvent(getScreenName(), action);
	}

	protected void sendEventWithLabel(String category, String action, String label) {
		if (tracker == null) {
			return;
		}
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}
}
