/*
 * Downloads an image with an HTTP GET through the shared tile client and decodes it into a Bitmap.
 * The result is null when the status is not 200, when reading fails, or when the bytes are not a
 * decodable image. The response entity is consumed in the finally block on every path that got
 * one, so the connection's content is not left unread.
 */
package com.nhn.android.maps.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class RemoteBitmapLoader {
	public static Bitmap loadBitmap(String url) {
		HttpGet httpRequest = new HttpGet(url);
		HttpResponse response;
		Bitmap bm = null;
		HttpEntity entity = null;

		try {
			response = TileHttpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();

				InputStream is = null;
				try {
					is = entity.getContent();
					bm = BitmapFactory.decodeStream(is);
				} catch (IOException e) {					
                    Log.e("ImageUtilities", "Could not load image from " + url, e);
				} finally {
					StreamUtils.closeQuietly(is);
					StreamUtils.closeQuietly(null);
				}
			}

		} catch (IOException e) {
            Log.e("ImageUtilities", "Could not load image from " + url, e);
		} finally {
			try {
				if (entity != null) {
					entity.consumeContent();
				}
			} catch (IOException e) {
	            Log.e("ImageUtilities", "Could not load image from " + url, e);
			}
		}
		return bm;
	}
}
