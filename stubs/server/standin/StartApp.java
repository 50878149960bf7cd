package standin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.quataro.passenger.provision.PermissionActivity;

/**
 * The start: the app under Robolectric as Android starts it (its Application, then the launcher
 * activity of the manifest), with the stand-in server running at the server setting; it goes on
 * by itself and prints the screens it reaches. Run it with
 * {@code mvn -B -q test -Dtest=StartApp [-Dstart.grant=true] [-Dstart.seconds=N]
 * [-Dstart.onboard=PHONE [-Dstart.marketing=false]] [-Dstart.user=PHONE -Dstart.job=NAME]}.
 * {@code start.grant} grants the permissions the app asks for before it starts;
 * {@code start.onboard} goes through the first start as a new user with that phone number;
 * {@code start.user} starts as a user who went through the onboarding with that phone number, and
 * {@code start.job} then runs that job from home with the inputs the job reads (see {@link #JOBS}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen
public class StartApp {
	/** A job of the app, run from home. */
	public interface Job {
		void run(AppRunner runner) throws Exception;
	}

	/** The jobs by name; each job's file adds itself here. */
	static final Map<String, Job> JOBS = new LinkedHashMap<>();

	static {
		JOBS.put("sidemenu", new JobSideMenu());
		JOBS.put("push", new JobPush());
		JOBS.put("ride", new JobRide());
		JOBS.put("quick", new JobQuickCall());
		JOBS.put("home", new JobHome());
		JOBS.put("direct", new JobDirectCall());
	}

	@Test
	public void start() throws Exception {
		StandInServer.start();
		long millis = Long.getLong("start.seconds", 5) * 1000;
		String user = System.getProperty("start.user");
		if (user != null) {
			AppRunner runner = VerifiedUser.atHome(user, System.out);
			String job = System.getProperty("start.job");
			if (job != null) {
				try {
					JOBS.get(job).run(runner);
				} catch (AppRunner.Refused refused) {
					// the job stops at the tap the screen refused; the app goes on
				}
			}
			runner.run(millis);
			return;
		}
		Application app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("start.grant")) {
			shadowOf(app).grantPermissions(PermissionActivity.requiredPermissions);
		}
		String phone = System.getProperty("start.onboard");
		if (phone != null) {
			// the phone holds the SMS permission the app checks before it reads the code's SMS
			shadowOf(app).grantPermissions(android.Manifest.permission.SEND_SMS);
			VerifiedUser.locateAt(VerifiedUser.LONGITUDE, VerifiedUser.LATITUDE);
			AppRunner runner = new AppRunner(System.out);
			runner.launch(0);
			try {
				new Onboarding(runner).run(phone, !"false".equals(System.getProperty("start.marketing")));
			} catch (AppRunner.Refused refused) {
				// the first start stops at the tap the screen refused; the app goes on
			}
			runner.run(millis);
			return;
		}
		new AppRunner(System.out).launch(millis);
	}
}
