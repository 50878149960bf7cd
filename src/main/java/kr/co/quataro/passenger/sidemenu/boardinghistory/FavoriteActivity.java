/*
 * Shows the saved home and office places and lets the user replace either one. Each slot's place
 * is kept in SharedPrefs as Gson JSON under the key at the same index in favoriteKeys.
 * loadFavorite turns that JSON back into a FavoriteListItem, and showFavorites writes each place
 * name to the matching label. pickFavorite opens the stopover search and, on a choice, saves the
 * new JSON and redraws both labels.
 */
package kr.co.quataro.passenger.sidemenu.boardinghistory;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.listitem.FavoriteListItem;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;
import kr.co.quataro.passenger.util.SharedPrefs;

/**
 * Favorite settings. It shows the home and office favorites that the place search offers (stored
 * as JSON under FAVORITE_HOME and FAVORITE_OFFICE) and lets the user search a new place for either.
 */
public class FavoriteActivity extends BaseActivity {
    /**
     * Index 0 is home and 1 is office, as in SearchPlaceActivity.
     */
    private static final String[] favoriteKeys = {"FAVORITE_HOME", "FAVORITE_OFFICE"};

    /**
     * Parallel to favoriteKeys: showFavorites uses one index for both arrays, so the views must
     * stay in home-then-office order.
     */
    TextView[] textFavorites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        textFavorites = new TextView[]{
                (TextView) findViewById(R.id.textFavoriteHome),
                (TextView) findViewById(R.id.textFavoriteOffice)};
        findViewById(R.id.layoutFavoriteHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFavorite(0);
            }
        });
        findViewById(R.id.layoutFavoriteOffice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFavorite(1);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Labels are filled once here, and after that only pickFavorite's listener refreshes them.
        showFavorites();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_favorite);
    }

    private void showFavorites() {
        for (int i = 0; i < favoriteKeys.length; i++) {
            textFavorites[i].setText(loadFavorite(i).getPlace().getName());
        }
    }

    /**
     * A favorite never stored comes back as an empty item whose place asks the user to register one.
     */
    private FavoriteListItem loadFavorite(int index) {
        // A missing key yields the empty string, and Gson returns null for empty input, which
        // sends the slot to the Empty branch.
        ModelPlace place = new Gson().fromJson(SharedPrefs.getString(favoriteKeys[index], ""), ModelPlace.class);
        if (place == null) {
            return new FavoriteListItem(index, FavoriteListItem.Mode.Empty);
        }
        FavoriteListItem item = new FavoriteListItem();
        item.setMode(FavoriteListItem.Mode.Registered);
        item.setPlace(place);
        return item;
    }

    private void pickFavorite(final int index) {
        // The nearByMe flag is ignored, and index is final so that the listener writes to the slot
        // that was tapped.
        PlaceSearchManager.getInstance().startStopoverSearch(this, new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(ModelPlace place, boolean nearByMe) {
                // The whole place is stored as JSON over the slot's previous favorite, and
                // showFavorites then rereads both keys rather than patching one label.
                SharedPrefs.putString(favoriteKeys[index], new Gson().toJson(place));
                showFavorites();
            }
        });
    }
}
