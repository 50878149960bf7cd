/*
 * Static entry point that keeps the context, callback and message manager set by init and routes
 * server results back to the app. Settings changes are first written to PushPreferences and then
 * sent out. Push subscription goes through the message manager, while the T agreement is posted by
 * HttpSender as a JSON body to the agreement URL. Replies come back through onResponse, which
 * picks a branch by the request's CMD parameter, parses the body and calls the matching
 * FpmsCallback method with a value and an error code. init must run before the other methods,
 * since they read the stored context, and release clears it again.
 */
package com.melvetix.push;

import android.content.Context;
import android.text.TextUtils;

import com.melvetix.push.callback.FpmsCallback;
import com.melvetix.push.message.MessageItem;
import com.melvetix.push.message.MessageList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FpmsController {
	/**
	 * Shared by all the static methods; set in init and set back to null in release.
	 */
	private static Context context;
	private static FpmsCallback callback;
	private static FpmsMsgManager msgManager;
	private static boolean tokenChecked = false;
	/**
	 * Lets the subscribePUSH branch of onResponse reach the callback only once; release does not
	 * reset it.
	 */
	private static boolean pushCallbackNotified = false;
	private static boolean ready = false;
	
	public static void init(Context ctx, int logo, FpmsCallback fpmsCallback) {
		FpmsLog.info("FpmsController.init() called");
		
		// Other methods read this context, so init must come before them; saveMainActivity records
		// this context's own class name.
		context = ctx;
		FpmsConfig.initialize(ctx);
		PushPreferences.saveMainActivity(context);
		PushPreferences.setPushLogo(context, logo);
		
		callback = fpmsCallback;
		// The manager is built from the stored context; every msgManager call below is skipped
		// while it is null.
		msgManager = new FpmsMsgManager(context);
		
		try {
			// Loads the AsyncTask class by name; if it is missing, only a stack trace is printed
			// and init still finishes.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		FpmsLog.info("FpmsController.init() completed");
	}
	
	public static void registerCno(String cno) {
		FpmsRequest req = new FpmsRequest();
		// Sends the card number with the app code through the manager's acknowledge call; with no
		// manager the request is dropped without error.
		req.putParam("app_code",AppConfig.appCode);
		req.putParam("cno", cno);
		if(msgManager != null) {
			msgManager.acknowledge(req);
		}
	}

	public static void checkSubscribePush() {
		FpmsLog.info("=========== FpmsController.isSubscribePush()");

		FpmsRequest req = new FpmsRequest();
		// Asks the push server whether this device is subscribed; nothing is sent before init
		// creates msgManager.
		req.putParam("url", AppConfig.pushUrl);
		req.putParam("app_code", AppConfig.appCode);
		if (msgManager != null) {
			FpmsLog.info("=========== FpmsController.isSubscribePush() : fpmsMsgManager is not null!!!!!!!!!!");
			msgManager.isSubscribePush(req);
		}
	}
	
	/**
	 * 변경된 설정을 저장하고 T여부, Push여부를 서버에 반영함
	 */
	public static void updateAgreement(NotificationSetting ns) {
		// Saves the whole setting first; the TPO step then reads it back from preferences. The T
		// agreement is sent only when an agreement URL is configured, while the push change is
		// sent either way, so with an empty URL only push reaches a server.
		PushPreferences.savePushAgreement(context, ns);
		if (!"".equals(AppConfig.agreementUrl)) {
			if ("Y".equals(ns.getTpoAgree())) {
				subscribeTpo();
			} else {
				unsubscribeTpo();
			}
		}
		
		if ("Y".equals(ns.getPushAgree())) {
			subscribePush();
		} else {
			unsubscribePush();
		}
	}
	
	/**
	 * T여부 변경
	 * @param value T여부(Y/N)
	 */
	private static void changeTpo(String value) {
		// Example: value "Y" gives the command subscribeTPO; anything else, null included, gives
		// unsubscribeTPO.
		String CMD = "Y".equals(value) ? "subscribeTPO" : "unsubscribeTPO";
		// An empty push agreement is passed on to sendCommand, which stores it through
		// savePushAgreement; that method writes no key whose value is an empty string.
		sendTpo(CMD, value, "");
	}
	
	private static void sendTpo(String CMD, String tpoAgree, String pushAgree) {
		// Without a context (before init or after release), nothing is saved or sent.
		if(context == null) return;
		
		NotificationSetting ns = PushPreferences.getPushAgreement(context);
		// The alarm flags come from the stored setting, so only the T agreement changes here.
		sendCommand(CMD, tpoAgree, pushAgree, ns.getAlarmEvent(), ns.getAlarmInfo());
	}
	
	private static void sendCommand(String CMD, String tpoAgree, String pushAgree, String alarmEvent, String alarmInfo) {
		/* 설정값 업데이트 */
		NotificationSetting ns = PushPreferences.getPushAgreement(context);
		// The fields are stored before the request is built, so the local value changes even when
		// sending fails later.
		ns.setTpoAgree(tpoAgree);
		ns.setPushAgree(pushAgree);
		ns.setAlarmEvent(alarmEvent);
		ns.setAlarmInfo(alarmInfo);
		PushPreferences.savePushAgreement(context, ns);
		
		// With an empty agreement URL the setting is only stored locally and no callback fires.
		if (!"".equals(AppConfig.agreementUrl)) {
			String fcmToken = PushPreferences.getFcmToken(context);
			FpmsRequest req = new FpmsRequest();
			req.putParam("CMD",CMD);
			req.putParam("url",AppConfig.agreementUrl);
			req.setCommand(CMD);
			FpmsLog.debug("=================== push_token : " + fcmToken);
			if (TextUtils.isEmpty(fcmToken)) {
				FpmsLog.debug("=================== push_token is null or empty!!!!!!!!!! return con_err!!");
				// A missing token is reported like a network failure. onResponse runs at once on
				// this thread, finds CMD subscribeTPO or unsubscribeTPO and hands errCode con_err
				// to the callback.
				req.setResponse("con_err");
				onResponse(req);
				return;
			}

			JSONObject agreement = new JSONObject();
			try {
				agreement.put("CardNo", PushPreferences.getCno(context, AppConfig.appCode));
				agreement.put("PushKey", fcmToken);
				agreement.put("EventAgree", ns.getAlarmEvent());
				agreement.put("InfoAgree", ns.getAlarmInfo());
				// Only the agreement flag that matches the command family is added; the event and
				// info flags always go.
				if ("subscribePUSH".equals(CMD) || "unsubscribePUSH".equals(CMD)) {
					agreement.put("PushAgree", ns.getPushAgree());
				} else if ("subscribeTPO".equals(CMD) || "unsubscribeTPO".equals(CMD)) {
					agreement.put("TpoAgree", ns.getTpoAgree());
				}

				// The JSON object travels as one string parameter named agreement.
				req.putParam("agreement", agreement.toString());

				try {
					HttpSender sender = new HttpSender(context);
					// An exception from HttpSender is caught and printed here.
					sender.send(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * T여부를 Y로 설정하고 서버에 전송한다.
	 */
	public static void subscribeTpo() {
		FpmsLog.debug("=================== subscribeTPO()");
		changeTpo("Y");
	}
	
	/**
	 * T여부를 N으로 설정하고 서버에 전송한다.
	 */
	public static void unsubscribeTpo() {
		changeTpo("N");
	}
	
	/**
	 * FPMS에 Push토큰을 등록시키고 설정값을 업데이트 한다.
	 */
	public static void subscribePush() {
		FpmsLog.info("=========== FpmsController.subscribePush()");
		
		// The local push flag is set to Y before the request, so preferences read Y even if
		// registration fails.
		NotificationSetting ns = PushPreferences.getPushAgreement(context);
		ns.setPushAgree("Y");
		PushPreferences.savePushAgreement(context, ns);
		
		FpmsRequest req = new FpmsRequest();
		req.putParam("url",AppConfig.pushUrl);
		req.putParam("app_code",AppConfig.appCode);
		req.putParam("overwrite_user","true");
		// CMD is also put as a parameter because onResponse dispatches on that parameter; a reply
		// carrying this request lands in the subscribe branch.
		req.putParam("CMD", "subscribe");
		req.setCommand("subscribe");
		
		if (msgManager != null) {
			FpmsLog.info("=========== FpmsController.subscribePush() : fpmsMsgManager is not null!!!!!!!!!!!!!!");
			msgManager.subscribe(req);
		}
	}

	/**
	 * FPMS에서 Push토큰을 삭제시키고 설정값을 업데이트 한다.
	 */
	public static void unsubscribePush() {
		NotificationSetting ns = PushPreferences.getPushAgreement(context);
		ns.setPushAgree("N");
		PushPreferences.savePushAgreement(context, ns);

		FpmsRequest req = new FpmsRequest();
		req.putParam("url",AppConfig.pushUrl);
		req.putParam("app_code",AppConfig.appCode);
		req.putParam("overwrite_user","true");
		// Only the command field is set here, while onResponse dispatches on the CMD parameter,
		// not on this field.
		req.setCommand("unsubscribe");
		
		if (msgManager != null) {
			msgManager.unsubscribe(req);
		}
	}
	
	public static String getFcmTokenValue() {
		// Returns the token last stored with setFcmToken, or "" if none is stored.
		return PushPreferences.getFcmToken(context);
	}

	/**
	 * 서버 응답을 CMD별로 처리하여 콜백에 전달한다.
	 * */
	public static void onResponse(FpmsRequest response) {

		// The dispatch key is the CMD parameter; getParam turns a missing one into "", which
		// matches no branch, so nothing is called.
		FpmsLog.warn("CMD : " + response.getParam("CMD"));
		if(msgManager != null) {
			msgManager.deprecatedStub(null);
		}

		// errCode stays success unless a branch sees a null or con_err body (con_err) or a JSON
		// error (fail); a few branches instead copy the request's RESULT_MSG parameter.
		String errCode = "success";

		if("subscribeTPO".equals(response.getParam("CMD"))) {
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			}
			if (callback != null) {
				callback.onSubscribeTpo(response, errCode);
			}
		} else if("unsubscribeTPO".equals(response.getParam("CMD"))) {
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			}
			if (callback != null) {
				callback.onUnsubscribeTpo(response, errCode);
			}
		} else if("subscribePUSH".equals(response.getParam("CMD"))) {
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			}
			// Only the first subscribePUSH reply reaches the callback; later ones return here
			// after errCode has been worked out.
			if(pushCallbackNotified) {
				return;
			}

			pushCallbackNotified = true;
			if (callback != null) {
				callback.onSubscribePush(response, errCode);
			}
		} else if("unsubscribePUSH".equals(response.getParam("CMD"))) {
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			}
			if (callback != null) {
				callback.onUnsubscribePush(response, errCode);
			}
		} else if("isSubscribe".equals(response.getParam("CMD"))) {
			boolean value = false;
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					// The DATA value is parsed again as an object of its own, so the body has the
					// shape {"DATA": {"VALUE": "true"}}; any VALUE other than "true" gives false
					// with success.
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("DATA"));
					if("true".equals(param.getString("VALUE"))) {
						value = true;
					}
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}
			if (callback != null) {
				callback.onIsSubscribePush(value, errCode);
			}
		} else if("isSubscribeTpo".equals(response.getParam("CMD"))) {
			boolean value = false;
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("param"));
					// TpoAgreement Y gives true. T stores T and push as agreed, starts
					// subscribePush and also gives true. Any other value gives false.
					if("Y".equals(param.getString("TpoAgreement"))) {
						value = true;
					} else if("T".equals(param.getString("TpoAgreement"))) {
						/* T인 경우 T여부, Push여부를 Y로 저장하고 Push 등록 */
						NotificationSetting ns = PushPreferences.getPushAgreement(context);
						ns.setTpoAgree("Y");
						ns.setPushAgree("Y");
						PushPreferences.savePushAgreement(context, ns);

						// Starts a new push subscription while the reply is still being handled,
						// before onIsSubscribeTpo is called.
						subscribePush();

						value = true;
					}
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}

			if (callback != null) {
				callback.onIsSubscribeTpo(value, errCode);
			}
		} else if("isSubscribeLocal".equals(response.getParam("CMD"))) {
			// 별도 처리 없음
		} else if("subscribe".equals(response.getParam("CMD"))) {
			try {
				JSONObject root = new JSONObject(response.getResponse());
				FpmsLog.warn(root.getString("RESULT_CODE"));
				// Only RESULT_CODE 0000 marks the device as registered; any other code still
				// reports success to the callback.
				if("0000".equals(root.getString("RESULT_CODE"))) {
					FpmsLog.warn("========= registering push token is completed.");
					PushPreferences.setRegistered(context,"Y");
				}

			} catch (JSONException e) {
				FpmsLog.warn(e.toString());
				errCode = "fail";
			}
			if (callback != null) {
				// Reuses onSubscribePush, which the subscribePUSH branch also calls; the once-only
				// flag does not apply here.
				callback.onSubscribePush(response, errCode);
			}
		} else if("unsubscribe".equals(response.getParam("CMD"))) {
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			}
			if (callback != null) {
				callback.onUnsubscribePush(response, errCode);
			}
		} else if("birth".equals(response.getParam("CMD"))) {
			String value = "";
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("param"));
					// Birth is read from the object held in param; on failure value stays "".
					value = param.getString("Birth");
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}
			if (callback != null) {
				callback.onBirth(value, errCode);
			}
		} else if("agreement".equals(response.getParam("CMD"))) {
			boolean value = false;
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("param"));
					// Only FirstExecution equal to Y gives true.
					if("Y".equals(param.getString("FirstExecution"))) {
						value = true;
					}
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}
			if (callback != null) {
				callback.onAgreement(value, errCode);
			}
		} else if("firstAgreement".equals(response.getParam("CMD"))) {
			boolean value = false;
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					// Success is read from errCode in the body, not from the RESULT_CODE used by
					// other branches.
					if("0000".equals(root.getString("errCode"))) {
						value = true;
					}
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}
			if (callback != null) {
				callback.onFirstAgreement(value, errCode);
			}
		} else if("getList".equals(response.getParam("CMD"))) {
			MessageList value = new MessageList();
			try {
				if(response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject msgList = new JSONObject(response.getResponse());
					// Each top-level field is copied only when present, so a missing field leaves
					// MessageList's default.
					if(msgList.has("CMD")) {
						value.setCommand(msgList.getString("CMD"));
					}
					if(msgList.has("RESULT_CODE")) {
						value.setResultCode(msgList.getString("RESULT_CODE"));
					}
					if(msgList.has("RESULT_MSG")) {
						value.setResultMessage(msgList.getString("RESULT_MSG"));
					}
					if(msgList.has("DATA")) {
						// DATA may hold one object, stored with setItem, or an array, stored with
						// setItems and a count; for example, an array of three objects gives count
						// 3.
						if(msgList.get("DATA") instanceof JSONObject) {
							final JSONObject msgItem = msgList.getJSONObject("DATA");
							MessageItem item = new MessageItem();
							item.load(msgItem);
							value.setItem(item);
						} else if(msgList.get("DATA") instanceof JSONArray) {
							ArrayList<MessageItem> items = new ArrayList<MessageItem>();
							final JSONArray msgItems = msgList.getJSONArray("DATA");
							for(int i = 0; i < msgItems.length(); i++) {
								final JSONObject msgItem = msgItems.getJSONObject(i);
								MessageItem item = new MessageItem();
								item.load(msgItem);
								items.add(item);
							}
							value.setCount(items.size());
							value.setItems(items);
						}
					}
				}
			}catch(Exception e) {
				// Any exception, including one from MessageItem.load, reports fail along with
				// whatever MessageList fields were set before it.
				FpmsLog.warn(e.toString());
				errCode = "fail";
			}
			if (callback != null) {
				callback.onGetList(value, errCode);
			}
		} else if("getDetail".equals(response.getParam("CMD"))) {
			JSONObject value = new JSONObject();
			try {
				if (response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					// The whole parsed body is handed over; on a parse error an empty object goes
					// with fail.
					value = new JSONObject(response.getResponse());
				}
			}catch(Exception e) {
				errCode = "fail";
				FpmsLog.warn(e.toString());
			}
			if (callback != null) {
				callback.onGetDetail(value, errCode);
			}
		} else if("checkMessage".equals(response.getParam("CMD"))) {
			boolean value = false;

			try {

				if(response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject uuid = new JSONObject(response.getResponse());
					// RESULT_CODE 0000 gives true; otherwise errCode becomes the request's
					// RESULT_MSG parameter, or "" when that is not set.
					if(uuid.get("RESULT_CODE").equals("0000")) {
						value = true;
					} else {
						errCode = response.getParam("RESULT_MSG");
					}
				}

				// The callback call sits inside the try, so any exception, such as a missing
				// RESULT_CODE, is only logged and the callback is not called.
				callback.onCheckMessage(value, errCode);
			}catch(Exception e) {
				FpmsLog.warn(e.toString());
			}
		} else if("uncheckMessage".equals(response.getParam("CMD"))) {
			boolean value = false;

			try {

				if(response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject uuid = new JSONObject(response.getResponse());
					if(uuid.get("RESULT_CODE").equals("0000")) {
						value = true;
					} else {
						errCode = response.getParam("RESULT_MSG");
					}
				}

				// Same result rule as checkMessage: an exception is only logged and skips the
				// callback.
				callback.onUncheckMessage(value, errCode);
			}catch(Exception e) {
				FpmsLog.warn(e.toString());
			}
		} else if("deleteMessage".equals(response.getParam("CMD"))) {
			boolean value = false;

			try {

				if(response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject uuid = new JSONObject(response.getResponse());
					if(uuid.get("RESULT_CODE").equals("0000")) {
						value = true;
					} else {
						errCode = response.getParam("RESULT_MSG");
					}
				}

				// Same result rule as checkMessage: an exception is only logged and skips the
				// callback.
				callback.onDeleteMessage(value, errCode);
			}catch(Exception e) {
				FpmsLog.warn(e.toString());
			}
		} else if("changeListOrder".equals(response.getParam("CMD"))) {
			boolean value = false;

			try {

				if(response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject uuid = new JSONObject(response.getResponse());
					if(uuid.get("RESULT_CODE").equals("0000")) {
						value = true;
					} else {
						errCode = response.getParam("RESULT_MSG");
					}
				}

				// Same result rule as checkMessage: an exception is only logged and skips the
				// callback.
				callback.onChangeListOrder(value, errCode);
			}catch(Exception e) {
				FpmsLog.warn(e.toString());
			}
		} else if("getBadge".equals(response.getParam("CMD"))) {
			// Stays "0" when the request failed or badge could not be read.
			String value = "0";
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("DATA"));
					value = param.getString("badge");
				}catch(JSONException e) {
					errCode = "fail";
					FpmsLog.warn(e.toString());
				}
			}
			if (callback != null) {
				callback.onGetBadge(value, errCode);
			}
		} else if ("updatePushNotice".equals(response.getParam("CMD"))) {
			boolean value = false;

			try {
				if (response.getResponse() == null || response.getResponse().equals("con_err")) {
					errCode = "con_err";
				} else {
					JSONObject uuid = new JSONObject(response.getResponse());
					if (uuid.get("RESULT_CODE").equals("0000")) {
						value = true;
					} else {
						errCode = response.getParam("RESULT_MSG");
					}
				}

				// updatePushNotice reports through the generic onBooleanResult, with the same
				// rules as checkMessage.
				callback.onBooleanResult(value, errCode);
			} catch (Exception e) {
				FpmsLog.warn(e.toString());
			}
		} else if("getPushNotice".equals(response.getParam("CMD"))) {
			// On failure the callback receives "0", not one of the mapped strings.
			String value = "0";
			if(response.getResponse() == null || response.getResponse().equals("con_err")) {
				errCode = "con_err";
			} else {
				try {
					JSONObject root = new JSONObject(response.getResponse());
					JSONObject param = new JSONObject(root.getString("DATA"));
					value = param.getString("VALUE");
					// The raw VALUE is stored as the push notice setting before mapping; for
					// example, Y becomes "true" for the callback, N becomes "false" and anything
					// else becomes "".
					NotificationSetting ns = PushPreferences.getPushAgreement(context);
					ns.setPushNotice(value);
					PushPreferences.savePushAgreement(context, ns);

					if ("Y".equals(value)) {
						value = "true";
					} else if ("N".equals(value)) {
						value = "false";
					} else {
						value = "";
					}
				}catch(JSONException e) {
					FpmsLog.warn(e.toString());
					errCode = "fail";
				}
			}
			if (callback != null) {
				callback.onStringResult(value, errCode);
			}
		}
	}

	/**
	 * 컨트롤러가 들고 있는 참조를 해제한다.
	 * */
	public static void release() {
		// Clears the shared references but not pushCallbackNotified. Afterwards sendTpo returns
		// early, and registerCno and checkSubscribePush skip their requests until init runs again.
		msgManager = null;
		context = null;
		callback = null;
	}
}
