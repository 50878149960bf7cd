package com.nhn.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.nhn.android.util.DebugLog;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Is get location data from Location Provider.
 */
public class NMapLocationManager implements LocationListener
{

	/** debugging flag **/
	private static boolean debugEnabled = false;

	private static boolean headerLogged = false;

	private static boolean useRecencyRules = true;

	private final List<LocationObserver> listeners = new LinkedList<LocationObserver>();

	private final LocationManager locationManager;

	/** use Location Manager-Fused Location Provider **/
	private FusedLocationProvider fusedProvider;
	/**
	 * The first fused update removes the platform updates, so only the fused source feeds
	 * locations after that. Before any seed exists, a location goes through acceptLocation's age
	 * check.
	 */
	private FusedLocationProvider.FusedLocationListener fusedListener = new FusedLocationProvider.FusedLocationListener() {

		@Override
		public void onLocationUpdate(FusedLocationProvider provider, Location location)
		{
			if (!enabled)
			{
				return;
			}

			if (!updatesStopped)
			{
				updatesStopped = true;
				locationManager.removeUpdates(NMapLocationManager.this);
			}

			if (location != null)
			{
				if (lastFix != null)
				{
					onLocationChanged(location);
					return;
				}

				final long now = Calendar.getInstance().getTime().getTime();

				acceptLocation(location, now);
			}
		}

		@Override
		public void onProviderStateChanged(FusedLocationProvider provider)
		{
			if (!enabled)
			{
				return;
			}
		}

	};

	private final Handler handler = new Handler();
	/**
	 * Tells observers onTimeout when no fix has arrived within the delay posted at enable time.
	 */
	private final Runnable timeoutTask = new Runnable()
	{

		@Override
		public void run()
		{
			if (!firstFixReceived && enabled)
			{
				notifyNoFix();
			}
		}
	};

	/**
	 * While retryPending is set, replays lastLocation once through onLocationChanged so the retry
	 * gate can judge it again.
	 */
	private final Runnable lastLocationTask = new Runnable()
	{

		@Override
		public void run()
		{
			if (retryPending && enabled)
			{
				retryPending = false;
				deliverLastLocation();
			}
		}
	};

	/**
	 * Posted for out-of-range coordinates. It delivers currentPoint through onPointChanged on the
	 * handler's thread.
	 */
	private final Runnable pendingPointTask = new Runnable()
	{

		@Override
		public void run()
		{
			if (currentPoint != null && enabled)
			{
				notifyPointChanged(currentPoint);
			}
		}

	};

	private volatile boolean enabled = false;

	/** last accepted location **/
	private volatile Location lastLocation = null;

	/** accepted location from location provider **/
	private Location lastFix;

	/** system time of last location **/
	private long lastFixTime = 0;

	/** current location data **/
	private volatile GeoPoint currentPoint = null;

	/** prevoius location data **/
	private volatile GeoPoint previousPoint = null;

	/** indicate a fix has been received in current session **/
	private volatile boolean firstFixReceived = false;

	/** quick start: retry on last location **/
	private volatile boolean retryPending = false;

	/**
	 * Set when the seed fix is at most 30 s old and not ahead of the clock. Only then can
	 * shouldAcceptFix take the seed copy.
	 */
	private boolean fixAccepted;

	/** system time of start getting user location **/
	private long enableTime = 0;

	/**
	 * Set once fused updates have replaced the platform updates, so removeUpdates is not called
	 * twice.
	 */
	private boolean updatesStopped;

	/**
	 * Minimum time interval between getting gps data[msec].<br>
	 * (1000l ==> 1sec)
	 * 
	 * @see android.location.LocationManager#requestLocationUpdates(String, long, float,
	 *      LocationListener)
	 */
	private long minTime = 1000;

	/**
	 * Minimum distance between getting gps data[m].
	 * 
	 * @see android.location.LocationManager#requestLocationUpdates(String, long, float,
	 *      LocationListener)
	 */
	private float minDistance = 1.5f;

	/**
	 * Minimum time interval between fixes to assume the first fix is stale
	 */
	private long staleFixDelay = 2000; // ms

