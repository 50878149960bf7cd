/*
 * Base for parsed results; error is filled when a response carried an error instead of data.
 */
package com.nhn.android.maps.result;

public class BaseResult {
	
	public ApiError error;

}
