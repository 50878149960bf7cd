package com.nhn.android.data;

import android.os.Handler;
import android.os.Message;

import com.nhn.android.maps.result.BaseResult;
import com.nhn.android.maps.tilecache.LoadResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL on its own thread, parses the body and sends the result to the handler as message
 * what; a failed request sends a LoadResult with the HTTP status, or 1024 when the network fails.
 */
public abstract class MapProjection {
	private final Handler handler;
	private final int what;

	public MapProjection(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	protected abstract BaseResult parse(InputStream in);

	public void execute(final String url) {
		new Thread("MapProjection") {
			@Override
			public void run() {
				Object result;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestProperty("User-Agent", ClientInfo.getUserAgent());
					int status = connection.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						result = new LoadResult(status, null);
					} else {
						InputStream in = connection.getInputStream();
						try {
							result = parse(in);
						} finally {
							in.close();
						}
					}
				} catch (Exception e) {
					result = new LoadResult(TaskScheduler.RESULT_NETWORK_ERROR, e.toString());
				}
				handler.sendMessage(Message.obtain(handler, what, result));
			}
		}.start();
	}
}
