/*
 * Stores every value as a string in the private preferences file of the application context. Ints
 * are written as decimal text and parsed back on read. Empty keys are rejected before the
 * preferences are touched.
 */
package kr.co.quataro.passenger.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import kr.co.quataro.passenger.TMoneyTaxiApplication;

public class SharedPrefs {

	private static SharedPreferences getPrefs() {
		return TMoneyTaxiApplication.getAppContext().getSharedPreferences("S-TAXI", Context.MODE_PRIVATE);
	}

	private static boolean requireKey(String key) {
		return (null != key) ? true : false;
	}

	// SharedPreferences에서 String값 조회
	public static String getString(String key, String defVal) {
		// An empty key gives "" rather than defVal, unlike getInt, which returns defVal.
		if (TextUtil.isEmpty(key)) {
			return "";
		}
		return getStringFromPrefs(key, defVal, requireKey(key));
	}

	// SharedPreferences에 String값 설정
	public static void putString(String key, String val) {
		if (TextUtil.isEmpty(key)) {
			return;
		}
		putStringToPrefs(key, val, requireKey(key));
	}

    public static String getStringFromPrefs(String key, String defVal, boolean requireKey) {
        SharedPreferences prefs = getPrefs();
        return prefs.getString(key, defVal);
    }

    public static void putStringToPrefs(String key, String val, boolean requireKey){
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putString(key, val);
        // commit writes synchronously and blocks until the value is saved.
        editor.commit();
    }

    // SharedPreferences에서 int값 조회
 	public static int getInt(String key, int defVal) {
 		if (TextUtil.isEmpty(key)) {
 			return defVal;
 		}
 		return getIntFromPrefs(key, defVal, requireKey(key));
 	}

 	// SharedPreferences에 int값 설정
 	public static void putInt(String key, int val) {
 		if (TextUtil.isEmpty(key)) {
 			return;
 		}
 		putIntToPrefs(key, val, requireKey(key));
 	}

    public static void putIntToPrefs(String key, int val, boolean requireKey) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        // Saved as text, so 42 is stored as "42"; getIntFromPrefs reads it back with getString.
        editor.putString(key, String.valueOf(val));
        editor.commit();
    }

    public static int getIntFromPrefs(String key, int defVal, boolean requireKey) {
        SharedPreferences prefs = getPrefs();
        String defValString = String.valueOf(defVal);
        try {
            // Any failure, such as a missing value or stored text like "abc", falls through to
            // return defVal.
            return Integer.valueOf(prefs.getString(key, defValString));
        } catch (Exception e) {
        }
        return defVal;
    }


}
