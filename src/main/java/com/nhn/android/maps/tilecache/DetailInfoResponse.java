/*
 * Reports the outcome of a detail request as one Message to handler, with requestId as its what. A
 * stream that arrives with reqId 1030 is parsed into a MapResult and then closed. The message
 * carries that MapResult when it has no error, a LoadResult of its error when it has one, or
 * LoadResult code 1125 when nothing was parsed. Any other outcome sends a LoadResult whose code is
 * reqId.
 */
package com.nhn.android.maps.tilecache;

import android.os.Message;

import com.nhn.android.maps.result.MapResult;

import java.io.InputStream;

class DetailInfoResponse extends TileMessageTask {	
    public DetailInfoResponse() { }
    
	@Override
	public void setResult(Object result, int payload, int reqId) {
		Message msg;
		LoadResult lr;
		if (result != null && reqId == 1030) {
			InputStream is = (InputStream)result;
			MapResult info = null;
			try {
				ResponseParser parser = new ResponseParser(is, 1);
				// Parse exceptions are swallowed, so info stays null and the 1125 branch reports
				// the failure.
				info = (MapResult)parser.parse();
			} catch (Exception ex) {
			} finally {
				try {
					is.close();
				} catch (Exception ex) {
				}
			}
			if (info != null) {
				if (info.error == null) {
					msg = Message.obtain(handler, requestId, info);
				} else {
					lr = new LoadResult(info);
					msg = Message.obtain(handler, requestId, lr);
				}
			} else {
				lr = new LoadResult(1125, null);
				msg = Message.obtain(handler, requestId, lr);
			}
		} else {
			lr = new LoadResult(reqId, null);
			msg = Message.obtain(handler, requestId, lr);
		}
		handler.sendMessage(msg);
	}
}
