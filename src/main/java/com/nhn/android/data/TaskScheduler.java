package com.nhn.android.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Runs the requests of its queues on worker threads: each request's key is a URL that is read,
 * and the request gets the body as a ResponseStream with the HTTP status and 1030, or null and
 * 1024 when the network fails.
 */
public class TaskScheduler {
	public static final int RESULT_OK = 1030;
	public static final int RESULT_NETWORK_ERROR = 1024;

	private final int threadsPerQueue;
	private final List<Thread> threads = new ArrayList<Thread>();
	private final Vector<NdriveRequest> running = new Vector<NdriveRequest>();
	private volatile boolean stopped;

	public TaskScheduler(int threadsPerQueue) {
		this.threadsPerQueue = threadsPerQueue;
	}

	public synchronized void addQueue(final RequestQueue queue) {
		for (int i = 0; i < threadsPerQueue; i++) {
			Thread thread = new Thread("TaskScheduler") {
				@Override
				public void run() {
					while (!stopped) {
						try {
							queue.waitForItem();
						} catch (InterruptedException e) {
							return;
						}
						Object item = queue.poll();
						if (item instanceof Request) {
							execute((Request) item);
						}
					}
				}
			};
			thread.setDaemon(true);
			threads.add(thread);
			thread.start();
		}
	}

	private void execute(Request request) {
		NdriveRequest entry = new NdriveRequest(request);
		running.add(entry);
		Object result = null;
		int status = 0;
		int code = RESULT_NETWORK_ERROR;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getKey()).openConnection();
			connection.setRequestProperty("User-Agent", ClientInfo.getUserAgent());
			status = connection.getResponseCode();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			result = new ResponseStream(body.toByteArray(), 0, body.size());
			code = RESULT_OK;
		} catch (Exception e) {
			result = null;
		}
		running.remove(entry);
		if (!entry.discarded) {
			request.setResult(result, status, code);
		}
	}

	/**
	 * Hands the request the requests in flight; those it marks discarded get no result.
	 */
	public void schedule(Request request) {
		if (request != null) {
			request.setResult(running, 0, 0);
		}
	}

	public synchronized void stop() {
		stopped = true;
		for (Thread thread : threads) {
			thread.interrupt();
		}
		threads.clear();
	}
}
