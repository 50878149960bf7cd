/*
 * Pairs a response stream with an integer code, both public and set by the caller.
 */
package com.nhn.android.maps.result;

import com.nhn.android.data.ResponseStream;

public class ResultInfo {

	public ResponseStream info;

	public int code;

	public ResultInfo() {
	}

}
