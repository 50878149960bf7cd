package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: the launcher activity from the manifest, then
 * each activity and service the app starts, with results handed back to the activity that asked
 * for them, the main looper's clock going with real time (so timers and server replies arrive),
 * and each new screen and dialog printed with its visible texts.
 */
public class AppRunner {
	static class Screen {
		final ActivityController<? extends Activity> controller;
		final Intent intent;
		final Screen parent;
		final int requestCode;
		boolean started;

		Screen(ActivityController<? extends Activity> controller, Intent intent, Screen parent, int requestCode) {
			this.controller = controller;
			this.intent = intent;
			this.parent = parent;
			this.requestCode = requestCode;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Screen> screens = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final Map<Dialog, String> shownDialogs = new LinkedHashMap<>();
	/** Intents that left the app (market, dialler, browser, SMS). */
	public final List<Intent> outside = new ArrayList<>();
	private final PrintStream out;

	/** @param out where the screens are printed, or null */
	public AppRunner(PrintStream out) {
		this.out = out;
		newProcess();
	}

	/** The app's and its SDKs' singletons, which a new process of the app starts without. */
	private static final String[] SINGLETONS = {
			"kr.co.quataro.passenger.core.AppPreferences", "kr.co.quataro.passenger.core.AppStateManager",
			"kr.co.quataro.passenger.core.CallFeeManager", "kr.co.quataro.passenger.core.BuildingDbHelper",
			"kr.co.quataro.passenger.api.ApiClient",
			"kr.co.quataro.passenger.taxi.search.PlaceSearchManager", "kr.co.quataro.passenger.HomeActivity",
			"kr.co.quataro.passenger.taxi.TaxiWaitingActivity", "com.melvetix.push.PushController",
			"com.melvetix.push.FpmsConfig", "com.melvetix.push.FpmsMsgManager", "com.melvetix.push.DialogHolder",
	};

	/**
	 * Robolectric gives each test a new Application in the same JVM; the app's singletons would
	 * still hold the last one. This drops them (and the shared alert of AppUtil, ButterKnife's tap
	 * lock), as a new process
	 * of the app would start. Idempotent: the data they read lives in the current Application.
	 */
	public static void newProcess() {
		Application current = RuntimeEnvironment.getApplication();
		if (current == lastProcess) {
			return;
		}
		lastProcess = current;
		try {
			for (String name : SINGLETONS) {
				java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
				field.setAccessible(true);
				field.set(null, null);
			}
			java.lang.reflect.Field alert = Class.forName("kr.co.quataro.passenger.util.AppUtil").getDeclaredField("dialog");
			alert.setAccessible(true);
			alert.set(null, null);
			// ButterKnife takes no tap until the main looper has run once after the last one; a
			// new looper never runs the old one's task
			java.lang.reflect.Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
			taps.setAccessible(true);
			taps.set(null, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Application lastProcess;

	/** Starts the launcher activity of the manifest and lets the app go on for the given time. */
	public Activity launch(long millis) {
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(main, null, -1);
		run(millis);
		return top();
	}

	/** The activity in front, or null when none is left. */
	public Activity top() {
		return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
	}

	/** Lets the app run for the given time. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Lets the app run for the given time while the screen in front is drawn at each step, as the
	 * display would: what moves only as it is drawn (the drawer sliding open) goes on.
	 */
	public void runDrawing(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			step();
			View decor = top() == null ? null : top().getWindow().getDecorView();
			if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
				decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(),
						decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the app run until the condition holds (or the time is up); true when it holds. */
	public boolean runUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			step();
			if (condition.getAsBoolean()) {
				return true;
			}
		}
		return false;
	}

	/** The open activity of the class (in front or not), or null. */
	public <T extends Activity> T find(Class<T> type) {
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity activity = screens.get(i).controller.get();
			if (type.isInstance(activity) && !activity.isFinishing()) {
				return type.cast(activity);
			}
		}
		return null;
	}

	/** Lets the app run until an activity of the class is in front. */
	public <T extends Activity> T runUntilScreen(Class<T> type, long millis) {
		runUntil(() -> type.isInstance(top()), millis);
		return type.isInstance(top()) ? type.cast(top()) : null;
	}

	/**
	 * Answers the permission request of the activity in front as the system's dialog would when
	 * the user allows (or denies) all of it. False when it asked for none.
	 */
	public boolean answerPermissions(boolean allow) {
		Activity activity = top();
		ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
		if (request == null) {
			return false;
		}
		int[] results = new int[request.requestedPermissions.length];
		if (allow) {
			shadowOf(app).grantPermissions(request.requestedPermissions);
		} else {
			shadowOf(app).denyPermissions(request.requestedPermissions);
			java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
		}
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		return true;
	}

	/**
	 * An SMS arrives from {@code from} with {@code body} (at most 70 characters): the
	 * SMS_RECEIVED broadcast with its PDU (an SMS-DELIVER in UCS-2), as the phone sends it.
	 */
	public void receiveSms(String from, String body) {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		String digits = from.replaceAll("[^0-9]", "");
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER, no more messages
		pdu.write(digits.length());
		pdu.write(0x81);
		String padded = digits.length() % 2 == 0 ? digits : digits + "F";
		for (int i = 0; i < padded.length(); i += 2) {
			pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		java.util.Calendar now = java.util.Calendar.getInstance();
		int[] stamp = {now.get(java.util.Calendar.YEAR) % 100, now.get(java.util.Calendar.MONTH) + 1,
				now.get(java.util.Calendar.DAY_OF_MONTH), now.get(java.util.Calendar.HOUR_OF_DAY),
				now.get(java.util.Calendar.MINUTE), now.get(java.util.Calendar.SECOND), 0};
		for (int value : stamp) {
			pdu.write((value % 10) << 4 | value / 10); // semi-octets, swapped
		}
		byte[] text = body.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		app.sendBroadcast(sms);
		step();
	}

	/**
	 * A tap on the view, then the main looper runs once (ButterKnife's listeners take no second
	 * tap until then, as on a phone). A view that is disabled, or not shown (itself or a parent),
	 * takes no tap, as on a phone: one line says so and {@link Refused} ends the job that tapped.
	 */
	public void click(View view) {
		String refused = !view.isShown() ? "not shown" : !view.isEnabled() ? "disabled" : null;
		if (refused != null) {
			refuse(view.getId() == View.NO_ID ? view.getClass().getSimpleName()
					: view.getResources().getResourceEntryName(view.getId()), refused);
		}
		view.performClick();
		step();
	}

	/** A tap on what the screen does not show to tap: one line says so, then {@link Refused}. */
	public void refuse(String name, String reason) {
		String line = "   (tap refused: " + name + " is " + reason + ")";
		print(line);
		throw new Refused(line.trim());
	}

	/** A tap that the screen refused; the job that tapped stops there. */
	public static class Refused extends RuntimeException {
		Refused(String message) {
			super(message);
		}
	}

	/**
	 * The app is closed as when its process ends: the open screens and the running services are
	 * destroyed without finishing; what the app saved stays. A new runner starts it again, as a new
	 * process.
	 */
	public void close() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = screens.get(i).controller;
			if (i == screens.size() - 1) {
				controller.pause().stop();
			}
			controller.destroy();
		}
		screens.clear();
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
		services.clear();
		lastProcess = null;
		print("<- the app closed");
	}

	/** The user leaves the app (the Home key): the screen in front stops and the app's UI is hidden. */
	public void leave() {
		screens.get(screens.size() - 1).controller.pause().stop();
		app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		print("<- the app left");
		step();
	}

	/** The user comes back to the app: the screen in front shows again. */
	public void comeBack() {
		screens.get(screens.size() - 1).controller.restart().resume();
		print("== " + top().getClass().getSimpleName() + " (back)");
		step();
	}

	/** The dialog shown last and still showing, or null. */
	public Dialog dialog() {
		Dialog latest = ShadowDialog.getLatestDialog();
		return latest != null && latest.isShowing() ? latest : null;
	}

	private void step() {
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
		startActivities();
		runServices();
		finishActivities();
		printDialogs();
	}

	private void startActivities() {
		while (true) {
			Screen parent = screens.isEmpty() ? null : screens.get(screens.size() - 1);
			if (parent == null) {
				Intent intent = shadowOf(app).getNextStartedActivity();
				if (intent == null) {
					return;
				}
				open(intent, null, -1);
			} else {
				// the started activities of the whole app with their request codes; the shadow gives
				// the newest first, and those started together open in the order they were started
				List<ShadowActivity.IntentForResult> started = new ArrayList<>();
				for (ShadowActivity.IntentForResult next; (next = shadowOf(parent.controller.get()).getNextStartedActivityForResult()) != null; ) {
					started.add(0, next);
				}
				if (started.isEmpty()) {
					return;
				}
				for (int i = 0; i < started.size(); i++) {
					shadowOf(app).getNextStartedActivity(); // the same starts in the app's queue
				}
				for (ShadowActivity.IntentForResult next : started) {
					open(next.intent, screens.get(screens.size() - 1), next.requestCode);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent, Screen parent, int requestCode) {
		ComponentName component = intent.resolveActivity(app.getPackageManager());
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			outside.add(intent);
			if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
				print("-> outside the app: " + intent);
			}
			return;
		}
		Class<? extends Activity> type;
		try {
			type = (Class<? extends Activity>) Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (parent != null && !parent.controller.get().isFinishing()) {
			parent.controller.pause().stop();
		}
		intent.setComponent(component);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		Screen screen = new Screen(controller, intent, parent, requestCode);
		screens.add(screen);
		controller.create();
		if (!controller.get().isFinishing()) { // as on Android, one that finishes in onCreate never shows
			controller.start().postCreate(null).resume().visible();
			screen.started = true;
		}
		print("== " + type.getSimpleName());
		printTexts(controller.get().getWindow().getDecorView(), "   ");
	}

	private void finishActivities() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			Screen screen = screens.get(i);
			Activity activity = screen.controller.get();
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				continue;
			}
			screens.remove(i);
			if (!activity.isDestroyed()) {
				(screen.started ? screen.controller.pause().stop() : screen.controller).destroy();
			}
			print("<- " + activity.getClass().getSimpleName() + " closed");
			Screen parent = screen.parent;
			if (parent != null && screens.contains(parent) && !parent.controller.get().isFinishing()) {
				if (screen.requestCode >= 0) {
					Intent result = shadowOf(activity).getResultIntent();
					shadowOf(parent.controller.get()).receiveResult(screen.intent, shadowOf(activity).getResultCode(), result);
				}
				if (parent == screens.get(screens.size() - 1)) {
					parent.controller.restart().resume();
					print("== " + parent.controller.get().getClass().getSimpleName());
				}
			} else if (i == screens.size() && i > 0 && !screens.get(i - 1).controller.get().isFinishing()) {
				// the screen in front closed after the one that opened it: the one under it comes back
				screens.get(i - 1).controller.restart().resume();
				print("== " + screens.get(i - 1).controller.get().getClass().getSimpleName());
			}
			i = screens.size();
		}
	}

