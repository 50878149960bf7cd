package standin;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import kr.co.quataro.passenger.provision.PermissionActivity;

/**
 * The start: the app under Robolectric as Android starts it (its Application, then the launcher
 * activity of the manifest), with the stand-in server running at the server setting; it goes on
 * by itself and prints the screens it reaches. Run it with
 * {@code mvn -B -q test -Dtest=StartApp [-Dstart.grant=true] [-Dstart.seconds=N]}.
 * {@code start.grant} grants the permissions the app asks for before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		if (Boolean.getBoolean("start.grant")) {
			shadowOf(app).grantPermissions(PermissionActivity.requiredPermissions);
		}
		new AppRunner(System.out).launch(Long.getLong("start.seconds", 5) * 1000);
	}
}
