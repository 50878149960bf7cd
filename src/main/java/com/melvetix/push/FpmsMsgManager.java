/*
 * Builds push-server requests and routes their results back to the app and to an optional web
 * page. The constructor records the context, sets the static activity when the context is an
 * Activity, registers itself as the static instance and takes the dialog from DialogHolder.
 * subscribe, isSubscribePush and unsubscribe fill a request with the stored user id, cno, command,
 * device fields and FCM token, then hand it to HttpSender. HttpSender later calls dispatchResult.
 * dispatchResult notifies FpmsController and, when a WebView is set, runs the request's JavaScript
 * callback with a JSON result on the UI thread.
 */
package com.melvetix.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FpmsMsgManager {

	private Context context;
	private static FpmsMsgManager instance;
	private ContextHolder contextHolder;
	private static Activity activity;
	private static WebView webView;
	private String pushToken = "";
	private static DialogHolder configHelper = DialogHolder.getInstance();
	private static Dialog dialog;
	
	/**
	 * The static activity changes only when c is an Activity; otherwise the value from an earlier
	 * manager stays in place.
	 */
	protected FpmsMsgManager(Context c) {
		this.context = c;

        try{
            if (context instanceof Activity) {
                activity = (Activity) context;
                contextHolder = new ContextHolder(activity, this.context);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        instance = this;

		configHelper.createDialog(context);
		dialog = configHelper.getDialog();
	}

	public void subscribe(FpmsRequest req) {

		FpmsLog.debug("=================== FpmsMsgManager.subscribe() : request to server started!!!!!!!!!!!");

		String appCode = req.getParam("app_code");

        String userId = PushPreferences.getUserId(context, appCode);
        String cno = PushPreferences.getCno(context, appCode);

        req.putParam("user_id", userId);
		req.putParam("cno", cno);

		req.putParam("CMD", "subscribe");

        String pushToken = PushPreferences.getFcmToken(context);
		FpmsLog.debug("push_token = " + pushToken);

		// Without a token the request is not sent. con_err goes straight to FpmsController, so no
		// JavaScript callback runs for this case.
		if ( TextUtils.isEmpty(pushToken) ) {
			req.setResponse("con_err");
			FpmsController.onResponse(req);
			return;
		}

		// Every device-info entry is copied into the request before the token, under its own key
		// name.
		HashMap<String, String> deviceInfoMap = PushPreferences.collectDeviceInfo(context);
		Iterator<String> it = deviceInfoMap.keySet().iterator();
		String key;
		while(it.hasNext()) {
			key = it.next();
			req.putParam(key, deviceInfoMap.get(key));
		}

        req.putParam("push_token", pushToken);
		FpmsLog.debug("=================== FpmsMsgManager.subscribe() : request to server started!!!!!!!!!!!");
        sendRequest(req);
	}

	public void isSubscribePush(FpmsRequest req) {

		FpmsLog.debug("=================== FpmsMsgManager.isSubscribePush()");

		String appCode = req.getParam("app_code");

        String userId = PushPreferences.getUserId(context, appCode);
        req.putParam("user_id", userId);

        String cno = PushPreferences.getCno(context, appCode);
        req.putParam("cno", cno);

		req.putParam("CMD", "isSubscribe");

        String pushToken = PushPreferences.getFcmToken(context);

		// Here a missing token only logs and returns; neither FpmsController nor any callback
		// hears of the request.
		if ( TextUtils.isEmpty(pushToken) ) {
			FpmsLog.debug("=================== FpmsMsgManager.isSubscribePush() : push_token = null");
			return;
		}

		HashMap<String, String> deviceInfoMap = PushPreferences.collectDeviceInfo(context);
		Iterator<String> it = deviceInfoMap.keySet().iterator();
		String key;
		while(it.hasNext()) {
			key = it.next();
			req.putParam(key, deviceInfoMap.get(key));
		}
        req.putParam("push_token", pushToken);

		FpmsLog.debug("=================== FpmsMsgManager.isSubscribePush() : request to server started!!!!!!!!!!!");
		sendRequest(req);
	}

	/**
	 * Unlike subscribe, there is no empty-token check: the request is sent with whatever token is
	 * stored.
	 */
	public void unsubscribe(FpmsRequest req) {
		
		// push token
		String pushToken = PushPreferences.getFcmToken(context);
		
		HashMap<String, String> deviceInfoMap = PushPreferences.collectDeviceInfo(context);
		Iterator<String> it = deviceInfoMap.keySet().iterator();
		String key;
		while(it.hasNext()) {
			key = it.next();
			req.putParam(key, deviceInfoMap.get(key));
		}
		req.putParam("push_token", pushToken);

        String userId = PushPreferences.getUserId(context, req.getParam("app_code"));
		req.putParam("user_id", userId);

        String cno = PushPreferences.getCno(context, req.getParam("app_code"));
		req.putParam("cno", cno);
		
		req.putParam("CMD", "unsubscribe");
		sendRequest(req);
	}


	
	@Deprecated
	public void deprecatedStub(FpmsRequest req) {
	}

	/**
	 * Marks the request successful before saving its user id and cno under its app code. Later
	 * subscribe calls then read these stored values.
	 */
	public boolean acknowledge(FpmsRequest req) {

		String userId = req.getParam("user_id");
		String appCode = req.getParam("app_code");
		String cno = req.getParam("cno");

		req.setResponse("success");

		PushPreferences.setUserId(context, appCode, userId);
		PushPreferences.setCno(context, appCode, cno);

		return dispatchResult(req);
	}
	
	/**
	 * Any exception from building or sending is only printed. In that case the caller receives no
	 * result through dispatchResult.
	 */
	private void sendRequest(FpmsRequest req) {
		try {
			HttpSender sender = new HttpSender(context);
			sender.send(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * FpmsController is told first, then the page callback runs. The return is true only for the
	 * responses "success" or "true"; "con_err", "fail" or JSON text give false.
	 */
	public static boolean dispatchResult(final FpmsRequest req) {

		FpmsController.onResponse(req);

		if ( webView != null && isValidCallback(req.getCallback()) ) {

			// 호출한 JS 함수명과 결과 파라미터를 조합함
			final String url = buildScriptUrl(buildResultJson(req), req.getCallback());

			FpmsLog.info("url : " + url);

			// WebView.loadUrl must run on the UI thread, while this method is also called from the
			// network task's completion path.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(url);
				}
			});
		}

		return (req.getResponse().equals("success") || req.getResponse().equals("true"));
	}
	
	/**
	 * When returnVal is itself JSON object text, it is spliced in unquoted so the script gets an
	 * object. For example, a returnVal of {"a":1} gives callback('{cmd : "...", id : "...", msg_id
	 * : "...", returnVal : {"a":1}}'). Otherwise the whole JSONObject text is passed. Either way
	 * it is escaped and wrapped in single quotes.
	 */
	private static String buildScriptUrl(JSONObject param, String callback) {
		String url;
		if ( NetworkUtils.isJsonObject(param.optString("returnVal")) ) {
			url = "javascript:" + callback + "('" + escapeJsString("{cmd : \"" + param.optString("cmd") + "\", id : \"" + param.optString("id") + "\", msg_id : \"" + param.optString("msg_id") + "\", returnVal : " + param.optString("returnVal") + "}") + "')";
		} else {
			url = "javascript:" + callback + "('" + escapeJsString(param.toString()) + "')";
		}
		return url;
	}

	/**
	 * Accepts only a dotted identifier path such as "app.onResult" or "$cb". Text like "alert(1)"
	 * or "a..b" is rejected, so the string can only name a function.
	 */
	private static boolean isValidCallback(String callback) {
		return callback != null && callback.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	}

	/**
	 * Escapes the characters that would end a single-quoted script literal or break its line; for
	 * example, it's becomes it\'s. Double quotes are left as they are because the literal uses
	 * single quotes.
	 */
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * JSONObject.put with a null value removes the key, so a missing msg_id later reads as ""
	 * through optString.
	 */
	private static JSONObject buildResultJson(FpmsRequest req) {
		JSONObject param = new JSONObject();
		try {
			// JSON 형식으로 파라미터 재조합
			param.put("id", req.getId());
			param.put("cmd", req.getCommand());
			param.put("msg_id", req.getParam("msg_id"));
			param.put("returnVal", req.getResponse());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}
}