	/**
	 * Accuracy requirement
	 */
	private float maxAccuracy = 50f;

	/**
	 * Listener for location update feedback.
	 */
	public static interface LocationObserver
	{

		/**
		 * 새로운 위치 정보를 통보한다.
		 *
		 * @param dataSource 위치정보 제공한 객체
		 * @param point 통보하는 위치정보
		 * @return true if this listener wants to remain in force; false otherwise
		 */
		public boolean onPointUpdate(NMapLocationManager dataSource, GeoPoint point);

		/**
		 * 위치정보 수신결과를 통보한다.
		 *
		 * @param manager 위치정보 제공한 객체
		 */
		public void onTimeout(NMapLocationManager manager);

		/**
		 * 새로운 위치 정보를 통보한다.
		 *
		 * @param manager 위치정보 제공한 객체
		 * @param point 통보하는 위치정보
		 */
		void onPointChanged(NMapLocationManager manager, GeoPoint point);
	}

	/**
	 * @param context The reference as an Application context.
	 */
	public NMapLocationManager(Context context)
	{
		this(context, false);
	}

	/**
	 * @param context The reference as an Application context.
	 * @param useFused use fused provider
	 */
	public NMapLocationManager(Context context, boolean useFused)
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		// Fused mode is used only when requested, on GINGERBREAD or later, and when the Play
		// services class loads. Class.forName throws when the class is missing, and platform
		// providers are used alone.
		if (useFused && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			try
			{
				final Class<?> requestClass = Class.forName("com.google.android.gms.location.LocationRequest");

				if (requestClass != null)
				{
					fusedProvider = new FusedLocationProvider(context, fusedListener);
				}
			}
			catch (Exception e)
			{
				Log.w("NMapLocationManager", "com.google.android.gms package does not found...");
			}
		}
	}

	/**
	 * fix codes: -9 last known per provider, -8 sorted candidate, -7 seed, -3 disabled, -2 invalid
	 * coordinate, -1 not better, 0 held by retry, 1 delivered. The header is logged once per
	 * process.
	 */
	private void logLocation(Location loc, int fix)
	{
		if (!debugEnabled)
		{
			return;
		}

		if (!headerLogged)
		{
			headerLogged = true;

			DebugLog.log("", "===========================");
			DebugLog.log("", "latitude,longitude,accuracy,provider,location time,current time,elapsed time,result");
		}

		long timestamp = Calendar.getInstance().getTime().getTime();

		// This uses the fix's own time, so 2500 ms after enable logs 2.5.
		double elapsedSeconds = (loc.getTime() - enableTime) / 1000d;

		// @formatter:off
		StringBuilder str = new StringBuilder();
		str.append(loc.getLatitude());
		str.append(",");
		str.append(loc.getLongitude());
		str.append(",");
		str.append(loc.getAccuracy());
		str.append(",");
		str.append(loc.getProvider());
		str.append(",");
		str.append(DebugLog.formatTime(loc.getTime(), "MM-dd HH:mm:ss"));
		str.append(",");
		str.append(DebugLog.formatTime(timestamp, "MM-dd HH:mm:ss"));
		str.append(",");
		str.append(elapsedSeconds);
		str.append(",");
		str.append(String.valueOf(fix));
		// @formatter:on

		DebugLog.log("", str.toString());
	}

	private void acceptLocation(Location loc, long timestamp)
	{
		logLocation(loc, -7);

		// A copy is kept, so shouldAcceptFix can recognise the seed by identity.
		lastFix = new Location(loc);

		long age = timestamp - loc.getTime();

		// The seed is accepted when its age is 0..30000 ms. A fix taken 12 s ago passes; one
		// stamped ahead of the clock does not.
		if ((age <= 30000) && (timestamp >= loc.getTime()))
		{
			fixAccepted = true;
		}

		onLocationChanged(lastFix);
	}

	private void notifyPointChanged(GeoPoint point)
	{
		for (LocationObserver listener : listeners)
		{
			listener.onPointChanged(this, point);
		}
	}

	/**
	 * Applies only while retryPending is set. At most maxAccuracy passes. Up to 200 m passes only
	 * after staleFixDelay from enable; earlier, the retry is reposted to fire at that point (800
	 * ms in, it reposts for 1200 ms). The seed copy needs fixAccepted.
	 */
	private boolean shouldAcceptFix(Location fix)
	{
		if (lastFix != fix || fixAccepted)
		{
			if (fix.getAccuracy() <= maxAccuracy)
			{
				return true;
			}

			if (enableTime > 0 && fix.getAccuracy() <= 200f)
			{
				long now = Calendar.getInstance().getTime().getTime();
				long firstFixElapsedTime = now - enableTime;

				if (firstFixElapsedTime > 0 && firstFixElapsedTime < staleFixDelay)
				{
					handler.removeCallbacks(lastLocationTask);
					handler.postDelayed(lastLocationTask, staleFixDelay - firstFixElapsedTime);
				}
				else
				{
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * This has side effects on lastFix. If origin is not lastFix, lastFix is cleared. If it is,
	 * any new fix beats the seed.
	 */
	private boolean isBetterLocation(Location loc, Location origin)
	{
		if (loc == null)
		{
			return false;
		}

		if (lastFix != null && origin != null)
		{
			if (lastFix != origin)
			{
				lastFix = null;
			}
			else
			{
				origin = null;
			}
		}

		if (origin == null)
		{
			// Original fix returned null, take the new one
			return true;
		}

		if (loc == origin)
		{
			// same location object
			return true;
		}

		// GPS wins, and so does anything more than 60 s after the last acceptance. A GPS origin
		// from the last 20 s is kept, and a fix more than 200 m worse is rejected.
		if (useRecencyRules)
		{
			// Gps always wins, takes priority over other providers
			if (loc.getProvider().equals(LocationManager.GPS_PROVIDER))
			{
				return true;
			}

			// Accept the new fix if the last accepted fix is older than a minute
			if (lastFixTime > 0 && Calendar.getInstance().getTime().getTime() - lastFixTime > 60000)
			{
				return true;
			}

			// Keep a GPS fix accepted within the last 20 seconds
			if (origin.getProvider().equals(LocationManager.GPS_PROVIDER) && lastFixTime > 0
					&& Calendar.getInstance().getTime().getTime() - lastFixTime < 20000)
			{
				return false;
			}

			// Reject a fix that is much less accurate
			if (loc.getAccuracy() - origin.getAccuracy() > 200)
			{
				return false;
			}

			// Reject a less accurate fix from another provider within 20 seconds of the last one
			return origin.getProvider().equals(LocationManager.GPS_PROVIDER)
					|| loc.getProvider().equals(origin.getProvider()) || lastFixTime <= 0
					|| Calendar.getInstance().getTime().getTime() - lastFixTime >= 20000
					|| !(loc.getAccuracy() - origin.getAccuracy() > 0);
		}

		// Without recency rules, fix timestamps more than 60 s apart decide first, then accuracy
		// and provider.
		long timeDelta = loc.getTime() - origin.getTime();

		boolean isSignificantlyNewer = timeDelta > 60000;
		boolean isSignificantlyOlder = timeDelta < -60000;
		boolean isNewer = timeDelta > 0;

		if (lastFixTime > 0 && Calendar.getInstance().getTime().getTime() - lastFixTime > 60000)
		{
			isSignificantlyNewer = true;
		}

		if (isSignificantlyNewer)
		{
			return true;
		}
		else if (isSignificantlyOlder)
		{
			return false;
		}

		int deltaAccuracy = (int) (loc.getAccuracy() - origin.getAccuracy());

		boolean isLessAccurate = deltaAccuracy > 0;
		boolean isMoreAccurate = deltaAccuracy < 0;
		boolean isSignificantlyLessAccurate = deltaAccuracy > 200;

		boolean isFromSameProvider = isSameProvider(loc.getProvider(), origin.getProvider());

		if (isMoreAccurate)
		{
			return true;
		}
		else if (isNewer && !isLessAccurate)
		{
			return true;
		}
		else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
		{
			return true;
		}

		return false;
	}

	/**
	 * This is asymmetric: a GPS first argument matches any provider.
	 */
	private boolean isSameProvider(String provider1, String provider2)
	{
		if (provider1 == null)
		{
			return provider2 == null;
		}

		if (provider1.equals(provider2))
		{
			return true;
		}

		if (provider1.equals(LocationManager.GPS_PROVIDER))
		{
			return true;
		}

		return false;
	}

	private void notifyNoFix()
	{
		for (LocationObserver listener : listeners)
		{
			listener.onTimeout(this);
		}
	}

	private void deliverLastLocation()
	{
		if (lastLocation != null)
		{
			onLocationChanged(lastLocation);
		}
	}

	/**
	 * Add position data listener implemented by client.
	 *
	 * @param listener it will be notified when position data is changed.
	 */
	public synchronized void addListener(LocationObserver listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}

	/**
	 * Is collection position data.
	 *
	 * @return If Location Provider is ready,then return value is true. If it's ready,collects data
	 *         periodically.
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Enables getting position data.<br>
	 *
	 * @see android.Manifest.permission#ACCESS_COARSE_LOCATION
	 * @see android.Manifest.permission#ACCESS_FINE_LOCATION
	 */
	public synchronized boolean enableMyLocation(boolean withoutLastLocation)
	{
		if (!enabled)
		{
			if (locationManager == null)
			{
				return false;
			}

			// All providers are listed, enabled or not. Only gps and network are registered, and
			// enabled becomes true only if one of them is on.
			List<String> enabledProviders = locationManager.getAllProviders();

			if (enabledProviders == null || enabledProviders.size() < 1)
			{
				return false;
			}

			long timestamp = Calendar.getInstance().getTime().getTime();

			Location locations[] = new Location[enabledProviders.size()];
			int indexLocation = 0;

			for (String provider : enabledProviders)
			{
				boolean providerEnabled = locationManager.isProviderEnabled(provider);

				if (!provider.equals(LocationManager.GPS_PROVIDER) && !provider.equals(LocationManager.NETWORK_PROVIDER))
				{
					continue;
				}
				else
				{
					locationManager.requestLocationUpdates(provider, minTime, minDistance, this);

					if (providerEnabled)
					{
						enabled = true;

						Location loc = locationManager.getLastKnownLocation(provider);

						if (loc != null)
						{
							logLocation(loc, -9);
						}

						if (loc != null && !withoutLastLocation)
						{
							try
							{
								locations[indexLocation++] = loc;
							}
							catch (Exception e)
							{
								Log.w("NMapLocationManager", "enableMyLocation: Couldn't get provider for " + provider);
								continue;
							}
						}
					}
				}
			}

			if (!enabled)
			{
				// Drops the registrations made in the loop above.
				locationManager.removeUpdates(this);
				Log.w("NMapLocationManager", "enableMyLocation: None of the desired Location Providers are available.");
			}
			else
			{
				enableTime = Calendar.getInstance().getTime().getTime();

				retryPending = true;

				if (retryPending)
				{
					// Retries after staleFixDelay + 3000, which is 5000 ms by default.
					handler.postDelayed(lastLocationTask, staleFixDelay + 3000L);
				}

				// State is reset before seeding, so the best last-known fix is judged against
				// nothing.
				lastLocation = null;
				lastFixTime = 0;
				lastFix = null;

				fixAccepted = false;

				handler.postDelayed(timeoutTask, 15000L);

				Location best = null;

				if (indexLocation > 0)
				{
					// Candidates are sorted by fix time before the pairwise comparison.
					Arrays.sort(locations, 0, indexLocation, new LocationAgeComparator());

					for (int i = 0; i < indexLocation; i++)
					{
						Location loc = locations[i];

						if (loc != null)
						{
							logLocation(loc, -8);
						}

						if (isBetterLocation(loc, best))
						{
							best = loc;
						}
					}
				}

				if (best != null)
				{
					acceptLocation(best, timestamp);
				}

				if (fusedProvider != null)
				{
					updatesStopped = false;
					fusedProvider.startUpdates();
				}
			}
		}
		else
		{
			// When already enabled, this replays the last location, or restarts the 15 s timeout
			// while still waiting.
			if (hasCurrentPoint() && lastLocation != null)
			{
				onLocationChanged(lastLocation);
			}
			else if (!firstFixReceived)
			{
				handler.removeCallbacks(timeoutTask);
				handler.postDelayed(timeoutTask, 15000L);
			}
		}
		return enabled;
	}

	/**
	 * Disables getting position data.
	 * 
	 * @see android.Manifest.permission#ACCESS_COARSE_LOCATION
	 * @see android.Manifest.permission#ACCESS_FINE_LOCATION
	 */
	public synchronized void disableMyLocation()
	{
		if (enabled)
		{
			if (locationManager == null)
			{
				return;
			}

			if (!updatesStopped)
			{
				locationManager.removeUpdates(this);
			}

			if (fusedProvider != null)
			{
				fusedProvider.stopUpdates();
			}

			enabled = false;

			currentPoint = null;
			previousPoint = null;

			firstFixReceived = false;

			handler.removeCallbacks(timeoutTask);

			retryPending = false;

			handler.removeCallbacks(lastLocationTask);
		}
	}

	/**
	 * If collected position data.
	 *
	 * @return when position data is exist,then returned value is true.
	 */
	public boolean hasCurrentPoint()
	{
		return currentPoint != null;
	}

	/**
	 * Fire location data processed with this.
	 * 
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public synchronized void onLocationChanged(Location loc)
	{
		// Invalid coordinates still set currentPoint, but only through a posted onPointChanged.
		// lastLocation is left unchanged for them.
		if (!enabled)
		{
			logLocation(loc, -3);

			return;
		}
		else if (!CoordinateUtils.isValidCoordinate(loc.getLongitude(), loc.getLatitude()))
		{
			Log.w("NMapLocationManager", "onLocationChanged: " + "Invalid location=" + loc.getLongitude() + ", "
					+ loc.getLatitude() + ", " + "accuracy=" + loc.getAccuracy());

			currentPoint = new GeoPoint(loc.getLongitude(), loc.getLatitude());
			handler.post(pendingPointTask);

			logLocation(loc, -2);

			return;
		}
		else if (!isBetterLocation(loc, lastLocation))
		{
			logLocation(loc, -1);

			return;
		}

		// This is recorded before the retry gate, so a held fix can be replayed later by
		// lastLocationTask.
		lastLocation = loc;
		lastFixTime = Calendar.getInstance().getTime().getTime();

		if (retryPending)
		{
			if (!shouldAcceptFix(loc))
			{
				logLocation(loc, 0);

				return;
			}

			retryPending = false;
			handler.removeCallbacks(lastLocationTask);
		}

		if (!firstFixReceived)
		{
			firstFixReceived = true;
			handler.removeCallbacks(timeoutTask);
		}

		previousPoint = currentPoint;
		currentPoint = new GeoPoint(loc.getLongitude(), loc.getLatitude());

		// An observer that returns false is removed through the iterator during delivery.
		for (Iterator<LocationObserver> it = listeners.iterator(); it.hasNext();)
		{
			LocationObserver listener = it.next();
			boolean result = listener.onPointUpdate(this, currentPoint);

			if (!result)
			{
				it.remove();
			}
		}

		logLocation(loc, 1);
	}

	/**
	 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(String provider)
	{
	}

	/**
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(String provider)
	{
	}

	/**
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int,
	 *      android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	/**
	 * Compares locations only by getTime().
	 */
	private class LocationAgeComparator implements Comparator
	{

		LocationAgeComparator()
		{
		}

		public int compareByTime(Location loc1, Location loc2)
		{
			long time1 = loc1.getTime();
			long time2 = loc2.getTime();

			if (time1 < time2)
			{
				return -1;
			}

			if (time2 == time1)
			{
				return 0;
			}

			return 1;
		}

		@Override
		public int compare(Object obj1, Object obj2)
		{
			return compareByTime((Location) obj1, (Location) obj2);
		}

	}
}