	@SuppressWarnings("unchecked")
	private void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName component = intent.getComponent();
			if (component == null) {
				continue;
			}
			Class<? extends Service> type;
			try {
				type = (Class<? extends Service>) Class.forName(component.getClassName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			if (IntentService.class.isAssignableFrom(type)) {
				Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
				continue;
			}
			ServiceController<? extends Service> controller = services.get(component.getClassName());
			if (controller == null) {
				controller = Robolectric.buildService(type, intent).create();
				services.put(component.getClassName(), controller);
			}
			controller.withIntent(intent).startCommand(0, 1);
		}
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> controller = intent.getComponent() == null ? null
					: services.remove(intent.getComponent().getClassName());
			if (controller != null) {
				controller.destroy();
			}
		}
	}

	private void printDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && !shownDialogs.containsKey(dialog)) {
				shownDialogs.put(dialog, "");
				print("   [dialog " + dialog.getClass().getSimpleName() + "]");
				printTexts(dialog.getWindow().getDecorView(), "     ");
			}
		}
	}

	/** Prints the screen in front as it is now. */
	public void printScreen() {
		Activity activity = top();
		if (activity != null) {
			print("== " + activity.getClass().getSimpleName() + " (now)");
			printTexts(activity.getWindow().getDecorView(), "   ");
		}
	}

	/** The visible texts of the view tree, one a line. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	private void printTexts(View view, String indent) {
		if (out != null) {
			for (String text : texts(view)) {
				out.println(indent + text);
			}
		}
	}

	private void print(String line) {
		if (out != null) {
			out.println(line);
		}
	}
}
