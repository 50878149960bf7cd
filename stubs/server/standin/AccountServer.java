package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the call server's members: the SMS code sent for a phone number, the member and
 * its key once the code is checked, its agreements; and the notices, promotions and places it
 * serves.
 */
public class AccountServer {
	public static final String WRONG_CODE = "E2001";
	public static final String UNKNOWN_MEMBER = "E2002";

	static final Map<String, String> SMS_CODES = new LinkedHashMap<>();
	/** auth key -> member (adid key, phone, agreements). */
	static final Map<String, Member> MEMBERS = new LinkedHashMap<>();
	private static final Random RANDOM = new Random();

	/** Notices and promotions the server has; a test may add its own. */
	public static final JsonArray NOTICES = new JsonArray();
	public static final JsonArray PROMOTIONS = new JsonArray();
	/** Places a name search finds: name, address, longitude, latitude. */
	public static final String[][] PLACES = {
			{"서울역", "서울특별시 용산구 한강대로 405", "126.9706", "37.5547"},
			{"서울시청", "서울특별시 중구 세종대로 110", "126.9780", "37.5665"},
			{"강남역", "서울특별시 강남구 강남대로 396", "127.0276", "37.4979"},
			{"여의도공원", "서울특별시 영등포구 여의공원로 68", "126.9240", "37.5256"},
			{"잠실역", "서울특별시 송파구 올림픽로 265", "127.1000", "37.5133"},
			{"판교역", "경기도 성남시 분당구 판교역로 160", "127.1112", "37.3947"},
			{"제주국제공항", "제주특별자치도 제주시 공항로 2", "126.4930", "33.5066"},
			{"울릉도 도동항", "경상북도 울릉군 울릉읍 도동리", "130.9060", "37.4840"},
	};

	static class Member {
		String adidKey;
		String phone;
		JsonArray agreements = new JsonArray();
	}

