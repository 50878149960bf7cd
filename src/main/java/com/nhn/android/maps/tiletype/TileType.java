/*
 * Builds tile image URLs for a map tile type and keeps per-type base URLs, the traffic level and
 * the high-density choice. In test mode the type indexes layerInfos and the URL is a
 * slash-separated path; otherwise it indexes rasterLayerInfos and the URL uses query parameters.
 * Both read base URLs from row 6 of baseUrls, and in test mode row 7 replaces it for high-density
 * tiles. setType and setBaseUrls report whether anything changed, and buildTileUrl writes its URL
 * into the given TileCoordinate.
 */
package com.nhn.android.maps.tiletype;

import android.util.Log;

import java.util.Formatter;

public class TileType {
    private static final int MAX_TILE_TYPE_NORMAL = 6;
    private static final int MAX_TILE_TYPE_DEV = 33;

    /**
     * testMode and extendedTestMode copy debugMode once, at class initialisation; changing
     * debugMode later changes neither of them, nor MAX_TILE_TYPE.
     */
    public static boolean debugMode = true;
    public static boolean testMode = debugMode;
    public static boolean extendedTestMode = testMode;
    /** the test tile layer in place of the served ones */
    public static boolean useTestUrls = false;
    
    /**
     * 33 while debugMode starts true, matching the 33 rows of layerInfos, and 6 otherwise.
     */
    public static final int MAX_TILE_TYPE = debugMode ? MAX_TILE_TYPE_DEV : MAX_TILE_TYPE_NORMAL;

