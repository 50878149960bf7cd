package standin;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push server of com.melvetix.push (the URLs of assets/fPMSClient.xml, under
 * /push/): form POSTs with the field CMD, JSON replies with RESULT_CODE. It keeps the subscribed
 * devices (app code and device id to push token) and the TPO agreement of each push key in memory.
 * It also sends the call server's push data to the phone as FCM data messages; FCM itself cannot
 * be had, so they wait in {@link #nextSent()} for a test or the start to hand them to the app.
 */
public class PushServer {
	private static final ArrayDeque<Map<String, String>> SENT = new ArrayDeque<>();
	private static int sentCount;
	private final Map<String, String> devices = new HashMap<>();
	private final Map<String, String> tpoAgreements = new HashMap<>();

	/** Push data ("CODE,callid[,seq]") as a data message: message id, alert, the data as _H's _D. */
	public static synchronized void send(String data) {
		Map<String, String> message = new HashMap<>();
		try {
			message.put("_T", "1");
			message.put("_A", new JSONObject().put("_UNIQUE_ID", String.format("%tY%<tm%<td%06d", new Date(), ++sentCount))
					.put("_ALERT_TYPE", "0").put("_DETAILCODE", "").put("_DETAILDATA", "").toString());
			message.put("_H", new JSONObject().put("_D", data).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		message.put("ALERT", data.startsWith("CA0") ? "기사님이 출발지에 도착했습니다." : data.startsWith("CF0") ? "배차에 실패했습니다." : "");
		SENT.add(message);
	}

	/** The oldest data message sent and not yet handed on, or null. */
	public static synchronized Map<String, String> nextSent() {
		return SENT.poll();
	}

	static void install(StandInServer server) {
		PushServer push = new PushServer();
		server.register("/push/", push::handle);
	}

	private synchronized StandInServer.Reply handle(StandInServer.Request request) throws JSONException {
		Map<String, String> form = request.form;
		String cmd = form.getOrDefault("CMD", "");
		String device = form.getOrDefault("app_code", "") + "/" + form.getOrDefault("device_id", "");
		String token = form.getOrDefault("push_token", "");
		JSONObject reply = new JSONObject().put("CMD", cmd);
		switch (cmd) {
			case "subscribe":
				if (token.isEmpty() || form.getOrDefault("device_id", "").isEmpty()) {
					return result(reply, "9001", "push_token and device_id are required");
				}
				devices.put(device, token);
				return result(reply, "0000", "success");
			case "unsubscribe":
				devices.remove(device);
				return result(reply, "0000", "success");
			case "isSubscribe":
				boolean subscribed = !token.isEmpty() && token.equals(devices.get(device));
				reply.put("DATA", new JSONObject().put("VALUE", String.valueOf(subscribed)));
				return result(reply, "0000", "success");
			case "subscribeTPO":
			case "unsubscribeTPO":
				JSONObject agreement = new JSONObject(form.getOrDefault("agreement", "{}"));
				if (agreement.optString("PushKey").isEmpty()) {
					return result(reply, "9001", "PushKey is required");
				}
				tpoAgreements.put(agreement.getString("PushKey"), agreement.optString("TpoAgree", "N"));
				reply.put("param", new JSONObject().put("TpoAgreement", tpoAgreements.get(agreement.getString("PushKey"))));
				return result(reply, "0000", "success");
			case "receiveDevice":
				if (form.getOrDefault("msg_id", "").isEmpty()) {
					return result(reply, "9001", "msg_id is required");
				}
				return result(reply, "0000", "success");
			default:
				return result(reply, "9999", "unknown command " + cmd);
		}
	}

	private static StandInServer.Reply result(JSONObject reply, String code, String message) throws JSONException {
		return StandInServer.Reply.json(reply.put("RESULT_CODE", code).put("RESULT_MSG", message).toString());
	}
}
