package com.nhn.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for the map SDK's wrapper of Google Play services' fused location, which this build
 * does not have: it takes the platform's "fused" provider when there is one.
 */
public class FusedLocationProvider implements LocationListener {
	public interface FusedLocationListener {
		void onLocationUpdate(FusedLocationProvider provider, Location location);

		void onProviderStateChanged(FusedLocationProvider provider);
	}

	private final LocationManager locationManager;
	private final FusedLocationListener listener;

	public FusedLocationProvider(Context context, FusedLocationListener listener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.listener = listener;
	}

	@SuppressWarnings("MissingPermission")
	public void startUpdates() {
		// When the platform has no provider named fused, this stub requests nothing, so the
		// listener gets no location and no provider change and is never told that updates did not
		// start; the SDK's provider gets its fixes from Google Play services instead.
		if (locationManager.getAllProviders().contains(LocationManager.FUSED_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
		}
	}

	public void stopUpdates() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		listener.onLocationUpdate(this, location);
	}

	@Override
	public void onProviderEnabled(String provider) {
		listener.onProviderStateChanged(this);
	}

	@Override
	public void onProviderDisabled(String provider) {
		listener.onProviderStateChanged(this);
	}
}
