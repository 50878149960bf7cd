/*
 * Collects the parts of a getList response, which a parser sets one by one; getItems returns the
 * live list, and toString prints every field.
 */
package com.melvetix.push.message;

import java.util.ArrayList;

/**
 * A getList response: CMD, RESULT_CODE, RESULT_MSG and the messages of DATA.
 */
public class MessageList {
	private String command = "";
	private String resultCode = "";
	private String resultMessage = "";
	private int count;
	private ArrayList<MessageItem> items = new ArrayList<MessageItem>();

	public void setCommand(String command) {
		this.command = command;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	/** DATA holding a single message. */
	public void setItem(MessageItem item) {
		// A fresh list is made so that a list passed earlier to setItems is not changed.
		this.items = new ArrayList<MessageItem>();
		this.items.add(item);
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setItems(ArrayList<MessageItem> items) {
		// Keeps the caller's list itself, so later changes to it show here.
		this.items = items;
	}

	public ArrayList<MessageItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "CMD : " + command + ", RESULT_CODE : " + resultCode + ", RESULT_MSG : " + resultMessage
				+ ", count : " + count + ", items : " + items;
	}
}
