package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the call server's calls: it opens a call for each call request, lets a driver
 * accept it after a few polls of the push data, moves the call on (boarded, got off) the same
 * way, moves the driver toward the departure and then the destination, and keeps the served
 * rides for the history. The empty taxis of a search are placed around the searched point.
 */
public class CallServer {
	/** Polls of push_data_check.do before the next step of a call (accept, boarding, getting off). */
	public static int pollsPerStep = 2;
	/** The wait time (seconds) a call request is answered with. */
	public static int waitTimeSeconds = 60;
	/** Minutes after a passenger's cancel of an accepted call during which no new call is taken. */
	public static int penaltyMinutes = 5;

	static final Map<String, Call> CALLS = new LinkedHashMap<>();
	static final Map<String, Driver> DRIVERS = new LinkedHashMap<>();
	private static int nextCall = 1000;
	private static int nextMessage = 1;

	static class Driver {
		String drvseq;
		String name;
		String phone;
		String carNumber;
		String taxiType;   // "N" normal, "M" black, "H" large
		String belongType; // "P" private, "C" corporate
		float rating;
		double x;
		double y;
		int angle;
	}

	static class Call {
		String callid;
		String authKey;
		JsonObject request;
		String drvseq;
		String status = "R"; // R requested, A accepted, T boarded, G got off, C cancelled
		String cancelType = "";
		int polls;
		int fee;
		long cancelledAt;
		Date created = new Date();
		Date boarded;
		Date gotOff;
		final ArrayDeque<String> events = new ArrayDeque<>();
		String lastEvent = "";
		final Map<String, String[]> messages = new LinkedHashMap<>();
		int ratingDriver;
		String ratingDriverNote;

		double startX() {
			return number(request, "start_x");
		}

		double startY() {
			return number(request, "start_y");
		}

		double endX() {
			return number(request, "end_x");
		}

		double endY() {
			return number(request, "end_y");
		}
	}

	static void install(Map<String, TaxiServer.Endpoint> endpoints) {
		endpoints.put("call_set_2.do", CallServer::callSet);
		endpoints.put("call_set_and_taxi2.do", CallServer::callSetAndTaxi);
		endpoints.put("push_data_check.do", CallServer::pushDataCheck);
		endpoints.put("call_info.do", CallServer::callInfo);
		endpoints.put("drv_info.do", CallServer::drvInfo);
		endpoints.put("call_cancel.do", CallServer::callCancel);
		endpoints.put("passenger_drv_rate2.do", CallServer::rate);
		endpoints.put("message_read.do", CallServer::messageRead);
		endpoints.put("search_taxi_2.do", CallServer::searchTaxi);
		endpoints.put("find_road_info.do", CallServer::findRoadInfo);
		endpoints.put("get_on_req_lim.do", CallServer::getOnReqLim);
		endpoints.put("call_list_history_s.do", CallServer::history);
	}

	// ---- calls ----

	static synchronized JsonObject callSet(JsonObject request) {
		Call call = open(request);
		if (call == null) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		JsonObject o = TaxiServer.ok();
		o.addProperty("callid", call.callid);
		o.addProperty("wait_time", String.valueOf(waitTimeSeconds));
		return o;
	}

	static synchronized JsonObject callSetAndTaxi(JsonObject request) {
		// the chosen driver and the call fee come in the call's entry (call_info), as its place does
		JsonObject fields = request.has("call_info") ? request.getAsJsonArray("call_info").get(0).getAsJsonObject() : request;
		String drvseq = TaxiServer.text(fields, "drvseq");
		if (drvseq == null || !DRIVERS.containsKey(drvseq)) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		Call call = open(request);
		if (call == null) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		call.drvseq = drvseq;
		call.fee = (int) number(fields, "fee_call");
		JsonObject o = TaxiServer.ok();
		o.addProperty("callid", call.callid);
		o.addProperty("wait_time", String.valueOf(waitTimeSeconds));
		o.addProperty("fee_call", call.fee);
		return o;
	}

