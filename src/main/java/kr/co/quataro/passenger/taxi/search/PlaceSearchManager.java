/*
 * Coordinates the place-search screens through one shared instance. A caller opens a search screen
 * through a picker method, which pushes its OnPlaceSelectedListener, and the screen pushes itself
 * through attachActivity, so the two stacks grow together and their newest entries belong to the
 * screen on top. Keyword searches go to the POI search API, and the converted list is handed back
 * to the screen that asked. A pick can come from the list, from a returned intent, or from the
 * device's network location turned into an address. It passes a region check, then reaches the top
 * callback, after which that screen is popped and finished.
 */
package kr.co.quataro.passenger.taxi.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.nhn.android.maps.tiletype.GeoPoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.ApiClient;
import kr.co.quataro.passenger.api.GeocodeService;
import kr.co.quataro.passenger.api.TmoneyApi;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;
import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.tmoney.RequestModelPoiSearch;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPoiSearch;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class PlaceSearchManager implements SearchPlaceView {
    /**
     * Created lazily by getInstance and never reset here, so the stacks below are shared by every
     * caller.
     */
    private static PlaceSearchManager instance;
    /**
     * Open search screens, oldest first. The last element is the top screen that getTopContext,
     * clearSearch, showMessage, rejectIfUnsupported and finishWithPlace act on, so these need at
     * least one attached screen.
     */
    private List<SearchPlaceActivity> activities = new ArrayList<>();
    /**
     * Callbacks pushed by the picker methods before their screen starts. Entry i is expected to
     * belong to activities entry i, which is how detachActivity and finishWithPlace pop them
     * together.
     */
    private List<OnPlaceSelectedListener> resultCallbacks = new ArrayList<>();
    /**
     * Screens that receive keyword results. An entry is removed in detachActivity but not in
     * finishWithPlace.
     */
    private List<PlaceListListener> placeListeners = new ArrayList<>();

    private Retrofit taxiRetrofit;
    private Retrofit naverRetrofit;
    private TmoneyApi taxiService;
    private GeocodeService naverService;

    /**
     * The one outstanding location-updates registration from clearSearch, together with the screen
     * that started it, kept so it can be cancelled when that screen detaches or a new wait begins.
     */
    private LocationManager pendingLocationManager;
    private LocationListener pendingLocationListener;
    private SearchPlaceActivity pendingLocationActivity;

    // Constructor
    private PlaceSearchManager() {
        initialize();
    }

    /**
     * Returns the shared instance, building it and its API services on the first call.
     */
    public static PlaceSearchManager getInstance() {
        if(instance == null) {
            instance = new PlaceSearchManager();
        }
        return instance;
    }

    private Context getTopContext() {
        return this.activities.get(this.activities.size() - 1);
    }

    /**
     * 객체의 상태를 초기화 한다.
     */
    public void initialize() {
        // Run once by the constructor; a later call rebuilds the Retrofit services from ApiClient.
        initDefaults();
        initServices();
    }

    private void initDefaults() {

    }

    private void initServices() {
        // The client from getOrangeRetrofit serves POI search, and the Naver client serves reverse
        // geocoding in clearSearch.
        this.taxiRetrofit = ApiClient.getInstance().getOrangeRetrofit();
        this.naverRetrofit = ApiClient.getInstance().getNaverRetrofit();

        this.taxiService = taxiRetrofit.create(TmoneyApi.class);
        this.naverService = naverRetrofit.create(GeocodeService.class);
    }

    @Override public void attachActivity(SearchPlaceActivity activity) {
        // The screen is pushed both as a stack entry and as a result listener. Its callback must
        // already be pushed by a picker method so the indexes line up.
        this.activities.add(activity);
        this.placeListeners.add(activity);
    }

    /**
     * A screen leaves the stacks when it closes, with or without a pick, together with its
     * callback, so results and picks go to the screen that is still open.
     */
    public void detachActivity(SearchPlaceActivity activity) {
        this.placeListeners.remove(activity);
        // The index is -1 when finishWithPlace has already popped this screen and its callback, so
        // nothing is removed twice.
        int index = this.activities.indexOf(activity);
        if (index >= 0) {
            this.activities.remove(index);
            this.resultCallbacks.remove(index);
        }
        // A location wait started by this screen is cancelled so its listener does not act after
        // the screen has closed.
        if (activity == this.pendingLocationActivity) {
            releaseLocationUpdates();
        }
    }

    private void releaseLocationUpdates() {
        // With nothing pending, this only clears the fields.
        if (pendingLocationManager != null && pendingLocationListener != null) {
            pendingLocationManager.removeUpdates(pendingLocationListener);
        }
        pendingLocationManager = null;
        pendingLocationListener = null;
        pendingLocationActivity = null;
    }

    @Override public void setKeyword(String keyword) {
        final RequestModelPoiSearch request = new RequestModelPoiSearch();
        request.setPoi_name(keyword);
        // Asks for the first page of up to 20 matches for the keyword.
        request.setCount(20);
        request.setPage(1);

        String jsonStr = "";
        try {
            // DataModel encodes the request object as Base64, and it is sent as a single string.
            jsonStr = DataModel.getBase64(request);
        } catch (UnsupportedEncodingException e) { }
        Call<ResponseModelPoiSearch> call = this.taxiService.poiSearch(jsonStr);
        // The listener is taken now, while the requesting screen is on top, because another screen
        // may be on top when the response arrives.
        final PlaceListListener requestListener = placeListeners.get(placeListeners.size() - 1);
        // ApiCallback is built with the top context and sees the response and the failure first
        // through the super calls.
        call.enqueue(new ApiCallback<ResponseModelPoiSearch>(this.getTopContext()) {
            @Override public void onResponse(Call<ResponseModelPoiSearch> call, Response<ResponseModelPoiSearch> response) {
                super.onResponse(call, response);
                if(!response.isSuccessful()) return;

                ResponseModelPoiSearch body = response.body();
                if(body == null)  return;
                DebugLogger.logDebugWithTag("search poi", "onResponse::" + body.toString());

                List<PickPlaceListItem> places = new ArrayList<>();
                // Each POI becomes a ModelPlace wrapped in a list item; GeoPoint takes longitude
                // first, then latitude.
                for(ResponseModelPoiSearch.ItemVO item : body.getItem()) {
                    DebugLogger.logDebugWithTag("search poi", "items :: " + item.getTitle());
                    ModelPlace place = new ModelPlace();
                    place.setName(item.getTitle());
                    place.setAddress(item.getAddress());
                    place.setCoord(new GeoPoint(item.getLongitude(), item.getLatitude()));

                    places.add(new PickPlaceListItem(place));
                }
                // Results go only to the listener that made the request, while it is still attached.
                if (placeListeners.contains(requestListener)) {
                    requestListener.onPlaceListLoaded(places);
                }
            }

            @Override public void onFailure(Call<ResponseModelPoiSearch> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * Start Search with the current context. Result will be returned to callback listener.
     */
    private void startSearchActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchPlaceActivity.class);
        Bundle bundle = new Bundle();
        // The same code goes into the extras as requestCode and to startActivityForResult, so both
        // the new screen and the caller's onActivityResult see it.
        bundle.putInt("requestCode", requestCode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override public void showDeparturePicker(Activity parentActivity, OnPlaceSelectedListener listener) {
        // register callback
        this.resultCallbacks.add(listener);
        // Request code 100 marks a departure pick; destination uses 200 and stopover uses 300.
        this.startSearchActivity(parentActivity, 100);
    }

    @Override public void showDestinationPicker(Activity parentActivity, OnPlaceSelectedListener listener) {
        // register callback
        this.resultCallbacks.add(listener);
        this.startSearchActivity(parentActivity, 200);
    }

    public void startStopoverSearch(Activity parentActivity, OnPlaceSelectedListener listener) {
        // register callback
        this.resultCallbacks.add(listener);
        this.startSearchActivity(parentActivity, 300);
    }

    /**
     * Resolves the device's network location to a place and completes the top screen's pick with
     * it, marked as the user's location. The place object created here is filled in later by the
     * geocode callback.
     */
    @Override public void clearSearch() {
        final ModelPlace place = new ModelPlace();

        // The screen is captured now, but finishWithPlace later finishes whichever screen is on
        // top when the response arrives.
        final SearchPlaceActivity activity = activities.get(activities.size() - 1);
        final LocationManager locationManager = (LocationManager)(activity.getSystemService(Context.LOCATION_SERVICE));

        if(locationManager == null) return;
        // Returns with no result and no message when neither fine nor coarse location permission
        // is granted.
        if(android.support.v4.app.ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                android.support.v4.app.ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only the network provider is used, both here and when waiting for updates.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            final double longitude = location.getLongitude();
            final double latitude = location.getLatitude();
            // Stored as floats, so showMessage later centers the map on these reduced-precision
            // coordinates.
            AppPreferences.getInstance().setLongitude((float)longitude);
            AppPreferences.getInstance().setLatitude((float)latitude);
            DebugLogger.logDebugWithTag("ViewTestActivity", "long=" + longitude + ", lati=" + latitude);

            RequestModelCoordToAddress requestModel = new RequestModelCoordToAddress();
            requestModel.setCoords(location);
            // DataModel turns the request into a query map for the Naver reverse-geocode call.
            Call<ResponseModelCoordToAddress> call = this.naverService.reverseGeocode(DataModel.getMap(requestModel));
            call.enqueue(new Callback<ResponseModelCoordToAddress>() {
                @Override
                public void onResponse(Call<ResponseModelCoordToAddress> call, Response<ResponseModelCoordToAddress> response) {
                    if(!response.isSuccessful()) return;

                    ResponseModelCoordToAddress body = response.body();
                    if(body == null) return;
                    List<ResponseModelCoordToAddress.Results> results = body.getResults();
                    // An empty result list ends the flow with no pick and no message.
                    if(results.isEmpty()) return;

                    // 행정구역(admcode) 결과의 지역명을 이어 붙여 주소로 사용한다.
                    String addressName = "";
                    // When several results are named admcode, the last one wins because
                    // addressName is reassigned with =. For areas A, B, C and D the address
                    // becomes "A B C D". If no result matches, the name and address stay empty.
                    for(int i=0; i<results.size(); i++) {
                        if("admcode".equals(results.get(i).getName())) {
                            addressName = results.get(i).getRegion().getArea1().getName() + " ";
                            addressName += results.get(i).getRegion().getArea2().getName() + " ";
                            addressName += results.get(i).getRegion().getArea3().getName() + " ";
                            addressName += results.get(i).getRegion().getArea4().getName();
                        }
                    }

                    place.setName(addressName);
                    place.setAddress(addressName);
                    // The coordinates come from the device fix, not from the geocode response.
                    place.setCoord(new GeoPoint(longitude, latitude));

                    // true marks the place as the user's own location for the callback.
                    finishWithPlace(place, true);
                }

                @Override public void onFailure(Call<ResponseModelCoordToAddress> call, Throwable t) {
                    Context context = getTopContext();
                    // An alert is shown only when the device is offline and the top screen is an
                    // Activity that is not finishing; other failures show nothing.
                    if(!AppUtil.isNetworkConnected() && context instanceof Activity) {
                        Activity activity = (Activity)context;
                        if(!activity.isFinishing()) {
                            AppUtil.showAlertDialog(activity, context.getResources().getString(R.string.network_off_error_message));
                        }
                    }
                }
            });
        } else {
            // 마지막 위치가 없으면 위치 갱신을 받은 뒤 다시 시도한다.
            releaseLocationUpdates();
            // Any earlier wait was cancelled just above, so only this registration is tracked. It
            // is kept with its screen so detachActivity can cancel it.
            pendingLocationManager = locationManager;
            pendingLocationActivity = activity;
            // A minimum time and distance of zero ask for the first fix as soon as it arrives.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, pendingLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    DebugLogger.logDebugWithTag("onLocationChanged", "long=" + location.getLongitude() + ", lati=" + location.getLatitude());
                    // Updates stop after the first fix. releaseLocationUpdates also clears the
                    // pending fields, so detachActivity does not cancel the registration again.
                    locationManager.removeUpdates(this);
                    releaseLocationUpdates();
                    AppPreferences.getInstance().setLongitude((float)location.getLongitude());
                    AppPreferences.getInstance().setLatitude((float)location.getLatitude());

                    // clearSearch is called again, which starts over from getLastKnownLocation.
                    clearSearch();
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {
                    DebugLogger.logDebugWithTag("onStatusChanged", s);
                }

                @Override
                public void onProviderEnabled(String s) {
                    DebugLogger.logDebugWithTag("onProviderEnabled", s);
                }

                @Override
                public void onProviderDisabled(String s) {
                    DebugLogger.logDebugWithTag("onProviderDisabled", s);
                }
            });
        }
    }

    /**
     * Opens the map picker with request code 400, centered on the coordinates last stored in
     * AppPreferences, and passes from on as req_code.
     */
    @Override public void showMessage(int from) {
        final SearchPlaceActivity activity = activities.get(activities.size() - 1);
        Intent intent = new Intent(activity, SearchPlaceInMapActivity.class);
        Bundle bundle = new Bundle();

        final double longitude = AppPreferences.getInstance().getLongitude();
        final double latitude = AppPreferences.getInstance().getLatitude();
        bundle.putParcelable("center", new GeoPoint(longitude, latitude));
        bundle.putInt("req_code", from);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 400);
    }

    private void finishWithPlace(ModelPlace place, boolean isUserLocation) {
        // A rejected place leaves the screen open and its callback registered, so the user can
        // pick again.
        if (rejectIfUnsupported(place)) {
            return;
        }

        // The top callback receives the place first; a null entry is skipped but is still popped
        // below.
        OnPlaceSelectedListener callback = resultCallbacks.get(resultCallbacks.size() - 1);
        if(callback != null) {
            callback.onPlaceSelected(place, isUserLocation);
        }

        SearchPlaceActivity activity = activities.get(activities.size() - 1);
        // The screen and its callback are popped before finish, so detachActivity later finds
        // nothing to remove from these stacks.
        this.activities.remove(activity);
        this.resultCallbacks.remove(callback);
        activity.finish();
    }

    private boolean isSpecialRegionPlace(ModelPlace place) {
        // A null place is not treated as the special region here; isUnsupportedRegion rejects it
        // instead.
        if (place == null) {
            return false;
        }
        String address = place.getAddress();
        // Matches addresses that begin with one fixed region prefix.
        return address.startsWith("\uc81c\uc8fc\ud2b9\ubcc4\uc790\uce58\ub3c4");
    }

    private boolean isUnsupportedRegion(ModelPlace place) {
        if (place == null) {
            return true;
        }

        String address = place.getAddress();

        // An address that starts with any name in TMoneyTaxiApplication.regionNames is refused.
        for (String unsupportedRegion : TMoneyTaxiApplication.regionNames) {
            if (address.startsWith(unsupportedRegion)) {
                return true;
            }
        }

        return false;
    }

    // 지역에 따른 출/도착지 설정 가능 여부를 검사한다.
    private boolean rejectIfUnsupported(ModelPlace place) {
        // Warnings appear on the top screen. The special-region test runs first so that region
        // gets its own message, and a null place passes it and is caught by the second test.
        SearchPlaceActivity activity = activities.get(activities.size() - 1);

        if (isSpecialRegionPlace(place)) {
            AppUtil.showToast(activity, "\uc81c\uc8fc\ub3c4\ub294 \ucd9c/\ub3c4\ucc29\uc9c0\ub85c \uc124\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
            return true;
        }
        if (isUnsupportedRegion(place)) {
            AppUtil.showToast(activity, "\ucd9c/\ub3c4\ucc29\uc9c0\ub85c \uc124\uc815\ud560 \uc218 \uc5c6\ub294 \uc9c0\uc5ed\uc785\ub2c8\ub2e4.", Toast.LENGTH_SHORT);
            return true;
        }

        return false;
    }

    @Override public void handleResult(Intent data) {
        Bundle bundle = data.getExtras();
        // A result without extras is ignored, and the screen stays open.
        if(bundle == null) return;

        // A missing place parcelable gives null, which rejectIfUnsupported refuses.
        final ModelPlace place = bundle.getParcelable("place");
        finishWithPlace(place, false);
    }

    @Override public void selectItem(PickPlaceListItem item) {
        // Picks from the list and direct picks are not marked as the user's location.
        finishWithPlace(item.getPlace(), false);
    }

    @Override public void selectPlace(ModelPlace place) {
        finishWithPlace(place, false);
    }
}
