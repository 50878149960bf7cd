package com.nhn.android.data;

import java.net.URI;

/**
 * What the map requests say about the app, and where they go. The map server is the setting
 * passenger.server (default http://127.0.0.1:18080/) with the path map/.
 */
public class ClientInfo {
	public static final String SERVER_SETTING = "passenger.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

	private static final URI server = URI.create(System.getProperty(SERVER_SETTING, DEFAULT_SERVER));

	/** "http://" or "https://", as the setting gives it */
	public static String scheme = server.getScheme() + "://";
	public static String mapHost = server.getRawAuthority() + "/map";
	public static String apiGatewayHost = mapHost;
	public static String apiKeyId;
	public static String appName;
	public static String caller;
	public static String sourceName;
	/** tile caching in the local databases */
	public static boolean enabled;
	public static boolean cacheEnabled;

	private static String packageName;
	private static String userAgent;
	private static String referer;
	private static String appId;
	private static String info;
	private static int infoSeverity;

	public static void setPackageName(String name) {
		packageName = name;
		appName = name;
		caller = name;
	}

	public static void setUserAgent(String value) {
		userAgent = value;
	}

	public static String getUserAgent() {
		return userAgent;
	}

	public static void setReferer(String value) {
		referer = value;
	}

	public static String getReferer() {
		return referer;
	}

	public static void setAppId(String value) {
		appId = value;
	}

	public static void setInfo(String value) {
		info = value;
	}

	public static void setInfo(int severity, String value) {
		infoSeverity = severity;
		info = value;
	}

	public static void setLogEnabled(boolean logEnabled) {
		enabled = logEnabled;
		cacheEnabled = logEnabled;
	}

	public static String getAppUrl() {
		return "client://" + packageName;
	}
}
