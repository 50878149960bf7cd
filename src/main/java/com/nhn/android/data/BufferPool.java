/*
 * Cuts one direct allocation into a fixed number of equal buffers and hands them out one at a
 * time, blocking callers while none are free. acquire and release share the pool list as their
 * monitor, and each release wakes one waiting acquirer.
 */
package com.nhn.android.data;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * data buffer 제공을 위한 ByteBuffer class 
 */

public class BufferPool {

	private final ArrayList<ByteBuffer> pool;
	private int bufferCount = 5;
	private int bufferSize = 8192;

	public BufferPool(int count, int size) {
		bufferCount = count;
		bufferSize = size;

		pool = new ArrayList<ByteBuffer>();
		allocate();

	}

	private void allocate() {
		// Example: count 5 and size 8192 give 40960 bytes; the slices cover [0,8192), [8192,16384)
		// and so on, and all share this memory.
		ByteBuffer buffer = ByteBuffer.allocateDirect(bufferCount * bufferSize);
		int position = 0;
		for (int i = 0; i < bufferCount; i++) {

			position = position + bufferSize;
			// Setting the limit before slice() makes each slice exactly bufferSize bytes, starting
			// at the current position.
			buffer.limit(position);
			pool.add(buffer.slice());
			buffer.position(position);
		}
	}

	public ByteBuffer acquire() {

		final ByteBuffer buffer;
		synchronized (pool) {
			while (pool.size() == 0) {
				try{
					pool.wait();
				}catch (InterruptedException e) {
					Log.e("BufferPool", "poolArray can't wait~");
					// An interrupt ends the wait with null, so callers must check the result.
					return null;
				}
			}

			buffer = pool.remove(0);
		}
		// clear resets position and limit, so a buffer that was used earlier comes back with its
		// full capacity.
		buffer.clear();

		return buffer;
	}

	public void release(ByteBuffer buffer) {
		synchronized (pool) {
			pool.add(buffer);
			pool.notify();
		}

	}

}