	/** A call needs a departure with its coordinates, and a passenger whose penalty has run out. */
	private static Call open(JsonObject request) {
		if (penaltyUntil(TaxiServer.text(request, "auth_key")) > System.currentTimeMillis()) {
			return null;
		}
		JsonObject fields = request;
		if (!request.has("start_x") && request.has("call_info") && request.getAsJsonArray("call_info").size() > 0) {
			fields = request.getAsJsonArray("call_info").get(0).getAsJsonObject();
		}
		if (TaxiServer.text(fields, "start") == null || number(fields, "start_x") == 0 || number(fields, "start_y") == 0) {
			return null;
		}
		Call call = new Call();
		call.callid = String.valueOf(nextCall++);
		call.authKey = TaxiServer.text(request, "auth_key");
		call.request = fields;
		CALLS.put(call.callid, call);
		return call;
	}

	/** Queues a push for the call (a test may send a code the call server sends on its own, e.g. CA0). */
	public static synchronized void push(String callid, String code) {
		queue(CALLS.get(callid), code + "," + callid);
	}

	/** Queues a driver's message to the passenger (MC0 with the message's sequence). */
	public static synchronized void message(String callid, String text) {
		Call call = CALLS.get(callid);
		String seq = String.valueOf(nextMessage++);
		call.messages.put(seq, new String[]{call.drvseq, text});
		queue(call, "MC0," + callid + "," + seq);
	}

	/** Push data for the call: its polls get it, and the push server sends it to the phone. */
	private static void queue(Call call, String data) {
		call.events.add(data);
		PushServer.send(data);
	}

	/** The call moves on now (accept, boarding, getting off), as after pollsPerStep polls. */
	public static synchronized void advance(String callid) {
		step(CALLS.get(callid));
	}

	/** The id of the newest call. */
	public static synchronized String lastCallId() {
		return CALLS.isEmpty() ? null : new ArrayList<>(CALLS.keySet()).get(CALLS.size() - 1);
	}

	public static synchronized String status(String callid) {
		return CALLS.get(callid).status;
	}

	static synchronized JsonObject pushDataCheck(JsonObject request) {
		Call call = CALLS.get(TaxiServer.text(request, "callid"));
		if (call == null) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		call.polls++;
		if (call.events.isEmpty() && call.polls >= pollsPerStep) {
			step(call);
		}
		JsonObject o = TaxiServer.ok();
		o.addProperty("callid", call.callid);
		o.addProperty("interval_time", String.valueOf(TaxiServer.pushPollingInterval));
		String event = call.events.poll();
		if (event == null) {
			o.addProperty("data_yn", "N");
			o.addProperty("push_data", "");
		} else {
			call.lastEvent = event;
			o.addProperty("data_yn", "Y");
			o.addProperty("push_data", event);
		}
		return o;
	}

	/** The driver accepts, the passenger boards, the passenger gets off. */
	private static void step(Call call) {
		String code = null;
		switch (call.status) {
			case "R":
				if (call.drvseq == null) {
					Driver driver = nearDriver(call.startX(), call.startY(), call.callid);
					// a taxi of the first kind the passenger asked for: normal (private or corporate), black, large
					if (!"N".equals(TaxiServer.text(call.request, "taxi_type_n"))) {
						driver.taxiType = "M".equals(TaxiServer.text(call.request, "taxi_type_m")) ? "M" : "H";
					} else if ("C".equals(TaxiServer.text(call.request, "belong_type"))) {
						driver.belongType = "C";
					}
					call.drvseq = driver.drvseq;
				}
				call.status = "A";
				code = "CS0";
				break;
			case "A":
				call.status = "T";
				call.boarded = new Date();
				code = "CT0";
				break;
			case "T":
				call.status = "G";
				call.gotOff = new Date();
				code = "CG0";
				break;
			default:
				break;
		}
		call.polls = 0;
		if (code != null) {
			queue(call, code + "," + call.callid);
		}
	}

