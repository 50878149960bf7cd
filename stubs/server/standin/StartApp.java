package standin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.quataro.passenger.provision.PermissionActivity;

/**
 * The start: the app under Robolectric as Android starts it (its Application, then the launcher
 * activity of the manifest), with the stand-in server running at the server setting; it goes on
 * by itself and prints the screens it reaches. Run it with
 * {@code mvn -B -q test -Dtest=StartApp [-Dstart.grant=true] [-Dstart.seconds=N]
 * [-Dstart.user=PHONE -Dstart.job=NAME]}.
 * {@code start.grant} grants the permissions the app asks for before it starts;
 * {@code start.user} starts as a user who went through the onboarding with that phone number, and
 * {@code start.job} then runs that job from home with the inputs the job reads (see {@link #JOBS}).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** A job of the app, run from home. */
	public interface Job {
		void run(AppRunner runner) throws Exception;
	}

	/** The jobs by name; each job's file adds itself here. */
	static final Map<String, Job> JOBS = new LinkedHashMap<>();

	static {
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
				JOBS.get(job).run(runner);
			}
			runner.run(millis);
			return;
		}
		Application app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("start.grant")) {
			shadowOf(app).grantPermissions(PermissionActivity.requiredPermissions);
		}
		new AppRunner(System.out).launch(millis);
	}
}
