/*
 * Holds per-layer tile address lists in data and their comma-joined strings in tileUrls; the
 * static helpers turn one form into the other and pass null through.
 */
package com.nhn.android.maps.result;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The tile addresses of the map: per layer a list of base URLs (data) and the same joined with
 * commas (tileUrls).
 */
public class MapResult extends BaseResult {
	public static class RouteData {
		public ArrayList<String> blVcHbUrls;
		public ArrayList<String> olStHbUrls;
		public ArrayList<String> blStBgUrls;
		public ArrayList<String> rtsUrls;
		public ArrayList<String> olBcHbUrls;
		public ArrayList<String> olPnRdUrls;
		public ArrayList<String> path256Urls;
		public ArrayList<String> path512Urls;
	}

	public static class TileUrls {
		public String vectorUrls;
		public String overlayUrls;
		public String satelliteUrls;
		public String trafficUrls;
		public String bicycleUrls;
		public String panoramaUrls;
		public String mergedUrls;
		public String hiDpiUrls;
	}

	public final RouteData data = new RouteData();
	public final TileUrls tileUrls = new TileUrls();

	public static ArrayList<String> copyUrls(ArrayList<String> urls) {
		// Returns a new list, so later changes to the source do not reach the copy.
		return urls == null ? null : new ArrayList<String>(urls);
	}

	public static String joinUrls(ArrayList<String> urls) {
		// For example, [a, b] becomes "a,b", and an empty list gives an empty string.
		return urls == null ? null : TextUtils.join(",", urls);
	}
}
