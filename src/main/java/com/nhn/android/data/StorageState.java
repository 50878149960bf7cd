package com.nhn.android.data;

import android.os.Environment;

import java.io.File;

public class StorageState {
	/**
	 * Whether external storage is mounted and writable.
	 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whether bytes more fit on external storage (or, with external false, on internal storage).
	 */
	public static boolean isAvailable(int bytes, boolean external) {
		if (external && !isAvailable()) {
			return false;
		}
		File dir = external ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
		return dir.getUsableSpace() > bytes;
	}
}
