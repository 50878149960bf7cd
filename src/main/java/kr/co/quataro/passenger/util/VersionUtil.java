package kr.co.quataro.passenger.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {

	/**
	 * @return Version Name
	 */
	public static String getAppVersionName(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo == null) {
			// Null only if the package manager does not know this app's own package.
			return null;
		} else {
			return packageInfo.versionName;
		}
	}

	/**
	 * @return true if first is lower than second, or if a part is not a number
	 */
	public static boolean isVersionOlder(String first, String second) {
		DebugLogger.logDebugWithTag("Version", "first : " + first + "  second : " + second);
		String[] firstVersion = first.split("\\.");
		String[] secondVersion = second.split("\\.");
		int firstVal;
		int secondVal;
		boolean isUpgrade = false;
		// Only as many parts as both versions have are compared.
		for (int i = 0; i < firstVersion.length && i < secondVersion.length; i++) {
			try {
				firstVal = Integer.parseInt(firstVersion[i]);
				secondVal = Integer.parseInt(secondVersion[i]);
			} catch (NumberFormatException e) {
				// A non-numeric part counts as older, which treats the version as needing an
				// upgrade.
				return true;
			} catch (NullPointerException e) {
				return true;
			}
			if (firstVal < secondVal) {
				isUpgrade = true;
				break;
			} else if (firstVal > secondVal) {
				break;
			}
		}
		// Equal versions return false.
		return isUpgrade;
	}
}
