/*
 * Walks a Vector of queued NdriveRequest objects from the last one to the first and sets discarded
 * on those whose wrapped request matches the id or type filter. Once cancel has been called, it
 * sets discarded on every one. Requests with no wrapped request are skipped. A filter or cancel
 * must be set before setResult runs, and includeAll decides whether marking goes on past the first
 * match.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.data.NdriveRequest;
import com.nhn.android.util.ArgumentChecks;

import java.util.Vector;

class PendingRequestFilter extends TileMessageTask {
	private int idFilter = -1;
	private int typeFilter = -1;
	private boolean includeAll;
	private boolean cancelled;
	
	/**
	 * A value of -1 turns off the id or type test. The method returns the flag as it now stands,
	 * so a request already marked counts as a match.
	 */
	private boolean matches(NdriveRequest r) {
		if (cancelled) {
			r.discarded = true;
		}
		if (idFilter != -1 && r.request.getId() == idFilter) {
			r.discarded = true;
		}
		if (typeFilter != -1 && r.request.getType() == typeFilter) {
			r.discarded = true;
		}
		return r.discarded;
	}
	
	/**
	 * includeAll is shared, so whichever of setIdFilter and setTypeFilter runs last decides it.
	 */
	public void setIdFilter(int id, boolean includeAll) {
		this.idFilter = id;
		this.includeAll = includeAll;
	}

	public void setTypeFilter(int type, boolean includeAll) {
		this.typeFilter = type;
		this.includeAll = includeAll;
	}

	public void cancel() {
		cancelled = true;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void setResult(Object result, int payload, int reqId) {
		if (!ArgumentChecks.isValid(result)) {
			return;
		}
		
		Vector<NdriveRequest> v = (Vector<NdriveRequest>) result;
		for (int i = v.size() - 1; i >= 0; --i) {
			NdriveRequest r = v.get(i);
			if (r.request == null) {
				continue;
			}
			boolean filtered = matches(r);
			if (filtered && !cancelled) {
				// Without includeAll, only the match with the highest index is marked; after
				// cancel, the loop never stops early.
				if (!includeAll) break;
			}
		}
	}
}
