/*
 * Declares a callback taking an AddressInfo result and an ApiError.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.result.AddressInfo;
import com.nhn.android.maps.result.ApiError;

public class MapListeners {
	public interface ResultListener {
		void onResult(AddressInfo address, ApiError error);
	}
}
