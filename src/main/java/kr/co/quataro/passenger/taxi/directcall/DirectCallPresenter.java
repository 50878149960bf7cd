/*
 * Declares what the direct-call screens ask their logic to do: search nearby taxis, pick departure
 * and destination, show option and call dialogs, send the call request, and stop the penalty
 * timer. The waiting screen creates DirectCallPresenterImpl and uses only requestCallAndTaxi.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.widget.TextView;

import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.tiletype.GeoPoint;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.listitem.DirectCallListItem;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSetAndTaxi;

public interface DirectCallPresenter {
  void destroy();

  /**
   * Results come back through taxiListListener and not as a return value; the radius is in meters.
   */
  void searchTaxis(double searchLatitude, double searchLongitude, int searchRadiusMeters, int typeTaxi, DirectCallActivity.TaxiListListener taxiListListener);

  void pickDestinationPlace(TextView destinationText);

  void showTaxiOptionDialog(TextView departureText, TextView destinationText, TextView taxiCountText, TypeDistance typeDistance, DirectCallActivity.OptionChangeListener optionChangeListener);

  void pickDeparturePlace(TextView departureText, GeoPoint currentPoint, MapControllerBase mapController);

  void updateDepartureAddress(GeoPoint point, TextView departureText);

  void showDirectCallDialog(DirectCallListItem taxiInfo, int taxiType);

  void setDirectCallInfo(ModelDirectCallInfo callInfo);

  /**
   * The result arrives through callback; the waiting screen passes its callCallback here.
   */
  void requestCallAndTaxi(final RequestModelCallSetAndTaxi callRequest, final ApiCallback<ResponseModelCallSetAndTaxi> callback);

  void stopPenaltyTimer();
}
