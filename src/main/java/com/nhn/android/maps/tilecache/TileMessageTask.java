/*
 * Base request for tile work queued through the data layer. It carries the reply Handler, request
 * id and type, a URL that serves as the key, and a payload, and subclasses override setResult to
 * act on the response. createTask maps a type number to a subclass, and then setup,
 * setupWithPayload, setupVersionRequest or init fills the fields. The base setResult does nothing.
 */
package com.nhn.android.maps.tilecache;

import android.os.Handler;

import com.nhn.android.data.ClientInfo;
import com.nhn.android.data.Request;

public class TileMessageTask implements Request {
    public Handler handler;
    public int requestId;
    public int requestType;
    public String url;
    public long timestamp;
    public Object payload;
	/**
	 * Reported by getPriority; setupWithPayload sets it to Integer.MAX_VALUE, and otherwise it
	 * stays 0.
	 */
	public int maxAge;

    public TileMessageTask() {
    }

    /**
     * Type numbers 0, 1, 2, 8, 12, 54 and 101 map to DetailInfoResponse, TileInfoResponse,
     * XmlInfoResponse, ResetStreamHandler, TileTaskDispatcher, TileCacheClearHandler and
     * PendingRequestFilter. Any other number returns null, so callers must check the result.
     */
    public static TileMessageTask createTask(int requestType) {
        TileMessageTask task = null;
        switch(requestType) {
            case 2: {
                task = new XmlInfoResponse();
                break;
            }
            case 0: {
                task = new DetailInfoResponse();
                break;
            }
            case 1: {
                task = new TileInfoResponse();
                break;
            }
            case 8: {
                task = new ResetStreamHandler();
                break;
            }
            case 54: {
                task = new TileCacheClearHandler();
                break;
            }
            case 12: { 
            	task = new TileTaskDispatcher();
            	break;
            }
            case 101: {
            	task = new PendingRequestFilter();
            	break;
            }
            default: {
                task = null;
            }
        }

        return task;
    }

    /**
     * Adds the API key id as one more query parameter, so url must already contain a query part.
     */
    static String appendApiKey(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("&X-NCP-APIGW-API-KEY-ID=");
        builder.append(ClientInfo.apiKeyId);
        return builder.toString();
    }

    /**
     * The URL doubles as the request key; of the methods here, only init with type 8 and
     * setupVersionRequest with type 1 set it.
     */
    @Override
    public String getKey() {
        return this.url;
    }

    @Override
    public int getType() {
        return this.requestType;
    }

    /**
     * Stores the wrapped request as payload, and for type 8 copies its key so that getKey returns
     * the same key.
     */
    public void init(int requestType, Request request) {
        this.requestType = requestType;
        this.payload = request;
        if(requestType == 8) {
            this.url = request.getKey();
        }
    }

    @Override
    public void setResult(Object result, int payload, int reqId) {
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setup(Handler handler, int requestId, int requestType) {
        this.handler = handler;
        this.requestId = requestId;
        this.requestType = requestType;
    }

    /**
     * Only requestType 1 builds a URL; other types leave url as it was. With an API key id, the
     * URL uses the gateway host and mapInfo path plus app URL and target parameters; without one,
     * it uses mapHost and the XML path. Both branches then add the output, caller and key
     * parameters.
     */
    public void setupVersionRequest(Handler handler, int requestId, int requestType, int type) {
        StringBuilder builder;
        String versionCheckUrl;
        this.handler = handler;
        this.requestId = requestId;
        this.requestType = requestType;
        if(requestType == 1) {
            builder = new StringBuilder();
            builder.append(ClientInfo.scheme);
            if (ClientInfo.apiKeyId != null) {
                builder.append(ClientInfo.apiGatewayHost);
                builder.append("/map-mobile/v1-onetile/mapInfo");
                builder.append("?request=getVersion&apiVersion=2.0&device=android");
                builder.append("&url=");
                builder.append(ClientInfo.getAppUrl());
                builder.append("&target=map&type=ANDROID");
            } else {
            	builder.append(ClientInfo.mapHost);
            	builder.append("/__extservice__/map/visMapInfo.xml");
            	
            	builder.append("?request=getVersion&apiVersion=2.0&device=android");
            	
            }
            
            builder.append("&output=xml&caller=");
            builder.append(ClientInfo.caller);
            versionCheckUrl = TileMessageTask.appendApiKey(builder.toString());
            this.url = versionCheckUrl;
        }
    }

    @Override
    public int getPriority() {
        return this.maxAge;
    }

	/**
	 * The int payload is boxed into an Integer, which TileCacheClearHandler casts back.
	 */
	public void setupWithPayload(Handler handler, int requestId,
			int requestType, int payload) {
        this.handler = handler;
        this.requestId = requestId;
        this.requestType = requestType;
        this.maxAge = Integer.MAX_VALUE;
        this.payload = payload;
	}

	@Override
	public int getId() {
		return requestId;
	}

	/**
	 * Always null, because the URL is exposed through getKey instead.
	 */
	@Override
	public String getUrl() {
		return null;
	}
}
