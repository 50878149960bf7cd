/*
 * Holds one message's JSON; load keeps the given object itself, not a copy.
 */
package com.melvetix.push.message;

import org.json.JSONObject;

/**
 * One message of a getList response.
 */
public class MessageItem {
	private JSONObject data = new JSONObject();

	public void load(JSONObject json) {
		this.data = json;
	}

	public String getEventName() {
		// optString yields an empty string when EVENT_NAME is missing.
		return data.optString("EVENT_NAME");
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
