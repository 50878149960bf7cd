/*
 * Launches the app as a new install against StandInServer, which is started once for the class.
 * The test then expects the permission screen, confirms its dialog and grants the permissions, and
 * finally expects the terms screen. Each screen gets up to 10 s to appear.
 */
package kr.co.quataro.passenger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.provision.PermissionActivity;
import standin.AppRunner;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void aNewInstallAsksForPermissionsThenShowsTheTerms() {
        AppRunner runner = new AppRunner(null);
        runner.launch(0);
        PermissionActivity permission = runner.runUntilScreen(PermissionActivity.class, 10000);
        assertNotNull("the permission screen", permission);

        // The positive button of the permission screen's dialog starts the permission request that
        // the next line answers.
        runner.dialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(runner.answerPermissions(true));
        assertNotNull("the terms", runner.runUntilScreen(AgreementActivity.class, 10000));
    }
}
