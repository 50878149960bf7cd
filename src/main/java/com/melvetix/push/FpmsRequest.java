/*
 * Mutable carrier for one push request and, after the round trip, its response body: string
 * parameters sit in a map, while the command and the raw response are set on their own.
 */
package com.melvetix.push;

import java.util.HashMap;
import java.util.Map;

public class FpmsRequest {
	protected Map<String, String> params;
	protected String id;
	protected String command;
	protected String callback;
	/**
	 * Null until setResponse is called; onResponse reads null as a connection error.
	 */
	protected String response;

	public FpmsRequest() {
		params = new HashMap<String, String>();
		id = "";
		command = "";
		callback = "";
	}

	public String getId() {
		return this.id;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getCommand() {
		return this.command;
	}

	public String getCallback() {
		return this.callback;
	}

	public Map<String, String> getParams() {
		return this.params;
	}

	public void putParam(String key, String val) {
		this.params.put(key, val);
	}

	public String getParam(String key) {
		// A missing key, or one stored with null, gives "", so callers can compare without null
		// checks.
		if (this.params.get(key) == null)
			return "";
		return this.params.get(key);
	}

	public String getResponse() {
		return this.response;
	}

	public void setResponse(String result) {
		this.response = result;
	}

	@Override
	public String toString() {
		StringBuffer sBuffer = new StringBuffer("");
		sBuffer.append("ID : ");
		sBuffer.append(id);
		sBuffer.append(", Command : ");
		sBuffer.append(command);
		sBuffer.append(", Callback :  ");
		sBuffer.append(callback);
		sBuffer.append(", Arguments :  ");
		sBuffer.append(params.toString());
		return sBuffer.toString();
	}
}
