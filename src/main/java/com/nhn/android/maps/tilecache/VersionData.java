/*
 * Holds the tile-server settings that VersionXmlParser fills, then derives per-host URL lists from
 * them. assignLayerUrls must run after parsing: it checks that a host and a version are present,
 * pads the host list to four, and fills the URL fields. Those fields stay null until then, or when
 * the check fails.
 */
package com.nhn.android.maps.tilecache;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class VersionData {
	
	public static class LayerInfo {
		public String name;
		public String desc;
		public String baseLayer;
		public String format;
		public String legacyPath;
	}

	public final ArrayList<String> hosts = new ArrayList<String>(4);
	
	public final ArrayList<LayerInfo> layers = new ArrayList<LayerInfo>(10);

	public String path256;
	public String path512;
	public String pathLegacy256;
	public String pathLegacy512;
	public String lastVersion;
	
	
	public ArrayList<String> blVcHbUrls;
	public ArrayList<String> olStHbUrls;
	public ArrayList<String> blStBgUrls;
	public ArrayList<String> olBcHbUrls;
	public ArrayList<String> olPnRdUrls;
	public ArrayList<String> rtsUrls;
	public ArrayList<String> path256Urls;
	public ArrayList<String> path512Urls;
	
	private ArrayList<String> buildLayerUrls(LayerInfo lyr, String pathz) {
		
		ArrayList<String> urls = new ArrayList<String>(hosts.size());
		
		for (int hostIndex = 0;hostIndex < hosts.size();hostIndex++) {
			urls.add("http://"+hosts.get(hostIndex)+pathz+lyr.legacyPath+"/");
		}
		
		return urls;
		
	}
	
	/**
	 * Same per-host pattern, ending in "/" plus lastVersion rather than a layer path.
	 */
	private ArrayList<String> buildPathUrls(String path) {
		
		ArrayList<String> urls = new ArrayList<String>(hosts.size());
		
		
		for (int hostIndex = 0;hostIndex < hosts.size();hostIndex++) {
			urls.add("http://"+hosts.get(hostIndex)+path+"/"+lastVersion);
		}
		
		return urls;
		
	}
	/**
	 * A fixed list of four, independent of hosts.
	 */
	private ArrayList<String> buildRtsUrls() {
		ArrayList<String> urls = new ArrayList<String>(hosts.size());
		
		urls.add("http://rts1.tiles.example/rts/wmts/");
		urls.add("http://rts2.tiles.example/rts/wmts/");
		urls.add("http://rts3.tiles.example/rts/wmts/");
		urls.add("http://rts4.tiles.example/rts/wmts/");
		
		return urls;
	}
	
	/**
	 * Missing path values are only logged and do not fail the check. Padding repeats host 0, so
	 * hosts a and b become a, b, a, a; more than four hosts are kept as they are.
	 */
	private boolean validate() {
		if (hosts.size() < 1 || TextUtils.isEmpty(lastVersion)) {
			Log.e("NMapVersionData", "hosts="+hosts+"lastVersion="+lastVersion);
			return false;
		}
		
		if (TextUtils.isEmpty(path256) || TextUtils.isEmpty(path512) || TextUtils.isEmpty(pathLegacy256)) {
			Log.e("NMapVersionData", "path256="+path256+", path512="+path512+"pathLegacy256="+pathLegacy256+", pathLegacy512="+pathLegacy512);
		}
		
		while (hosts.size() < 4) {
			hosts.add(hosts.get(0));		//빈자리는 0번째 호스트로 채운다.
		}	
		
		return true;
		
	}
	
	public boolean assignLayerUrls() {

		if (!validate()) {
			return false;
		}
		
		// Only the five known layer names get URLs. A later layer with the same name overwrites an
		// earlier list, and layers without a name are skipped.
		for (int i = 0;i < layers.size();i++) {
			LayerInfo lyr = layers.get(i);
			if (lyr.name == null) {
				continue;
			}
			
			if (lyr.name.equals("bl_vc_hb")) {
				blVcHbUrls = buildLayerUrls(lyr, pathLegacy256);
			} else if (lyr.name.equals("ol_st_hb")) {
				olStHbUrls = buildLayerUrls(lyr, pathLegacy256);
			} else if (lyr.name.equals("bl_st_bg")) {
				blStBgUrls = buildLayerUrls(lyr, pathLegacy256);
			} else if (lyr.name.equals("ol_bc_hb")) {
				olBcHbUrls = buildLayerUrls(lyr, pathLegacy256);
			} else if (lyr.name.equals("ol_pn_rd")) {
				olPnRdUrls = buildLayerUrls(lyr, pathLegacy256);
			}
			
		}
		
		rtsUrls = buildRtsUrls();
		path256Urls = buildPathUrls(path256);
		path512Urls = buildPathUrls(path512);
		
		return true;		
		
	}
}
