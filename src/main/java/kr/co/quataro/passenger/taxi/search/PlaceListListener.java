/*
 * Defines the callback a screen implements to receive a loaded list of pick-place items.
 */
package kr.co.quataro.passenger.taxi.search;

import java.util.List;

import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;

public interface PlaceListListener {
    void onPlaceListLoaded(List<PickPlaceListItem> places);
}
