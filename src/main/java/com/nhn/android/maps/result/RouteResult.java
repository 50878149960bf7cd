/*
 * Result whose route holds a VersionData created with the object and never replaced.
 */
package com.nhn.android.maps.result;

import com.nhn.android.maps.tilecache.VersionData;

public class RouteResult extends BaseResult {
	public final VersionData route;
	
	public RouteResult() {
		this.route = new VersionData();
	}
}
