package com.nhn.android.maps.tile;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
	/**
	 * Closes the stream if there is one, ignoring a failure to close.
	 */
	public static void closeQuietly(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			// nothing left to do with a stream that cannot be closed
		}
	}
}
