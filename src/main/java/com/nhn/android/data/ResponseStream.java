package com.nhn.android.data;

import java.io.ByteArrayInputStream;

/**
 * A downloaded or stored tile as a stream over its bytes; offset is where the body starts.
 * reset() goes back to that start.
 */
public class ResponseStream extends ByteArrayInputStream {
	public final int offset;

	public ResponseStream(byte[] data, int offset, int length) {
		super(data, offset, length);
		this.offset = offset;
	}

	public byte[] getData() {
		return buf;
	}
}