	static synchronized JsonObject callInfo(JsonObject request) {
		Call call = CALLS.get(TaxiServer.text(request, "callid"));
		if (call == null) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		JsonObject vo = new JsonObject();
		for (String name : new String[]{"phonenumber", "start", "start_detail", "start_addr", "end", "end_detail", "end_addr",
				"bookingcall_yn", "geton_time_booking", "taxi_type_n", "taxi_type_m", "taxi_type_h", "pay_type"}) {
			vo.addProperty(name, TaxiServer.text(call.request, name));
		}
		vo.addProperty("callid", call.callid);
		vo.addProperty("start_x", String.valueOf(call.startX()));
		vo.addProperty("start_y", String.valueOf(call.startY()));
		vo.addProperty("end_x", String.valueOf(call.endX()));
		vo.addProperty("end_y", String.valueOf(call.endY()));
		vo.addProperty("drvseq", call.drvseq);
		JsonObject road = road(call.startX(), call.startY(), call.endX(), call.endY());
		vo.addProperty("dp_amount", String.valueOf(road.get("dp_amount").getAsInt()));
		vo.addProperty("dp_distance", String.valueOf(road.get("dp_distance").getAsInt()));
		vo.addProperty("dp_time", String.valueOf(road.get("dp_time").getAsInt()));
		Driver driver = DRIVERS.get(call.drvseq);
		vo.addProperty("start_arrival_time", driver == null ? "" : String.valueOf(minutes(distance(driver.x, driver.y, call.startX(), call.startY()))));
		vo.addProperty("stat_call", call.status);
		vo.addProperty("wait_time", String.valueOf(waitTimeSeconds));
		vo.addProperty("cancel_type", call.cancelType);
		vo.addProperty("fee_call", call.fee);
		JsonArray list = new JsonArray();
		list.add(vo);
		JsonObject o = TaxiServer.ok();
		o.add("call_info", list);
		return o;
	}

	static synchronized JsonObject drvInfo(JsonObject request) {
		Driver driver = DRIVERS.get(TaxiServer.text(request, "drvseq"));
		if (driver == null) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		// The taxi of an accepted call comes a third of the way nearer its departure at each
		// look, and one with the passenger on board nearer the destination.
		for (Call call : CALLS.values()) {
			if (driver.drvseq.equals(call.drvseq) && ("A".equals(call.status) || "T".equals(call.status))) {
				boolean toStart = "A".equals(call.status);
				moveToward(driver, toStart ? call.startX() : call.endX(), toStart ? call.startY() : call.endY());
			}
		}
		JsonArray list = new JsonArray();
		list.add(driverJson(driver));
		JsonObject o = TaxiServer.ok();
		o.add("drv_info", list);
		return o;
	}

	static synchronized JsonObject callCancel(JsonObject request) {
		Call call = CALLS.get(TaxiServer.text(request, "callid"));
		if (call == null || "G".equals(call.status) || "C".equals(call.status)) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		if (!"R".equals(call.status)) {
			call.cancelledAt = System.currentTimeMillis();
		}
		call.status = "C";
		call.cancelType = TaxiServer.text(request, "req_type");
		call.events.clear();
		JsonObject o = TaxiServer.ok();
		o.addProperty("callid", call.callid);
		o.addProperty("cancel_type", call.cancelType);
		o.addProperty("point", "0");
		return o;
	}

	static synchronized JsonObject rate(JsonObject request) {
		Call call = CALLS.get(TaxiServer.text(request, "callid"));
		if (call == null || !"G".equals(call.status)) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		call.ratingDriver = (int) number(request, "rating_driver");
		call.ratingDriverNote = TaxiServer.text(request, "rating_driver_note");
		return TaxiServer.ok();
	}

