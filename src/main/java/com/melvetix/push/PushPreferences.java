/*
 * Reads and writes the push module's state in the private SharedPreferences file fasPush, and
 * builds a map describing the device. Settings go in and out as a NotificationSetting, with
 * defaults filled in on read and empty fields skipped on write. The device ID is made once from
 * telephony and Android IDs and then reused, and recent unique IDs are kept as one comma-joined
 * list of at most ten.
 */
package com.melvetix.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

public class PushPreferences {
	
	/**
	 * Collects the device fields into a map; the OS name and token issuer are fixed strings, and
	 * the phone number and carrier code are normalised by the helpers below.
	 */
	public static HashMap<String, String> collectDeviceInfo(Context ctx) {
		TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		HashMap<String, String> deviceInfo = new HashMap<String, String>();
		
		deviceInfo.put("device_id", getDeviceId(ctx));
		deviceInfo.put("model", Build.MODEL);
		deviceInfo.put("os_version", Build.VERSION.RELEASE);
		deviceInfo.put("agency_code", getCarrierCode(telManager));
		deviceInfo.put("os_name", "ANDROID");
		deviceInfo.put("token_issuer", "FCM");
		deviceInfo.put("tel_no", getPhoneNumber(telManager));
		
		return deviceInfo;
	}
	
	private static String getPhoneNumber(TelephonyManager telManager) {
		String phoneNumber = telManager.getLine1Number();
		
		// When the SIM gives no number, the result is "".
		if (phoneNumber == null) {
			return "";
		}
		
		/* 국가번호(+82)를 0으로 바꿈 */
		if (phoneNumber.startsWith("+82")) {
			// Example: +8210... becomes 010..., with the +82 prefix replaced by a single 0.
			phoneNumber = "0" + phoneNumber.substring(3);
		}
		
		return phoneNumber;
	}
	
	/* 통신사 코드: 0(없음/기타), 1(S), 2(K), 3(L) */
	private static String getCarrierCode(TelephonyManager telManager) {
		// Only the first letter of the SIM operator name, upper-cased, decides the code; no name
		// or any other first letter gives 0.
		String ret = "0";
		
		if (telManager.getSimOperatorName() == null) {
			ret = "0";
		} else if (telManager.getSimOperatorName().toUpperCase().startsWith("S")) {
			ret = "1";
		} else if (telManager.getSimOperatorName().toUpperCase().startsWith("K")) {
			ret = "2";
		} else if (telManager.getSimOperatorName().toUpperCase().startsWith("L")) {
			ret = "3";
		}
		return ret;
	}
	
