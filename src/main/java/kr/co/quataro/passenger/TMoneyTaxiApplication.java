/*
 * Sets up process-wide services at start-up and tracks whether the app is in the foreground. A
 * static flag starts true and is cleared on the first activity resume, which also restores the
 * call state. It is set again when the UI is hidden or the process ends. While it is false, each
 * screen-on broadcast restores the call state on the last resumed activity. The class also holds
 * the two Typekit fonts, creates the notification channel that NotificationHelper posts to, and
 * lazily builds the analytics tracker that BaseActivity reads.
 */
package kr.co.quataro.passenger;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;

import com.tsengvn.typekit.Typekit;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import kr.co.quataro.passenger.core.AppInitializer;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class TMoneyTaxiApplication extends Application {
	private static final String TAG = TMoneyTaxiApplication.class.getSimpleName();
	public static final String[] regionNames = {"대한민국", "경상북도 울릉"};
	private static Context appContext;
	private static Typeface fontRegular;
	private static Typeface fontBold;
	private static GoogleAnalytics analytics;
	private static Tracker tracker;
	/**
	 * Starts true so the very first resume counts as returning to the foreground.
	 */
	private static boolean inBackground = true;
	/**
	 * Set on each resume and never cleared, so it holds the last resumed activity.
	 */
	private Activity currentActivity;

	public static boolean isInBackground() {
		return inBackground;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		AppInitializer.getInstance().init();
		// Must be set before any getTracker call, which dereferences it.
		analytics = GoogleAnalytics.getInstance(this);
		initFonts();
		initLogger();
		registerScreenOnReceiver();
		registerActivityCallbacks();
		initHockeyApp();
		createNotificationChannel();
	}

	private void initHockeyApp() {
		// isDebugBuild returns false here, so metrics are always registered and debug logging
		// stays off.
		if (!isDebugBuild()) {
			net.hockeyapp.android.metrics.MetricsManager.register(this);
		}
	}

	private void registerActivityCallbacks() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				DebugLogger.logDebugWithTag(TAG, "onActivityResumed");
				// Saved before the check so the screen-on receiver below can restore on this
				// activity.
				currentActivity = activity;
				// First resume after the app was in the background
				if (inBackground) {
					inBackground = false;
					DebugLogger.logDebugWithTag("onActivityResumed", "포그라운드");
					AppUtil.restoreCallState(activity);
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				DebugLogger.logDebugWithTag("onActivityPaused", "Activity Paused!");
			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	private void initLogger() {
		DebugLogger.setEnabled(isDebugBuild());
	}

	private void registerScreenOnReceiver() {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A screen-on while backgrounded does nothing; the next resume handles the restore
				// instead.
				if (!inBackground) {
					DebugLogger.logDebugWithTag("screenOnReceiver", "스크린 온");
					if (currentActivity != null) {
						AppUtil.restoreCallState(currentActivity);
					}
				}
			}
		}, intentFilter);
	}

	public static Context getAppContext() {
		return appContext;
	}

	private void initFonts() {
		fontRegular = Typekit.createFromAsset(this, "font/SeoulNamsanM.ttf");
		fontBold = Typekit.createFromAsset(this, "font/SeoulNamsanB.ttf");
		Typekit.getInstance()
				.addNormal(fontRegular)
				.addBold(fontBold);
	}

	public static boolean isDebugBuild() {
		return false;
	}

	public static Typeface getFontRegular() {
		return fontRegular;
	}

	public static Typeface getFontBold() {
		return fontBold;
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// The UI is no longer visible, so the app is treated as being in the background
		if (level == TRIM_MEMORY_UI_HIDDEN) {
			inBackground = true;
			DebugLogger.logDebugWithTag("onTrimMemory", "백그라운드");
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		inBackground = true;
		DebugLogger.logDebugWithTag("onTerminate", "백그라운드");
	}

	private void createNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			// Requires API 26; the "GBRO" id is the one NotificationHelper passes to its builder.
			// Running this on every start adds no duplicate, because creating an existing channel
			// id updates that channel.
			NotificationChannel channel = new NotificationChannel("GBRO", name, importance);
			channel.setDescription(description);

			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	synchronized public Tracker getTracker() {
		// Synchronized lazy creation, so concurrent callers share one tracker built from the
		// global_tracker XML config.
		if (tracker == null) {
			tracker = analytics.newTracker(R.xml.global_tracker);
		}
		return tracker;
	}
}
