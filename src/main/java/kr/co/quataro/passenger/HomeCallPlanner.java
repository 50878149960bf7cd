/*
 * Keeps the departure and destination chosen on the home screen and turns them into either a
 * direct call screen or a quick call dialog, both gated on the departure's address. The places are
 * plain fields set by the caller, or overwritten when the quick call dialog is confirmed. The
 * current-place lookup reads the network provider's last fix, stores it in preferences,
 * reverse-geocodes it through the Naver Retrofit service built in the constructor and hands the
 * result to a listener. With no cached fix it waits for one location update and starts over.
 */
package kr.co.quataro.passenger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.List;

import kr.co.quataro.passenger.api.ApiClient;
import kr.co.quataro.passenger.api.GeocodeService;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.dialog.DialogQuickCall;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.dialog.ModelDialogQuickCall;
import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;
import kr.co.quataro.passenger.taxi.quickcall.QuickCallWaitingActivity;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.util.DebugLogger;

public class HomeCallPlanner implements CallPlanner {

	private ModelPlace destination;
	private ModelPlace departure;

	HomeActivity activity;
	private Retrofit retrofit;
	private GeocodeService apiService;

	/**
	 * Runs when the dialog is confirmed. The places edited in the dialog replace the planner's own
	 * before the waiting screen starts, so later getDeparture and getDestination calls match what
	 * was called. The whole dialog model travels under the "info" extra.
	 */
	private DialogQuickCall.ConfirmListener quickCallListener = new DialogQuickCall.ConfirmListener() {
		@Override
		public void onCallConfirmed(ModelDialogQuickCall callModel) {
			departure = callModel.getPlaceDeparture();
			destination = callModel.getPlaceDestination();
			Intent intent = new Intent(activity, QuickCallWaitingActivity.class);
			Bundle bundle = new Bundle();
			ModelCallWaitingInfo info = new ModelCallWaitingInfo();
			info.setModel(callModel);
			bundle.putParcelable("info", info);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	};


	public HomeCallPlanner(HomeActivity activity) {
		this.activity = activity;
		// The geocode service must exist before requestCurrentPlace runs, so it is built here
		// rather than on first use.
		initialize();
	}

	public void initialize() {
		initApiService();
	}

	private void initApiService() {
		retrofit = ApiClient.getInstance().getNaverRetrofit();
		apiService = retrofit.create(GeocodeService.class);
	}

	// Calls are only supported for departures in Seoul
	private boolean isAreaSupported() {
		// A null departure, or one with no address, counts as unsupported, so both call paths show
		// the area error instead.
		if (departure == null) {
			return false;
		}
		String address = departure.getAddress();
		return address != null && address.startsWith("서울특별시");
	}

	@Override
	public void startDirectCall() {
		if (!isAreaSupported()) {
			Toast.makeText(activity, R.string.dialog_area_error, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, DirectCallActivity.class);
		Bundle bundle = new Bundle();
		ModelDirectCallInfo info = new ModelDirectCallInfo();
		// Only the departure is checked; the destination is passed through as it is, null
		// included.
		info.setPlaceDeparture(departure);
		info.setPlaceDestination(destination);
		bundle.putParcelable("info", info);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void showQuickCallDialog() {
		if (!isAreaSupported()) {
			Toast.makeText(activity, R.string.dialog_area_error, Toast.LENGTH_SHORT).show();
			return;
		}
		DialogQuickCall dialog = new DialogQuickCall(activity, quickCallListener);
		ModelDialogQuickCall modelDialogQuickCall = new ModelDialogQuickCall();
		modelDialogQuickCall.setPlaceDestination(destination);
		modelDialogQuickCall.setPlaceDeparture(departure);
		// The dialog starts with four taxi options, the first two pre-selected, and no extra fee,
		// with the current departure and destination loaded into the same model.
		boolean[] taxiSelected = {true, true, false, false};
		modelDialogQuickCall.setTaxiSelected(taxiSelected);
		modelDialogQuickCall.setExtraFee(0);
		dialog.loadCallModel(modelDialogQuickCall);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public boolean isRouteSet() {
		return departure != null && destination != null;
	}

	@Override
	public void setDeparture(ModelPlace place) {
		this.departure = place;
	}

	@Override
	public void setDestination(ModelPlace place) {
		this.destination = place;
	}

	@Override
	public ModelPlace getDeparture() {
		return departure;
	}

	@Override
	public ModelPlace getDestination() {
		return destination;
	}

	@Override
	public void requestCurrentPlace(final OnPlaceSelectedListener listener) {
		// Needs either fine or coarse location; with neither, it returns without calling the
		// listener.
		if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		final ModelPlace place = new ModelPlace();
		final LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		// Only the network provider is read, and any non-null fix is used however old it is.
		final Location loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (loc != null) {
			double longitude = loc.getLongitude();
			double latitude = loc.getLatitude();

			// These are stored as floats; the response handler uses the captured fix instead.
			AppPreferences.getInstance().setLongitude((float) longitude);
			AppPreferences.getInstance().setLatitude((float) latitude);

			RequestModelCoordToAddress request = new RequestModelCoordToAddress();
			request.setCoords(loc);
			// DataModel.getMap turns the request model into the parameter map the service call
			// takes.
			Call<ResponseModelCoordToAddress> call = apiService.reverseGeocode(DataModel.getMap(request));

			// Runs asynchronously. An unsuccessful status, an empty body, an empty result list or
			// a network failure each end it without calling the listener.
			call.enqueue(new Callback<ResponseModelCoordToAddress>() {
				@Override
				public void onResponse(Call<ResponseModelCoordToAddress> call, Response<ResponseModelCoordToAddress> response) {
					if (!response.isSuccessful()) {
						return;
					}
					ResponseModelCoordToAddress responseModel = response.body();
					if (responseModel == null) {
						return;
					}
					List<ResponseModelCoordToAddress.Results> data = responseModel.getResults();

					if (data.isEmpty()) {
						return;
					}

					// The last "admcode" result gives the administrative address
					String address = "";
					// Each admcode entry joins area1 through area4 with single spaces and
					// overwrites any earlier one. With three results where the second and third
					// are admcode, only the third is kept; with no admcode entry, the place gets
					// no area names.
					for (int i = 0; i < data.size(); i++) {
						if ("admcode".equals(data.get(i).getName())) {
							address = data.get(i).getRegion().getArea1().getName() + " ";
							address += data.get(i).getRegion().getArea2().getName() + " ";
							address += data.get(i).getRegion().getArea3().getName() + " ";
							address += data.get(i).getRegion().getArea4().getName();
						}
					}
					double longitude = loc.getLongitude();
					double latitude = loc.getLatitude();
					place.setName(address);
					place.setAddress(address);
					// The coordinates come from the fix captured before the request, at full
					// double precision, longitude first.
					place.setCoord(new com.nhn.android.maps.tiletype.GeoPoint(longitude, latitude));
					if (listener != null) {
						// Every place from this path is reported with the second argument false.
						listener.onPlaceSelected(place, false);
					}
				}

				@Override
				public void onFailure(Call<ResponseModelCoordToAddress> call, Throwable t) {

				}
			});

		} else {
			// No cached location yet: wait for one update, then try again
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, new LocationListener() {

				@Override
				public void onLocationChanged(Location location) {
					DebugLogger.logDebugWithTag("onLocationChanged", "long=" + location.getLongitude() + ", lati=" + location.getLatitude());
					// The listener removes itself on the first update, so each request triggers at
					// most one re-run.
					locationManager.removeUpdates(this);
					// The re-run reads getLastKnownLocation again instead of using the location
					// delivered here, and repeats the permission check.
					requestCurrentPlace(listener);
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					DebugLogger.logDebugWithTag("onStatusChanged", provider);
				}

				@Override
				public void onProviderEnabled(String provider) {
					DebugLogger.logDebugWithTag("onProviderEnabled", provider);
				}

				@Override
				public void onProviderDisabled(String provider) {
					DebugLogger.logDebugWithTag("onProviderDisabled", provider);
				}

			});
		}
	}
}
