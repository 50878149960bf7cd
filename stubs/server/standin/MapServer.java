package standin;

/**
 * Stand-in for the map's version server (MapLoader's getVersion request under {@code /map/}). It
 * answers the version document for the request: the tile host is this server as the request
 * reached it, the version is the request's apiVersion. No tiles are served.
 */
public class MapServer {
	static final String[] LAYERS = {"bl_vc_hb", "ol_st_hb", "bl_st_bg", "ol_bc_hb", "ol_pn_rd"};

	public static void install(StandInServer server) {
		server.register("/map/", MapServer::handle);
	}

	static StandInServer.Reply handle(StandInServer.Request request) {
		if (!"getVersion".equals(request.query.get("request"))) {
			return xml("<error><error_code>400</error_code><message>unknown request " + request.query.get("request")
					+ "</message></error>");
		}
		String version = request.query.getOrDefault("apiVersion", "1.0");
		StringBuilder body = new StringBuilder("<result><version>");
		body.append("<host>").append(request.headers.get("host")).append("/map/tiles</host>");
		body.append("<path_256>/256</path_256><path_512>/512</path_512>");
		body.append("<path_legacy_256>/legacy256</path_legacy_256><path_legacy_512>/legacy512</path_legacy_512>");
		body.append("<last_version>").append(version).append("</last_version>");
		for (String layer : LAYERS) {
			body.append("<layer><name>").append(layer).append("</name><format>png</format><legacy_path>/")
					.append(layer).append("</legacy_path></layer>");
		}
		return xml(body.append("</version></result>").toString());
	}

	private static StandInServer.Reply xml(String body) {
		return new StandInServer.Reply(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
	}
}