	static {
		notice("1", "서비스 점검 안내", "새벽 2시부터 4시까지 서비스 점검이 있습니다.");
		notice("2", "지브로 서비스 오픈", "지브로 택시 호출 서비스를 시작합니다.");
		JsonObject promotion = new JsonObject();
		promotion.addProperty("seq", "1");
		promotion.addProperty("link_http", "promotion.example/event");
		promotion.addProperty("info_imageurl", System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_URL) + "orange/promotion/1.png");
		PROMOTIONS.add(promotion);
	}

	public static void notice(String seq, String title, String text) {
		JsonObject o = new JsonObject();
		o.addProperty("seq", seq);
		o.addProperty("notice_type", "N");
		o.addProperty("info_title", title);
		o.addProperty("info_string", text);
		o.addProperty("start_date", "2026-01-01");
		NOTICES.add(o);
	}

	/** The promotion's image: a plain 320x400 PNG in the promotion's colour. */
	static StandInServer.Reply promotionImage(StandInServer.Request request) throws java.io.IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(320, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new java.awt.Color(0xF5A623));
		g.fillRect(0, 0, 320, 400);
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return new StandInServer.Reply(200, "image/png", out.toByteArray());
	}

	static void install(Map<String, TaxiServer.Endpoint> endpoints) {
		endpoints.put("auth_sms_set.do", AccountServer::authSmsSet);
		endpoints.put("auth_sms_adid_check.do", AccountServer::authSmsCheck);
		endpoints.put("agree.do", AccountServer::agree);
		endpoints.put("passenger_adid_check.do", AccountServer::passengerCheck);
		endpoints.put("notice_list.do", AccountServer::noticeList);
		endpoints.put("promotion_list.do", AccountServer::promotionList);
		endpoints.put("poi_search.do", AccountServer::poiSearch);
	}

	/**
	 * A member verified as the app does it (SMS code asked for, then checked), for a run that
	 * starts from a verified user: {auth key, member id}.
	 */
	public static synchronized String[] register(String phone) {
		JsonObject ask = new JsonObject();
		ask.addProperty("phonenumber", phone);
		authSmsSet(ask);
		ask.addProperty("sms_auth_key", SMS_CODES.get(phone));
		JsonObject member = authSmsCheck(ask);
		return new String[]{member.get("auth_key").getAsString(), member.get("adid_key").getAsString()};
	}

	/** The code that the SMS to this number carried (null when none was asked for). */
	public static synchronized String smsCode(String phone) {
		return SMS_CODES.get(phone);
	}

	/** Makes a six-digit code for the number; the SMS itself cannot be sent from here. */
	static synchronized JsonObject authSmsSet(JsonObject request) {
		String phone = TaxiServer.text(request, "phonenumber");
		if (phone == null || phone.replaceAll("[^0-9]", "").length() < 10) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		SMS_CODES.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
		return TaxiServer.ok();
	}

	static synchronized JsonObject authSmsCheck(JsonObject request) {
		String phone = TaxiServer.text(request, "phonenumber");
		String code = SMS_CODES.get(phone);
		if (code == null || !code.equals(TaxiServer.text(request, "sms_auth_key"))) {
			return TaxiServer.error(WRONG_CODE);
		}
		SMS_CODES.remove(phone);
		Member member = null;
		for (Member m : MEMBERS.values()) {
			if (phone.equals(m.phone)) {
				member = m;
			}
		}
		if (member == null) {
			member = new Member();
			member.adidKey = "M" + (MEMBERS.size() + 1);
			member.phone = phone;
		}
		String authKey = UUID.randomUUID().toString();
		MEMBERS.values().remove(member);
		MEMBERS.put(authKey, member);
		JsonObject o = TaxiServer.ok();
		o.addProperty("adid_key", member.adidKey);
		o.addProperty("auth_key", authKey);
		return o;
	}

	static synchronized JsonObject agree(JsonObject request) {
		Member member = MEMBERS.get(TaxiServer.text(request, "auth_key"));
		if (member == null || !request.has("agree_list")) {
			return TaxiServer.error(UNKNOWN_MEMBER);
		}
		member.agreements = request.getAsJsonArray("agree_list");
		return TaxiServer.ok();
	}

	/** The member of the key, with the agreements it gave. */
	static synchronized JsonObject passengerCheck(JsonObject request) {
		Member member = MEMBERS.get(TaxiServer.text(request, "auth_key"));
		if (member == null) {
			return TaxiServer.error(UNKNOWN_MEMBER);
		}
		JsonObject o = TaxiServer.ok();
		o.addProperty("mbr_type", "P");
		o.addProperty("adid_key", member.adidKey);
		o.add("agree_list", member.agreements);
		return o;
	}

	/** Agreements the member of this key gave (null for an unknown key). */
	public static synchronized JsonArray agreements(String authKey) {
		Member member = MEMBERS.get(authKey);
		return member == null ? null : member.agreements;
	}

	/** All notices, or the one asked for by its seq. */
	static synchronized JsonObject noticeList(JsonObject request) {
		String seq = TaxiServer.text(request, "notice_seq");
		JsonArray list = new JsonArray();
		for (int i = 0; i < NOTICES.size(); i++) {
			JsonObject notice = NOTICES.get(i).getAsJsonObject();
			if (seq == null || seq.isEmpty() || seq.equals(notice.get("seq").getAsString())) {
				list.add(notice);
			}
		}
		JsonObject o = TaxiServer.ok();
		o.add("notice_info", list);
		return o;
	}

	static synchronized JsonObject promotionList(JsonObject request) {
		JsonObject o = TaxiServer.ok();
		o.add("promotion", PROMOTIONS);
		return o;
	}

	/** Places whose name holds the asked name, a page at a time. */
	static JsonObject poiSearch(JsonObject request) {
		String name = TaxiServer.text(request, "poi_name");
		if (name == null || name.trim().isEmpty()) {
			return TaxiServer.error(TaxiServer.BAD_REQUEST);
		}
		int count = Math.max(1, (int) CallServer.number(request, "count"));
		int page = Math.max(1, (int) CallServer.number(request, "page"));
		JsonArray found = new JsonArray();
		for (String[] place : PLACES) {
			if (place[0].contains(name.trim()) || place[1].contains(name.trim())) {
				found.add(placeJson(place));
			}
		}
		JsonArray items = new JsonArray();
		for (int i = (page - 1) * count; i < Math.min(found.size(), page * count); i++) {
			items.add(found.get(i));
		}
		JsonObject o = TaxiServer.ok();
		o.add("item", items);
		return o;
	}

	private static JsonObject placeJson(String[] place) {
		JsonObject o = new JsonObject();
		o.addProperty("title", place[0]);
		o.addProperty("address", place[1]);
		o.addProperty("longitude", Double.parseDouble(place[2]));
		o.addProperty("latitude", Double.parseDouble(place[3]));
		return o;
	}
}
