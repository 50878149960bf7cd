package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-ins for the reverse geocoder (GET naver/gc with the request's fields as query: coords
 * "longitude,latitude", orders) and the ADID collector (GET /rtCollectAdId.tpo?param=JSON).
 * The geocoder names the region from a few boxes: Seoul's districts by their nearest centre,
 * Gyeonggi-do around it, Jeju and Ulleung islands, and no region elsewhere.
 */
public class GeoServer {
	/** District, a neighbourhood in it, its road, centre longitude, centre latitude. */
	static final String[][] SEOUL = {
			{"중구", "태평로1가", "세종대로", "126.9780", "37.5665"},
			{"종로구", "세종로", "사직로", "126.9770", "37.5730"},
			{"용산구", "동자동", "한강대로", "126.9706", "37.5547"},
			{"마포구", "서교동", "양화로", "126.9220", "37.5550"},
			{"영등포구", "여의도동", "여의대로", "126.9240", "37.5256"},
			{"강남구", "역삼동", "테헤란로", "127.0360", "37.5000"},
			{"서초구", "서초동", "서초대로", "127.0130", "37.4900"},
			{"송파구", "잠실동", "올림픽로", "127.1000", "37.5133"},
			{"노원구", "상계동", "동일로", "127.0620", "37.6540"},
			{"강서구", "화곡동", "강서로", "126.8500", "37.5500"},
	};

	/** ADID reports received: member id -> ADID. */
	public static final Map<String, String> ADIDS = new LinkedHashMap<>();

	static void install(StandInServer server) {
		server.register("/naver/", GeoServer::reverseGeocode);
		server.register("/rtCollectAdId.tpo", GeoServer::collectAdId);
	}

	static StandInServer.Reply reverseGeocode(StandInServer.Request request) {
		String[] coords = request.query.getOrDefault("coords", "").split(",");
		JsonObject o = new JsonObject();
		JsonArray results = new JsonArray();
		JsonObject status = new JsonObject();
		try {
			double x = Double.parseDouble(coords[0]);
			double y = Double.parseDouble(coords[1]);
			String[] region = region(x, y);
			if (region != null) {
				for (String order : request.query.getOrDefault("orders", "admcode").split(",")) {
					results.add(result(order, region, x, y));
				}
			}
			status.addProperty("code", 0);
			status.addProperty("name", results.size() == 0 ? "no results" : "ok");
		} catch (RuntimeException e) {
			status.addProperty("code", 100);
			status.addProperty("name", "invalid coords");
		}
		o.add("status", status);
		o.add("results", results);
		return StandInServer.Reply.json(o.toString());
	}

	/** area1..area3 and the road for the point, or null outside the boxes. */
	static String[] region(double x, double y) {
		if (x >= 126.76 && x <= 127.18 && y >= 37.42 && y <= 37.70) {
			String[] nearest = SEOUL[0];
			for (String[] d : SEOUL) {
				if (CallServer.distance(x, y, Double.parseDouble(d[3]), Double.parseDouble(d[4]))
						< CallServer.distance(x, y, Double.parseDouble(nearest[3]), Double.parseDouble(nearest[4]))) {
					nearest = d;
				}
			}
			return new String[]{"서울특별시", nearest[0], nearest[1], nearest[2]};
		}
		if (x >= 126.10 && x <= 127.00 && y >= 33.10 && y <= 33.60) {
			return new String[]{"제주특별자치도", "제주시", "용담이동", "공항로"};
		}
		if (x >= 130.78 && x <= 130.95 && y >= 37.44 && y <= 37.56) {
			return new String[]{"경상북도", "울릉군", "울릉읍", "도동길"};
		}
		if (x >= 126.40 && x <= 127.85 && y >= 36.90 && y <= 38.30) {
			return new String[]{"경기도", y > 37.56 ? "고양시" : "성남시", y > 37.56 ? "일산동" : "정자동", y > 37.56 ? "중앙로" : "성남대로"};
		}
		return null;
	}

	private static JsonObject result(String order, String[] region, double x, double y) {
		JsonObject r = new JsonObject();
		r.addProperty("name", order);
		JsonObject area = new JsonObject();
		for (int i = 0; i < 4; i++) {
			JsonObject a = new JsonObject();
			a.addProperty("name", i < 3 ? region[i] : "");
			area.add("area" + (i + 1), a);
		}
		r.add("region", area);
		if ("roadaddr".equals(order)) {
			JsonObject land = new JsonObject();
			land.addProperty("name", region[3]);
			// the building number follows the point, a step each 50 m or so east and north
			land.addProperty("number1", String.valueOf(1 + (int) Math.abs((x * 2000 + y * 2000) % 300)));
			JsonObject addition = new JsonObject();
			addition.addProperty("value", "");
			land.add("addition0", addition);
			r.add("land", land);
		}
		return r;
	}

	static synchronized StandInServer.Reply collectAdId(StandInServer.Request request) {
		JsonObject reply = new JsonObject();
		try {
			JsonObject param = new com.google.gson.Gson().fromJson(request.query.get("param"), JsonObject.class);
			String member = param.get("MemberId").getAsString();
			String adid = param.get("UUId").getAsString();
			ADIDS.put(member, adid);
			reply.addProperty("errCode", "0000");
			reply.addProperty("msg", "success");
		} catch (RuntimeException e) {
			reply.addProperty("errCode", "0002");
			reply.addProperty("msg", "bad param");
		}
		return StandInServer.Reply.json(reply.toString());
	}
}
