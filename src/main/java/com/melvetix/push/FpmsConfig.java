/*
 * Reads the asset file fPMSClient.xml as XML properties and copies each known key into the
 * matching AppConfig static field, keeping AppConfig's current value when the key is absent.
 * initialize creates the single instance lazily and calls loadConfig while the loaded flag is
 * still true. It then clears the flag, so later calls do nothing. loadConfig first fills the
 * properties table, then routes every key through lookup. Last, it derives FpmsLog's Logcat switch
 * from the resulting IS_LOG_DEBUG value.
 */
package com.melvetix.push;

import android.content.Context;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

public class FpmsConfig {

	private static FpmsConfig instance;
	
	private Hashtable<String, String> properties;

	/**
	 * True means the file has not been read yet. It is cleared only after loadConfig returns, so a
	 * load that throws is tried again on the next initialize.
	 */
	protected static boolean loaded = true;
	
	public static void initialize(Context context) {
		if ( instance == null ) instance = new FpmsConfig();
		if ( loaded ) {
			instance.loadConfig(context);
			loaded = false;
		}
	}
	
	public void loadConfig(Context context) {
		try {
			Properties prop = new Properties();
			prop.loadFromXML(context.getAssets().open("fPMSClient.xml"));
			// lookup reads from this copy, so it must be set before any AppConfig field is
			// assigned below.
			properties = (Hashtable<String, String>)prop.clone();

			AppConfig.appCode = lookup("APP_CODE", AppConfig.appCode);
			
			AppConfig.serverUrlBirth = lookup("SERVER_URL_BIRTH", AppConfig.serverUrlBirth);
			AppConfig.agreementUrl = lookup("SERVER_URL_AGREEMENT", AppConfig.agreementUrl);
			AppConfig.pushUrl = lookup("SERVER_URL_SUBSCRIBE", AppConfig.pushUrl);
			AppConfig.serverUrlSubscribeTpo = lookup("SERVER_URL_SUBSCRIBE_TPO", AppConfig.serverUrlSubscribeTpo);
			AppConfig.receiveUrl = lookup("SERVER_URL_MESSAGE", AppConfig.receiveUrl);

			AppConfig.senderId = lookup("SENDER_ID", AppConfig.senderId);

			AppConfig.pushTitle = lookup("NOTI_TITLE", AppConfig.pushTitle);

			AppConfig.alertTitle = lookup("ALERT_TITLE", AppConfig.alertTitle);
			AppConfig.alertMsg = lookup("ALERT_MSG", AppConfig.alertMsg);
			AppConfig.alertButton1 = lookup("ALERT_BUTTON1", AppConfig.alertButton1);
			AppConfig.alertButton2 = lookup("ALERT_BUTTON2", AppConfig.alertButton2);

			AppConfig.isLogDebug = lookup("IS_LOG_DEBUG", AppConfig.isLogDebug);
			
			AppConfig.funcHasPush = lookup("FUNC_HASPUSH", AppConfig.funcHasPush);
			AppConfig.firstLogin = lookup("FIRST_LOGIN", AppConfig.firstLogin);
			AppConfig.messageNetworkErr = lookup("MESSAGE_NETWORK_ERR", AppConfig.messageNetworkErr);
			AppConfig.openBrowser = lookup("OPEN_BROWSER", AppConfig.openBrowser);
			AppConfig.success = lookup("SUCCESS", AppConfig.success);
			
			AppConfig.settingPrefName = lookup("SETTING_PREF_NAME", AppConfig.settingPrefName);
			AppConfig.settingAllKey = lookup("SETTING_ALL_KEY", AppConfig.settingAllKey);
			AppConfig.settingKey01 = lookup("SETTING_KEY_01", AppConfig.settingKey01);
			AppConfig.settingKey02 = lookup("SETTING_KEY_02", AppConfig.settingKey02);
		
			// Landing 적용 여부 설정
			AppConfig.landingMode = lookup("USE_LANDING", AppConfig.landingMode);
			
			// JS 함수 명 설정
			AppConfig.jsFuncHasPush = lookup("JS_FUNC_HASPUSH", AppConfig.jsFuncHasPush);
			
			// Only the exact lowercase text "true" turns Logcat output on; "TRUE", "yes" or an
			// empty value leave it off.
			FpmsLog.logToLogcat = "true".equals(AppConfig.isLogDebug);
			
		} catch (IOException e) {
			// A missing or malformed file surfaces as an unchecked exception. loadFromXML reports
			// bad XML as an IOException subclass, so initialize passes it straight to its caller.
			throw new RuntimeException("fPNS Config(): Can't load fPMSClient.xml file");
		}
	}
	
	/**
	 * Returns the loaded value for key, or defaultValue when nothing was loaded or the key is
	 * absent. An empty string present in the file still replaces the default.
	 */
	private String lookup(String key, String defaultValue) {
		String value;
		if ( properties != null ) {
			value = properties.get(key);
			if ( value != null ) return value;
		} 

		return defaultValue;
	}
}