	/** The rating given to the call's driver (0 when none). */
	public static synchronized int rating(String callid) {
		return CALLS.get(callid).ratingDriver;
	}

	static synchronized JsonObject messageRead(JsonObject request) {
		String seq = TaxiServer.text(request, "msg_seq");
		for (Call call : CALLS.values()) {
			String[] message = call.messages.get(seq);
			if (message != null) {
				Driver driver = DRIVERS.get(message[0]);
				JsonObject o = TaxiServer.ok();
				o.addProperty("msg_sender", driver == null ? "" : driver.name);
				o.addProperty("msg_body", message[1]);
				o.addProperty("drvseq", message[0]);
				return o;
			}
		}
		return TaxiServer.error(TaxiServer.BAD_REQUEST);
	}

	/** A passenger who cancelled an accepted call waits before the next call. */
	static synchronized JsonObject getOnReqLim(JsonObject request) {
		long left = (penaltyUntil(TaxiServer.text(request, "auth_key")) - System.currentTimeMillis()) / 1000;
		JsonObject o = TaxiServer.ok();
		if (left > 0) {
			o.addProperty("get_on_yn", "N");
			o.addProperty("get_on_time", String.format(Locale.KOREA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
		} else {
			o.addProperty("get_on_yn", "Y");
			o.addProperty("get_on_time", "");
		}
		return o;
	}

	private static long penaltyUntil(String authKey) {
		long until = 0;
		for (Call call : CALLS.values()) {
			if (call.cancelledAt > 0 && (authKey == null || authKey.equals(call.authKey))) {
				until = Math.max(until, call.cancelledAt + penaltyMinutes * 60000L);
			}
		}
		return until;
	}

	/**
	 * A ride the server served the passenger of the key some minutes ago, from one place to
	 * another ({name, address, longitude, latitude}, as {@link AccountServer#PLACES}): its id.
	 */
	public static synchronized String served(String authKey, String[] from, String[] to, long minutesAgo) {
		JsonObject request = new JsonObject();
		request.addProperty("auth_key", authKey);
		request.addProperty("start", from[0]);
		request.addProperty("start_addr", from[1]);
		request.addProperty("start_x", from[2]);
		request.addProperty("start_y", from[3]);
		request.addProperty("end", to[0]);
		request.addProperty("end_addr", to[1]);
		request.addProperty("end_x", to[2]);
		request.addProperty("end_y", to[3]);
		Call call = open(request);
		call.drvseq = nearDriver(call.startX(), call.startY(), call.callid).drvseq;
		long ride = minutes(distance(call.startX(), call.startY(), call.endX(), call.endY())) * 60000L;
		call.created = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
		call.boarded = new Date(call.created.getTime() + 5 * 60000L);
		call.gotOff = new Date(call.boarded.getTime() + ride);
		call.fee = TaxiServer.dayFee;
		call.status = "G";
		return call.callid;
	}

	/**
	 * Rides served to the asking passenger (boarded and got off) between from_date and to_date,
	 * newest first, a page at a time (cur_page counts from 0).
	 */
	static synchronized JsonObject history(JsonObject request) {
		String authKey = TaxiServer.text(request, "auth_key");
		String from = TaxiServer.text(request, "from_date");
		String to = TaxiServer.text(request, "to_date");
		int page = Math.max(0, (int) number(request, "cur_page"));
		int count = Math.max(1, (int) number(request, "page_count"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		List<Call> rides = new ArrayList<>();
		for (Call call : CALLS.values()) {
			String date = day.format(call.created);
			if ("G".equals(call.status) && (authKey == null || authKey.equals(call.authKey))
					&& (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) {
				rides.add(call);
			}
		}
		rides.sort((a, b) -> b.created.compareTo(a.created));
		JsonArray list = new JsonArray();
		for (int i = page * count; i < Math.min(rides.size(), (page + 1) * count); i++) {
			Call call = rides.get(i);
			JsonObject vo = new JsonObject();
			vo.addProperty("callid", call.callid);
			vo.addProperty("regdate", time.format(call.created));
			vo.addProperty("stat_call", call.status);
			vo.addProperty("start", TaxiServer.text(call.request, "start"));
			vo.addProperty("start_addr", TaxiServer.text(call.request, "start_addr"));
			vo.addProperty("start_x", String.valueOf(call.startX()));
			vo.addProperty("start_y", String.valueOf(call.startY()));
			vo.addProperty("geton_time", time.format(call.boarded));
			vo.addProperty("geton_addr", TaxiServer.text(call.request, "start_addr"));
			vo.addProperty("getoff_time", time.format(call.gotOff));
			vo.addProperty("getoff_addr", TaxiServer.text(call.request, "end_addr"));
			vo.addProperty("getoff_x", String.valueOf(call.endX()));
			vo.addProperty("getoff_y", String.valueOf(call.endY()));
			Driver driver = DRIVERS.get(call.drvseq);
			if (driver != null) {
				JsonObject d = driverJson(driver);
				for (String name : new String[]{"drvseq", "drv_name", "phonenumber", "carnumber", "taxi_type", "belong_type"}) {
					vo.add(name, d.get(name));
				}
				vo.addProperty("rating", String.valueOf(driver.rating));
			}
			vo.addProperty("fee_call", call.fee);
			list.add(vo);
		}
		JsonObject o = TaxiServer.ok();
		o.addProperty("cur_page", String.valueOf(page));
		o.addProperty("page_count", String.valueOf(count));
		o.addProperty("total_page", String.valueOf((rides.size() + count - 1) / count));
		o.addProperty("total_call_count", rides.size());
		o.add("call_info", list);
		return o;
	}

	// ---- taxis and roads ----

	/**
	 * The empty taxis around the point, within the range (m), of the asked kinds: one of each kind
	 * at each of four bearings, at a quarter, half, three quarters and all of the range.
	 */
	static synchronized JsonObject searchTaxi(JsonObject request) {
		double x = number(request, "pos_x");
		double y = number(request, "pos_y");
		int range = (int) number(request, "range");
		if (x == 0 || y == 0 || range <= 0) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		String n = TaxiServer.text(request, "taxi_type_n");
		String m = TaxiServer.text(request, "taxi_type_m");
		String h = TaxiServer.text(request, "taxi_type_h");
		String belong = TaxiServer.text(request, "belong_type");
		String[][] kinds = {{"N", "P"}, {"N", "C"}, {"M", "P"}, {"H", "C"}};
		JsonArray list = new JsonArray();
		for (int k = 0; k < kinds.length; k++) {
			String type = kinds[k][0];
			String owner = kinds[k][1];
			boolean wanted = "N".equals(type) ? "N".equals(n) && ("A".equals(belong) || owner.equals(belong))
					: "M".equals(type) ? "M".equals(m) : "H".equals(h);
			if (!wanted) {
				continue;
			}
			int bearing = k * 90 + 45;
			double meters = range * (k + 1) / 4.0;
			double[] p = offset(x, y, bearing, meters);
			Driver driver = driverAt(p[0], p[1], type, owner, (bearing + 180) % 360);
			JsonObject vo = new JsonObject();
			vo.addProperty("drvseq", driver.drvseq);
			vo.addProperty("taxi_type", type);
			vo.addProperty("belong_type", owner);
			vo.addProperty("distance", (int) Math.round(distance(x, y, driver.x, driver.y)));
			vo.addProperty("car_number", driver.carNumber);
			vo.addProperty("rating", driver.rating);
			vo.addProperty("pos_x", driver.x);
			vo.addProperty("pos_y", driver.y);
			vo.addProperty("angle", driver.angle);
			list.add(vo);
		}
		JsonObject o = TaxiServer.ok();
		o.add("taxi_info", list);
		return o;
	}

	/** Distance, time and fare of the straight way, the fare by the meter (3,800 won, 100 won a 132 m). */
	static JsonObject findRoadInfo(JsonObject request) {
		double sx = number(request, "start_pos_x");
		double sy = number(request, "start_pos_y");
		double ex = number(request, "end_pos_x");
		double ey = number(request, "end_pos_y");
		if (sx == 0 || sy == 0 || ex == 0 || ey == 0) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		JsonObject o = road(sx, sy, ex, ey);
		o.addProperty("interval_time", String.valueOf(TaxiServer.mapRefreshInterval));
		return o;
	}

	private static JsonObject road(double sx, double sy, double ex, double ey) {
		int meters = (int) Math.round(distance(sx, sy, ex, ey));
		JsonObject o = TaxiServer.ok();
		o.addProperty("dp_distance", meters);
		o.addProperty("dp_time", minutes(meters));
		o.addProperty("dp_amount", meters <= 2000 ? 3800 : 3800 + (meters - 2000) / 132 * 100);
		return o;
	}

	/** Minutes at 30 km/h, at least one. */
	private static int minutes(double meters) {
		return Math.max(1, (int) Math.round(meters / 500));
	}

	private static Driver nearDriver(double x, double y, String callid) {
		double[] p = offset(x, y, Integer.parseInt(callid) * 37 % 360, 800);
		return driverAt(p[0], p[1], "N", "P", 0);
	}

	private static Driver driverAt(double x, double y, String type, String belong, int angle) {
		Driver d = new Driver();
		int number = DRIVERS.size() + 1;
		d.drvseq = "D" + number;
		d.name = "기사" + number;
		d.phone = String.format(Locale.KOREA, "010-%04d-%04d", 1000 + number, 2000 + number * 7 % 8000);
		d.carNumber = String.format(Locale.KOREA, "서울%02d바%04d", number % 100, 1000 + number);
		d.taxiType = type;
		d.belongType = belong;
		d.rating = 3 + number % 3;
		d.x = x;
		d.y = y;
		d.angle = angle;
		DRIVERS.put(d.drvseq, d);
		return d;
	}

	private static JsonObject driverJson(Driver d) {
		JsonObject vo = new JsonObject();
		vo.addProperty("drvseq", d.drvseq);
		vo.addProperty("drv_name", d.name);
		vo.addProperty("phonenumber", d.phone);
		vo.addProperty("rating", d.rating);
		vo.addProperty("carnumber", d.carNumber);
		vo.addProperty("pos_x", d.x);
		vo.addProperty("pos_y", d.y);
		vo.addProperty("angle", d.angle);
		vo.addProperty("taxi_type", d.taxiType);
		vo.addProperty("belong_type", d.belongType);
		return vo;
	}

	private static void moveToward(Driver d, double x, double y) {
		double dx = x - d.x;
		double dy = y - d.y;
		if (dx != 0 || dy != 0) {
			d.angle = (int) Math.round((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
		}
		d.x += dx / 3;
		d.y += dy / 3;
	}

	// ---- geometry ----

	static double distance(double x1, double y1, double x2, double y2) {
		double r = 6371000;
		double dLat = Math.toRadians(y2 - y1);
		double dLon = Math.toRadians(x2 - x1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(y1)) * Math.cos(Math.toRadians(y2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	/** The point {@code meters} away on the bearing (degrees from north). */
	static double[] offset(double x, double y, double bearing, double meters) {
		double dy = meters * Math.cos(Math.toRadians(bearing)) / 111320.0;
		double dx = meters * Math.sin(Math.toRadians(bearing)) / (111320.0 * Math.cos(Math.toRadians(y)));
		return new double[]{x + dx, y + dy};
	}

	static double number(JsonObject o, String name) {
		JsonElement e = o.get(name);
		if (e == null || e.isJsonNull()) {
			return 0;
		}
		try {
			return e.getAsDouble();
		} catch (RuntimeException ex) {
			return 0;
		}
	}
}
