package com.melvetix.push;

/**
 * Settings of the push SDK. FpmsConfig fills them from assets/fPMSClient.xml; a key missing there
 * keeps the default below.
 */
public class AppConfig {
	public static String appCode = "";

	public static String serverUrlBirth = "";
	/** "" turns the TPO requests off. */
	public static String agreementUrl = "";
	public static String pushUrl = "";
	public static String serverUrlSubscribeTpo = "";
	public static String receiveUrl = "";

	public static String senderId = "";

	public static String pushTitle = "";

	public static String alertTitle = "";
	public static String alertMsg = "";
	public static String alertButton1 = "";
	public static String alertButton2 = "";

	public static String isLogDebug = "false";

	public static String funcHasPush = "";
	public static String firstLogin = "";
	public static String messageNetworkErr = "";
	public static String openBrowser = "";
	public static String success = "";

	public static String settingPrefName = "";
	public static String settingAllKey = "";
	public static String settingKey01 = "";
	public static String settingKey02 = "";

	public static String landingMode = "false";

	public static String jsFuncHasPush = "";
}
