/*
 * Operations a place-search screen offers: attaching its activity, opening departure or
 * destination pickers that report back through OnPlaceSelectedListener, handling returned Intent
 * data, and setting a keyword, messages and selections or clearing the search.
 */
package kr.co.quataro.passenger.taxi.search;

import android.app.Activity;
import android.content.Intent;

import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public interface SearchPlaceView {
    void attachActivity(SearchPlaceActivity activity);

    void showDestinationPicker(Activity context, OnPlaceSelectedListener callback);
    void showDeparturePicker(Activity activity, OnPlaceSelectedListener listener);

    void handleResult(Intent data);

    void setKeyword(String keyword);

    void showMessage(int resId);

    void selectItem(PickPlaceListItem listItem);
    void selectPlace(ModelPlace place);

    void clearSearch();
}
