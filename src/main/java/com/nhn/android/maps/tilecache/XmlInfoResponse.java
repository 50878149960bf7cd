/*
 * Follows the DetailInfoResponse reply pattern but for an AddressInfo. A stream that arrives with
 * reqId 1030 is parsed with ResponseParser argument 2 and then closed. It is sent to handler as
 * the AddressInfo, as a LoadResult of its error, or as LoadResult 1125 when nothing was parsed;
 * any other outcome sends a LoadResult whose code is reqId.
 */
package com.nhn.android.maps.tilecache;

import android.os.Message;

import com.nhn.android.maps.result.AddressInfo;

import java.io.InputStream;

class XmlInfoResponse extends TileMessageTask {	
    public XmlInfoResponse() { }
    
	@Override
	public void setResult(Object result, int payload, int reqId) {
		Message msg;
		LoadResult lr;
		if (result != null && reqId == 1030) {
			InputStream is = (InputStream)result;
			AddressInfo info = null;
			try {
				ResponseParser parser = new ResponseParser(is, 2);
				info = (AddressInfo)parser.parse();
			} catch (Exception ex) {
			} finally {
				try {
					is.close();
				} catch (Exception e) {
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
