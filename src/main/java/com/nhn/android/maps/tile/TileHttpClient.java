/*
 * Sends tile requests through a single default Apache HTTP client, built once when the class loads
 * and reused by every caller of execute.
 */
package com.nhn.android.maps.tile;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * The one HTTP client that tile downloads share.
 */
public class TileHttpClient {
	private static final HttpClient client = HttpClients.createDefault();

	public static HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}
}
