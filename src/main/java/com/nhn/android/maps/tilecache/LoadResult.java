/*
 * Holds an error code and message that are sent to handlers in place of a parsed result.
 */
package com.nhn.android.maps.tilecache;

import com.nhn.android.maps.result.BaseResult;

public class LoadResult {
	public int code;
	public String message;
	
	public LoadResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Reads result.error, so callers must pass only results whose error is set.
	 */
	public LoadResult(BaseResult result) {
        this.code = result.error.code;
        this.message = result.error.message;
    }
}