    /**
     * Per-type rows of type, base layer and overlay layers for test-mode paths, with overlays
     * joined by slashes.
     */
    private static final TileLayerInfo[] layerInfos = new TileLayerInfo[] {
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an"),
        new TileLayerInfo("1", "bl_st_bg", ""),
        new TileLayerInfo("0", "empty", "ol_st_rd/ol_st_an"),
        new TileLayerInfo("0", "empty", "ol_tr_rt"),
        new TileLayerInfo("0", "empty", "ol_pn_rd"),
        new TileLayerInfo("0", "empty", "ol_bc_hb"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an/ol_bc_hb"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_tr_rt/ol_vc_an"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_tr_rt/ol_vc_an/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", ""),
        new TileLayerInfo("1", "bl_st_bg", "ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_tr_rt"),
        new TileLayerInfo("1", "bl_st_bg", "ol_tr_rt/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_st_an"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_st_an/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_tr_rt/ol_st_an"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_tr_rt/ol_st_an/ol_bc_hb"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an/ol_lp_cn"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an/ol_lp_cn/ol_bc_hb"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_lp_cn/ol_tr_rt/ol_vc_an"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_lp_cn/ol_tr_rt/ol_vc_an/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_lp_cn"),
        new TileLayerInfo("1", "bl_st_bg", "ol_lp_cn/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_lp_cn/ol_tr_rt"),
        new TileLayerInfo("1", "bl_st_bg", "ol_lp_cn/ol_tr_rt/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_st_an/ol_lp_cn"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_st_an/ol_lp_cn/ol_bc_hb"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_lp_cn/ol_tr_rt/ol_st_an"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_lp_cn/ol_tr_rt/ol_st_an/ol_bc_hb"),
        new TileLayerInfo("0", "bl_vc_bg", "ol_vc_an/ol_id_b1"),
        new TileLayerInfo("1", "bl_st_bg", "ol_id_b1"),
        new TileLayerInfo("1", "bl_st_bg", "ol_st_rd/ol_st_an/ol_id_b1")
    };

    /**
     * Raster rows indexed by the same type. The first six rows are empty because buildTileUrl
     * refuses types below 6 outside test mode.
     */
    private static final TileLayerInfo[] rasterLayerInfos = new TileLayerInfo[] {
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("", "", ""),
        new TileLayerInfo("png", "default", ""),
        new TileLayerInfo("png", "default", "bicycle"),
        new TileLayerInfo("png", "default", "traffic"),
        new TileLayerInfo("png", "default", "bicycle,traffic"),
        new TileLayerInfo("jpeg", "satellite", ""),
        new TileLayerInfo("jpeg", "satellite", "bicycle"),
        new TileLayerInfo("jpeg", "satellite", "traffic"),
        new TileLayerInfo("jpeg", "satellite", "bicycle,traffic"),
        new TileLayerInfo("jpeg", "satellite", "anno_satellite"),
        new TileLayerInfo("jpeg", "satellite", "anno_satellite,bicycle"),
        new TileLayerInfo("jpeg", "satellite", "anno_satellite,traffic"),
        new TileLayerInfo("jpeg", "satellite", "anno_satellite,bicycle,traffic")
    };

    /**
     * File extension for each of types 0 to 5; getFileExtension maps higher types onto entry 0 or
     * 1.
     */
    private static final String[] fileExtensions = {
        "png",
        "jpg",
        "png",
        "png",
        "png",
        "png"
    };

    /**
     * Eight rows of four base URLs, indexed first by type and then by idx. Every entry starts with
     * the same value, which isValidUrl rejects and the high-density check skips.
     */
    private final String[][] baseUrls = new String[][] {
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" },
        new String[] { "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/", "http://unknown.domain/" }
    };

    private int type = 0;
    private int trafficLevel = 0;
    private boolean hiDpi;

    public TileType() {
    }

    public TileType(int type) {
        this.setType(type);
    }

    public int getType() {
        return this.type;
    }

    public void setHiDpi(boolean hiDpi) {
        this.hiDpi = hiDpi;
    }
    
    /**
     * Rejects values outside 0 to MAX_TILE_TYPE - 1 and logs them. Returns true only when the type
     * actually changes, so setting the current type again returns false.
     */
    public boolean setType(int type) {
        if (type < 0 || type >= MAX_TILE_TYPE) {
            Log.e("NMapTileType", "*** setMapTileType: invalid type=" + type);
            return false;
        }
        if (type != this.type) {
            this.type = type;
            return true;
        }
        return false;
    }

    /**
     * Also rejects type 8 and above, because baseUrls has eight rows. A row is replaced only when
     * element 0 differs, and only that element is compared. The given array is stored rather than
     * copied, so later changes to it show through, and it must be non-null with at least one
     * element.
     */
    public boolean setBaseUrls(int type, String[] baseUrl) {
        if (type < 0 || type >= MAX_TILE_TYPE || type >= this.baseUrls.length) {
            Log.e("NMapTileType", "*** setMapTileImageBaseUrl: invalid type=" + type);
            return false;
        }

        if (baseUrl[0].compareTo(this.baseUrls[type][0]) != 0) {
            this.baseUrls[type] = baseUrl;
            return true;
        }
        return false;
    }

    /**
     * In test mode, type 4 gives no URL and the path is base/traffic/type/level/x/y/baseLayer
     * followed by the overlays. For example, type 8 with trafficLevel 3 at level 10, x 5 and y 7
     * gives base/3/0/10/5/7/bl_vc_bg/ol_tr_rt/ol_vc_an.
     */
    public boolean buildTileUrl(TileCoordinate tc, int idx) {
        String url;
        if (testMode) {
            if (this.type == 4) {
                return false;
            }
            String type = layerInfos[this.type].type;
            String baseLayer = layerInfos[this.type].baseLayer;
            String overlayLayers = layerInfos[this.type].overlayLayers;
            Formatter formatter = new Formatter();
            String baseUrl0 = baseUrls[6][idx];
            if (hiDpi) {
                String path512Url = baseUrls[7][idx];
                if (!path512Url.contains("http://unknown.domain/")) {
                    baseUrl0 = path512Url;
                }
            }
            if (overlayLayers.length() > 0) {
                int n = 0;
                // The traffic level goes into the path only for overlays that include ol_tr_rt;
                // all other overlays get 0.
                if (trafficLevel > 0 && overlayLayers.contains("ol_tr_rt")) {
                    n = trafficLevel;
                }
                formatter.format("%s/%d/%s/%d/%d/%d/%s/%s", baseUrl0, n, type, tc.level, tc.x, tc.y, baseLayer, overlayLayers);
            } else {
                // With no overlays, as for types 1 and 10, the last path segment is dropped and
                // the traffic level is always 0.
                formatter.format("%s/0/%s/%d/%d/%d/%s", baseUrl0, type, tc.level, tc.x, tc.y, baseLayer);
            }
            url = formatter.toString();
        } else {
            // Outside test mode, only types 6 and up have raster rows. For example, type 10 at
            // level 10, x 5 and y 7 gives
            // base&x=5&y=7&level=10&format=jpeg&baselayer=satellite&overlayers= with an empty
            // overlay list.
            if (this.type < 6) {
                return false;
            }
            String type = rasterLayerInfos[this.type].type;
            String baseLayer = rasterLayerInfos[this.type].baseLayer;
            String overlayLayers = rasterLayerInfos[this.type].overlayLayers;
            Formatter formatter = new Formatter();
            formatter.format("%s&x=%d&y=%d&level=%d&format=%s&baselayer=%s&overlayers=%s", baseUrls[6][idx], tc.x, tc.y, tc.level, type, baseLayer, overlayLayers);
            url = formatter.toString();
        }
        // tc.url is written only when a URL was built; when the method returns false, tc.url keeps
        // its previous value.
        tc.url = url;
        return true;
    }

    public boolean isValidUrl(String url) {
        return !url.contains("http://unknown.domain/");
    }

    public String getFileExtension() {
        // Types 0 to 5 index fileExtensions directly. Higher types use png when their layerInfos
        // type is "0" and jpg otherwise; type 12, for example, gives jpg.
        int t = this.type < fileExtensions.length ? this.type : ("0".equals(layerInfos[this.type].type) ? 0 : 1);
        return fileExtensions[t];
    }

    public String getBaseUrl(int i) {
        // Types 8 and above read row 6, the row that buildTileUrl uses.
        return baseUrls[this.type < baseUrls.length ? this.type : 6][i];
    }

    /**
     * Negative levels are ignored and the previous level is kept; a level of 0 keeps traffic out
     * of test-mode URLs.
     */
    public void setTrafficLevel(int trafficLevel) {
        if (trafficLevel < 0) {
            return;
        }
        this.trafficLevel = trafficLevel;
    }

    public boolean isHiDpi() {
        return this.hiDpi;
    }

    public int getTrafficLevel() {
        return this.trafficLevel;
    }

    private static class TileLayerInfo {
        public String type;
        public String baseLayer;
        public String overlayLayers;

        public TileLayerInfo(String type, String baseLayer, String overlayLayers) {
            this.type = type;
            this.baseLayer = baseLayer;
            this.overlayLayers = overlayLayers;
        }
    }
}
