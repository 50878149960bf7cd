package com.nhn.android.maps.result;

/**
 * An error of a map request: the server's code and message. Also what the map view reports as its
 * init result (null when the map started without error).
 */
public class ApiError {
	public int code;
	public String message;

	public ApiError() {
	}

	public ApiError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + ": " + message;
	}
}
