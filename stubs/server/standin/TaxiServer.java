package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the call server (the app's TmoneyApi: form POSTs of *.do with the field
 * {@code req}, the Base64 of the request's JSON; JSON replies with {@code err_code}). It answers
 * from the request and from the small state below; each endpoint is one method.
 */
public class TaxiServer {
	public static final String OK = "S0000";
	public static final String BAD_REQUEST = "E0001";

	interface Endpoint {
		JsonObject answer(JsonObject request) throws Exception;
	}

	/** The versions the intro reply announces. */
	public static String currentVersion = "3.0.0";
	public static String forceUpdateVersion = "1.0.0";
	/** When set, the intro answers this error code (a server that refuses the app). */
	public static String introError;
	/** Seconds, as the server sends them. */
	public static int mapRefreshInterval = 5;
	public static int pushPollingInterval = 3;
	/** Call fee (won) by day (04:00-21:59) and by night (22:00-03:59). */
	public static int dayFee = 1000;
	public static int nightFee = 2000;

	private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();

	static {
		ENDPOINTS.put("intro.do", TaxiServer::intro);
		ENDPOINTS.put("call_fee_list.do", TaxiServer::callFeeList);
		CallServer.install(ENDPOINTS);
		AccountServer.install(ENDPOINTS);
	}

	static void install(StandInServer server) {
		server.register("/orange/", TaxiServer::handle);
		server.register("/taxi/", TaxiServer::handle);
		server.register("/orange/promotion/", AccountServer::promotionImage);
	}

	static StandInServer.Reply handle(StandInServer.Request request) throws Exception {
		String name = request.path.substring(request.path.lastIndexOf('/') + 1);
		Endpoint endpoint = ENDPOINTS.get(name);
		if (endpoint == null) {
			return new StandInServer.Reply(404, "text/plain", "unknown endpoint " + name);
		}
		JsonObject req;
		try {
			String json = new String(Base64.getDecoder().decode(request.form.getOrDefault("req", "")), StandardCharsets.UTF_8);
			req = new Gson().fromJson(json, JsonObject.class);
		} catch (RuntimeException e) {
			req = null;
		}
		JsonObject reply = req == null ? error(BAD_REQUEST) : endpoint.answer(req);
		return StandInServer.Reply.json(reply.toString());
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("err_code", OK);
		return o;
	}

	static JsonObject error(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("err_code", code);
		return o;
	}

	static String text(JsonObject request, String name) {
		return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : null;
	}

	/** intro.do: versions and intervals for the asking OS ("A"). */
	static JsonObject intro(JsonObject request) {
		if (!"A".equals(text(request, "ostype"))) {
			return error(BAD_REQUEST);
		}
		if (introError != null) {
			return error(introError);
		}
		JsonObject o = ok();
		o.addProperty("app_cur_version", currentVersion);
		o.addProperty("app_force_update_version", forceUpdateVersion);
		o.addProperty("taxi_select_map_refresh_interval", String.valueOf(mapRefreshInterval));
		o.addProperty("push_polling_interval", String.valueOf(pushPollingInterval));
		o.addProperty("update_url", "market://details?id=kr.co.quataro.passenger");
		return o;
	}

	/** call_fee_list.do: this month's fees by time of day. */
	static JsonObject callFeeList(JsonObject request) {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		Calendar last = Calendar.getInstance();
		last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
		String from = day.format(first.getTime());
		String to = day.format(last.getTime());
		JsonArray fees = new JsonArray();
		fees.add(fee(from, to, "04:00", "21:59", dayFee));
		fees.add(fee(from, to, "22:00", "23:59", nightFee));
		fees.add(fee(from, to, "00:00", "03:59", nightFee));
		JsonObject o = ok();
		o.add("fee", fees);
		return o;
	}

	private static JsonObject fee(String startDate, String endDate, String startTime, String endTime, int fee) {
		JsonObject o = new JsonObject();
		o.addProperty("start_date", startDate);
		o.addProperty("end_date", endDate);
		o.addProperty("start_time", startTime);
		o.addProperty("end_time", endTime);
		o.addProperty("fee_call", fee);
		return o;
	}
}
