/*
 * Reports the outcome of a tile-info request as one Message to handler, with requestId as its
 * what. A stream that arrives with reqId 1030 is SAX-parsed into a RouteResult and then closed. An
 * error-free result is converted to a MapResult of comma-joined tile URLs, an error becomes a
 * LoadResult of that error, and an empty parse becomes LoadResult 1125. Any other outcome sends a
 * LoadResult whose code is reqId, so receivers tell success from failure by the class of the
 * object.
 */
package com.nhn.android.maps.tilecache;

import android.os.Message;

import com.nhn.android.maps.result.MapResult;
import com.nhn.android.maps.result.RouteResult;

import java.io.InputStream;

class TileInfoResponse extends TileMessageTask {	
    public TileInfoResponse() { }
    
    /**
     * If assignLayerUrls returns false, the new MapResult is returned with its URL fields
     * untouched. Otherwise each layer list is joined with MapResult.joinUrls: the 256 path list
     * becomes mergedUrls and the 512 path list becomes hiDpiUrls.
     */
    private MapResult toMapResult(RouteResult src) {
        MapResult mbtiles = new MapResult();
        VersionData data = src.route;
        if (data.assignLayerUrls()) {
            mbtiles.tileUrls.vectorUrls = MapResult.joinUrls(data.blVcHbUrls);
            mbtiles.tileUrls.overlayUrls = MapResult.joinUrls(data.olStHbUrls);
            mbtiles.tileUrls.satelliteUrls = MapResult.joinUrls(data.blStBgUrls);
            mbtiles.tileUrls.trafficUrls = MapResult.joinUrls(data.rtsUrls);
            mbtiles.tileUrls.bicycleUrls = MapResult.joinUrls(data.olBcHbUrls);
            mbtiles.tileUrls.panoramaUrls = MapResult.joinUrls(data.olPnRdUrls);
            mbtiles.tileUrls.mergedUrls = MapResult.joinUrls(data.path256Urls);
            mbtiles.tileUrls.hiDpiUrls = MapResult.joinUrls(data.path512Urls);
        }
        return mbtiles;
    }
    
	@Override
	public void setResult(Object result, int payload, int reqId) {
        Object lr;
        if (result != null && reqId == 1030) {
            SaxResponseParser parser;
            InputStream is = (InputStream)result;
            RouteResult data = null;
            try {
                parser = new SaxResponseParser(is, 1);
                data = (RouteResult)parser.parse();
            } catch (Exception ex) {
            } finally {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            if (data != null) {
                if (data.error == null) {
                    lr = this.toMapResult(data);
                } else {
                    lr = new LoadResult(data);
                }
            } else {
                lr = new LoadResult(1125, null);
            }
        } else {
        	lr = new LoadResult(reqId, null);
        }
        Message msg = Message.obtain(handler, requestId, lr);
        handler.sendMessage(msg);
    }
}
