package com.nhn.android.data;

/**
 * A request in flight at the TaskScheduler; a discarded one gets no result.
 */
public class NdriveRequest {
	public final Request request;
	public boolean discarded;

	public NdriveRequest(Request request) {
		this.request = request;
	}
}
