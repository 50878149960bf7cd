/*
 * Contract for holding a departure and destination pair, starting a direct or quick taxi call from
 * them, and reporting the current location as a place.
 */
package kr.co.quataro.passenger;

import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;

public interface CallPlanner {
	void startDirectCall();
	void setDeparture(ModelPlace place);
	void requestCurrentPlace(OnPlaceSelectedListener listener);
	void showQuickCallDialog();
	void setDestination(ModelPlace place);
	boolean isRouteSet();
	ModelPlace getDeparture();
	ModelPlace getDestination();
}
