/*
 * Callback through which a picker reports a place and whether it was chosen.
 */
package kr.co.quataro.passenger.taxi.search;

import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public interface OnPlaceSelectedListener {
    void onPlaceSelected(ModelPlace place, boolean selected);
}