	public static void setDeviceId(Context context, String deviceId) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("device_id", deviceId).apply();
	}
	
	public static String getDeviceId(Context ctx) {
		// A stored ID is returned as is, so the ID is computed only once until the stored value is
		// removed.
		String deviceId = getPrefs(ctx).getString("device_id", "");
		
		/* 기기아이디를 전에 발급하였음 */
		if (!deviceId.equals("")) {
			return deviceId;
		}
		
		/* 기기아이디를 처음 발급함 */
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		final String tmDevice, tmSerial, androidId;
		
		// Concatenating with "" turns a null result into the text "null", so the UUID can still be
		// built.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// The Android ID hash fills the high 64 bits, and the device and SIM serial hashes are
		// combined into the low 64 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		deviceId = deviceUuid.toString();
		
		/* save it */
		setDeviceId(ctx, deviceId);
		
		return deviceId;
	}
	
	public static void setPushLogo(Context context, int pushLogo) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt("pushlogo", pushLogo).apply();
	}
	
	public static int getPushLogo(Context context) {
		return getPrefs(context).getInt("pushlogo", 0);
	}
	
	public static void saveMainActivity(Context context) {
		// Stores the class name of whatever context is passed in.
		String className = context.getClass().getName();
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("mainActivity", className).apply();
	}
	
	public static boolean setUserId(Context context, String appcode, String userId) {
		SharedPreferences.Editor editor = getEditor(context);
		// The key ends with the app code, so each app code keeps its own user ID; the result is
		// always true.
		editor.putString("m_user_id" + appcode, userId).apply();
		return true;
	}
	
	public static String getUserId(Context context, String appcode) {
		return getPrefs(context).getString("m_user_id" + appcode, "");
	}
	
	public static boolean setCno(Context context, String appcode, String cno) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("cno" + appcode, cno).apply();
		return true;
	}
	
	public static String getCno(Context context, String appcode) {
		return getPrefs(context).getString("cno" + appcode, "");
	}
	
	public static String getCanPreview(Context ctx) {
		String alarm = getPrefs(ctx).getString("alarm", "");
	
		FpmsLog.info("getNotify canPreview = " + alarm);
		
		// No stored alarm value, or the text "true", gives "true"; any other stored text gives
		// "false".
		if (TextUtils.isEmpty(alarm)) {
			return "true";
		} else {
			if (alarm.equals("true")) {
				return "true";
			}
		}
	
		return "false";
	}
	
	public static boolean savePushAgreement(Context context, NotificationSetting notify) {
		SharedPreferences.Editor editor = getEditor(context);
		
		// Empty fields are skipped, so "" in a NotificationSetting means the stored value is kept,
		// as when only the T agreement is updated.
		if (!"".equals(notify.getTpoAgree())) {
			editor.putString("tpo_agree", notify.getTpoAgree());
		}
		
		if (!"".equals(notify.getAlarmInfo())) {
			editor.putString("info_alert", notify.getAlarmInfo());
		}
		
		if (!"".equals(notify.getAlarmEvent())) {
			editor.putString("event_alert", notify.getAlarmEvent());
		}
		
		if (!"".equals(notify.getAlarmSound())) {
			editor.putString("sound", notify.getAlarmSound());
		}
		
		if (!"".equals(notify.getAlarmVibrate())) {
			editor.putString("vibrate", notify.getAlarmVibrate());
		}
		
		if (!"".equals(notify.getPushAgree())) {
			editor.putString("push_agree", notify.getPushAgree());
		}

		if (!"".equals(notify.getPushNotice())) {
			editor.putString("push_notice", notify.getPushNotice());
		}
		
		// All changed keys go in one asynchronous apply; the return value is always true.
		editor.apply();
		return true;
	}
	
	public static NotificationSetting getPushAgreement(Context ctx) {
		SharedPreferences prefs = getPrefs(ctx);

		NotificationSetting storedNoti = new NotificationSetting();
	
		// Defaults when nothing is stored: T and push agreement N, and every alarm flag and push
		// notice Y.
		storedNoti.setTpoAgree(prefs.getString("tpo_agree", "N"));
		storedNoti.setAlarmInfo(prefs.getString("info_alert", "Y"));
		storedNoti.setAlarmEvent(prefs.getString("event_alert", "Y"));
		storedNoti.setAlarmSound(prefs.getString("sound", "Y"));
		storedNoti.setAlarmVibrate(prefs.getString("vibrate", "Y"));
		storedNoti.setPushAgree(prefs.getString("push_agree", "N"));

		storedNoti.setPushNotice(prefs.getString("push_notice", "Y"));
		return storedNoti;
	}
	
	public static boolean addUniqueId(Context context, String uniqueId) {
		String[] uids = getUniqueIds(context);
		// An empty store splits into a single empty string, which is treated here as no IDs.
		if (uids.length == 1 && TextUtils.isEmpty(uids[0])) {
			uids = new String[0];
		}
		
		/* 10개가 차 있으면 가장 오래된 것을 밀어내고 추가함 */
		if (uids.length == 10) {
			System.arraycopy(uids, 1, uids, 0, uids.length-1);
			uids[uids.length-1] = uniqueId;
		} else {
			ArrayList<String> temp = new ArrayList<String>(Arrays.asList(uids));
			temp.add(uniqueId);
			uids = temp.toArray(new String[temp.size()]);
		}
		
		// Example: [a, b, c] becomes "a, b, c" once the brackets are trimmed, then "a,b,c" once
		// spaces are removed; this also strips any spaces inside the IDs.
		String result = (Arrays.toString(uids).substring(1)).replaceAll("\\]$", "");
		
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("last_unique_id", result.replaceAll(" ", "")).apply();
		return true;
	}
	
	public static String[] getUniqueIds(Context context) {
		// Splits the comma-joined list that addUniqueId writes; "" yields one empty element, not
		// an empty array.
		String ulids = getPrefs(context).getString("last_unique_id", "");
		return ulids.split(",");
	}
	
	public static boolean setRegistered(Context context, String isRegisteredDevice) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("isRegisteredDevice", isRegisteredDevice).apply();
		return true;
	}
	
	private static SharedPreferences getPrefs(Context context) {
		// Every key in this class lives in this one app-private file.
		return context.getSharedPreferences("fasPush", Context.MODE_PRIVATE);	
	}

	private static SharedPreferences.Editor getEditor(Context context) {
		return getPrefs(context).edit();
	}

	public static String getFcmToken(Context context) {
		return getPrefs(context).getString("fcmToken", "");
	}

	public static void setFcmToken(Context context, String token) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString("fcmToken", token).apply();
	}
}
