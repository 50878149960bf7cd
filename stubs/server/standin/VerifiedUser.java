package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.provision.PermissionActivity;

/**
 * The device and the app as a user who went through the onboarding left them: permissions
 * granted, terms agreed, phone verified with the stand-in (auth key and member id stored), and the
 * device's network location at Seoul City Hall.
 */
public class VerifiedUser {
	public static final double LONGITUDE = 126.9780;
	public static final double LATITUDE = 37.5665;

	public static String[] verified(String phone) throws Exception {
		StandInServer.start();
		AppRunner.newProcess();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionActivity.requiredPermissions);
		AppPreferences preferences = AppPreferences.getInstance();
		for (String[] term : AgreementActivity.essentialAgreements) {
			preferences.setAgreement(term[0], true);
		}
		for (String[] term : AgreementActivity.optionalAgreements) {
			preferences.setAgreement(term[0], true);
		}
		String[] member = AccountServer.register(phone);
		preferences.setPhoneVerified(true);
		preferences.setVerifyPhoneNumber(phone);
		AppStateManager.getInstance().setAuthKey(member[0]);
		AppStateManager.getInstance().setMemberId(member[1]);
		locateAt(LONGITUDE, LATITUDE);
		return member;
	}

	public static void locateAt(double longitude, double latitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).simulateLocation(location);
	}

	/**
	 * A verified user, who has seen the stand-in's promotions, starts the app; the runner is at
	 * home, or null when home did not open.
	 */
	public static AppRunner atHome(String phone, java.io.PrintStream out) throws Exception {
		verified(phone);
		for (int i = 0; i < AccountServer.PROMOTIONS.size(); i++) {
			AppPreferences.getInstance().setPromotionRead(AccountServer.PROMOTIONS.get(i).getAsJsonObject().get("seq").getAsString());
		}
		AppRunner runner = new AppRunner(out);
		runner.launch(0);
		return runner.runUntil(() -> runner.find(HomeActivity.class) != null, 15000) ? runner : null;
	}
}
