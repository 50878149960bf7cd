/*
 * Drives the app's first start end to end under Robolectric, from the intro checks through
 * permissions, terms and phone verification to home. Each test starts the server in start() and
 * launches the app through an AppRunner, and the Onboarding helper steps through the screens on
 * that runner. A test that skips a step sets it up before launch: grantPermissions() grants what
 * the permission screen asks for and agreeToTerms() stores every essential agreement, so the
 * launch lands on a later screen. Some tests change static TaxiServer fields to make the intro
 * reply fail or to announce a newer version. resetServer() puts those fields back after every
 * test.
 */
package kr.co.quataro.passenger.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.quataro.passenger.EntryPointActivity;
import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.dialog.DialogIncorrectNumber;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.provision.AgreementDetailActivity;
import kr.co.quataro.passenger.provision.PermissionActivity;
import kr.co.quataro.passenger.provision.VerifyPhoneActivity;
import kr.co.quataro.passenger.util.SharedPrefs;
import standin.AccountServer;
import standin.AppRunner;
import standin.Onboarding;
import standin.StandInServer;
import standin.TaxiServer;

/** The first start: intro checks, permissions, terms, phone verification, home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * The Robolectric application. Permissions granted on its shadow are the ones the app finds
     * when it checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private AppRunner runner;
    private Onboarding onboarding;

    /**
     * Runs before each test, so every test gets a started server and a fresh runner, with the
     * Onboarding helper bound to that runner.
     */
    @Before
    public void start() throws Exception {
        StandInServer.start();
        runner = new AppRunner(null);
        onboarding = new Onboarding(runner);
    }

    /**
     * The intro tests change these three static fields. Without this reset, a forced update or an
     * error reply would carry into the next test in the same JVM.
     */
    @After
    public void resetServer() {
        TaxiServer.introError = null;
        TaxiServer.currentVersion = "3.0.0";
        TaxiServer.forceUpdateVersion = "1.0.0";
    }

    /**
     * Grants both PermissionActivity.requiredPermissions and SEND_SMS. With these granted, the
     * tests that call this reach the terms screen straight after launch.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(PermissionActivity.requiredPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
    }

    /**
     * Stores each essential term as agreed under term[0], the first entry of its row, so the
     * launch skips the terms screen and opens phone verification.
     */
    private void agreeToTerms() {
        for (String[] term : AgreementActivity.essentialAgreements) {
            AppPreferences.getInstance().setAgreement(term[0], true);
        }
    }

    /**
     * Only SEND_SMS is granted here, so allowPermissions() must pass the permission screen before
     * agree(false) and the code entry can run.
     */
    @Test
    public void aNewUserReachesHomeAndALaterStartGoesStraightThere() {
        // the phone holds the SMS permission the app checks before it reads the code's SMS
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        runner.launch(0);
        assertNotNull(onboarding.allowPermissions());
        assertNotNull(onboarding.agree(false));
        onboarding.askCode("010-1234-5678");
        // verify() can return something other than the home screen, so the runner is also searched
        // for a HomeActivity.
        assertTrue(onboarding.verify() instanceof HomeActivity || runner.find(HomeActivity.class) != null);

        // The auth key stored by verification is the key under which AccountServer recorded the
        // agreements the app sent.
        String authKey = AppStateManager.getInstance().getAuthKey();
        JsonArray sent = AccountServer.agreements(authKey);
        assertNotNull("the agreements reached the server with the member's key", sent);
        // The test expects the last entry to be the marketing term, with agree_type 99 and
        // agree_yn "N" after agree(false), and expects no local agreement for it.
        JsonObject marketing = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals(99, marketing.get("agree_type").getAsInt());
        assertEquals("N", marketing.get("agree_yn").getAsString());
        assertFalse(AppPreferences.getInstance().isAgreed("marketing"));
        assertNotNull(AppStateManager.getInstance().getMemberId());
        // The server's polling interval is stored in milliseconds, so an interval of 3 is saved as
        // 3000.
        assertEquals(TaxiServer.pushPollingInterval * 1000, SharedPrefs.getInt("PUSH_POLLING_INTERVAL", 0));

        // A second runner reuses the stored member state from the first run, so this launch should
        // reach home within 10000 ms without any onboarding screen.
        AppRunner later = new AppRunner(null);
        later.launch(0);
        assertTrue(later.runUntil(() -> later.find(HomeActivity.class) != null, 10000));
    }

    /**
     * Nothing is granted here. Clicking the permission dialog's positive button starts the
     * request, and answering it with a refusal must close every screen (top() becomes null) and
     * leave this exact toast.
     */
    @Test
    public void refusingAPermissionEndsTheAppWithItsMessage() {
        runner.launch(0);
        assertNotNull(runner.runUntilScreen(PermissionActivity.class, 10000));
        runner.click(runner.dialog().findViewById(R.id.btnPositive));
        runner.answerPermissions(false);
        assertTrue(runner.runUntil(() -> runner.top() == null, 5000));
        assertEquals("필수 접근 권한을 허용하지 않으면 서비스를 이용하실 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Next stays disabled until every checkbox in containerCheckboxEssential is ticked. The loop
     * ticks all rows but the last, so with 3 rows it clicks rows 0 and 1 and leaves row 2 for the
     * next click.
     */
    @Test
    public void nextNeedsEveryEssentialTermAndATermsDetailOpens() {
        grantPermissions();
        runner.launch(0);
        AgreementActivity terms = runner.runUntilScreen(AgreementActivity.class, 10000);
        View next = terms.findViewById(R.id.btnNext);
        ViewGroup essentials = terms.findViewById(R.id.containerCheckboxEssential);
        assertFalse(next.isEnabled());

        for (int i = 0; i < essentials.getChildCount() - 1; i++) {
            runner.click(essentials.getChildAt(i).findViewById(R.id.checkboxAgree));
        }
        assertFalse("one essential term is left", next.isEnabled());
        runner.click(essentials.getChildAt(essentials.getChildCount() - 1).findViewById(R.id.checkboxAgree));
        assertTrue(next.isEnabled());

        // The arrow on the first essential row opens that term's detail screen.
        runner.click(essentials.getChildAt(0).findViewById(R.id.imageViewArrow));
        assertNotNull(runner.runUntilScreen(AgreementDetailActivity.class, 5000));
    }

    /**
     * "0101234" is too short, so submit stays disabled. The full number then makes the server
     * record a code for that number, which the test waits for.
     */
    @Test
    public void aShortNumberAsksNoCodeAndAWrongCodeIsRefused() {
        grantPermissions();
        agreeToTerms();
        runner.launch(0);
        VerifyPhoneActivity verify = runner.runUntilScreen(VerifyPhoneActivity.class, 10000);
        EditText number = verify.findViewById(R.id.editPhoneNumber);
        number.setText("0101234");
        assertFalse(verify.findViewById(R.id.btnSubmit).isEnabled());

        number.setText("010-9876-5432");
        runner.click(verify.findViewById(R.id.btnSubmit));
        runner.runUntil(() -> AccountServer.smsCode(number.getText().toString()) != null, 10000);
        String code = AccountServer.smsCode(number.getText().toString());
        ((EditText) verify.findViewById(R.id.editVerifyNumber)).setText(code.equals("000000") ? "111111" : "000000");
        runner.click(verify.findViewById(R.id.btnNext));
        assertTrue(runner.runUntil(() -> runner.dialog() instanceof DialogIncorrectNumber, 10000));
        assertTrue(AppStateManager.getInstance().getAuthKey().isEmpty());
        assertTrue(verify == runner.top());
    }

    /**
     * forceUpdateVersion "9.0.0" makes the intro demand an update. The alert hides its negative
     * button, and after 300 ms more the app still shows only the entry screen.
     */
    @Test
    public void aForcedUpdateOffersOnlyTheUpdate() {
        TaxiServer.forceUpdateVersion = "9.0.0";
        runner.launch(0);
        assertTrue(runner.runUntil(() -> runner.dialog() instanceof DialogAlert, 10000));
        assertEquals(View.GONE, runner.dialog().findViewById(R.id.btnNegative).getVisibility());
        runner.run(300);
        assertTrue("no screen after the entry", runner.top() instanceof EntryPointActivity);
    }

    /**
     * A newer currentVersion that is not forced shows the alert with a negative button. Choosing
     * it continues the start, and since permissions are granted the start goes on to the terms
     * screen.
     */
    @Test
    public void aNewerVersionCanWaitUntilLater() {
        grantPermissions();
        TaxiServer.currentVersion = "3.1";
        runner.launch(0);
        assertTrue(runner.runUntil(() -> runner.dialog() instanceof DialogAlert, 10000));
        runner.click(runner.dialog().findViewById(R.id.btnNegative));
        assertNotNull(runner.runUntilScreen(AgreementActivity.class, 10000));
    }

    /**
     * An intro reply carrying an error code shows the network error text in the alert and does not
     * leave the entry screen.
     */
    @Test
    public void anErrorReplyShowsTheAlert() {
        TaxiServer.introError = "E9999";
        runner.launch(0);
        assertTrue(runner.runUntil(() -> runner.dialog() instanceof DialogAlert, 10000));
        assertEquals(app.getString(R.string.dialog_network_error),
                ((android.widget.TextView) runner.dialog().findViewById(R.id.alertMessage)).getText().toString());
        assertTrue(runner.top() instanceof EntryPointActivity);
    }
}
