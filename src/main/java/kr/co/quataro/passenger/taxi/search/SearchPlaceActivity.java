/*
 * Runs the place-search screen used to choose a departure (request code 100), a destination (200)
 * or a favorite (300), all read from the launching intent. The request code sets the hint, the
 * icon, the visible buttons, the row button labels and the analytics screen name. Typed keywords
 * go to the PlaceSearchManager presenter, which reports results back through onPlaceListLoaded.
 * Those results replace the list shown in the RecyclerView. Picked places are moved to the front
 * of a persisted recent-places list. Home and office favorites are stored as JSON under the
 * FAVORITE_HOME and FAVORITE_OFFICE keys, and tapping a row opens a map screen whose result comes
 * back under code 400.
 */
package kr.co.quataro.passenger.taxi.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppInitializer;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.models.listitem.FavoriteListItem;
import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.DensityUtil;
import kr.co.quataro.passenger.util.SharedPrefs;

public class SearchPlaceActivity extends BaseActivity implements PlaceListListener {

    @BindView(R.id.editText)
    AutoCompleteTextView editText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutFavorite)
    View layoutFavorite;
    @BindView(R.id.layoutSearch)
    View layoutSearch;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.lineBottom)
    View lineBottom;
    @BindView(R.id.btnSetPlaceMyPosition)
    Button btnSetPlaceMyPosition;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.layoutButtons)
    View layoutButtons;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The shared PlaceSearchManager singleton; it is attached in initPresenter and detached in
     * onDestroy only when the activity is finishing.
     */
    private SearchPlaceView presenter;
    /**
     * The same list object is handed to PlaceListAdapter, so updates must mutate it in place
     * rather than replace the field.
     */
    List<PickPlaceListItem> searchResults;
    List<PickPlaceListItem> recentPlaces;

    PlaceListAdapter placeAdapter;
    private int requestCode;
    /**
     * Starts as Favorite, which means the layout's initial visibility must already match favorite
     * mode, because the first showFavoriteMode call returns early.
     */
    private ViewMode mode = ViewMode.Favorite;
    DialogAlert dialog;

    public enum ViewMode {
        Favorite,
        Search
    }

    private TextWatcher textWatcher = new SearchTextWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place);
        // Views must be bound before initTracker, because every setup step touches the bound
        // views.
        ButterKnife.bind(this);

        initTracker();
    }

    private void initTracker() {
        // applyRequestCode must run first, because setSearchIcon, getScreenName and each
        // ViewHolderPlace read the requestCode field that it sets.
        applyRequestCode();
        setupToolbar();
        // An intent extra other than 100, 200 or 300 makes setSearchIcon throw
        // IllegalArgumentException, so onCreate fails for unknown codes.
        setSearchIcon(requestCode);
        setupListeners();
        setupAutoComplete();
        setupRecyclerView();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getScreenName() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.ga_screen_search_place));
        sb.append("-");
        // An unknown code leaves the name ending in a bare "-".
        if (requestCode == 100) {
            sb.append("출발지");
        } else if (requestCode == 200) {
            sb.append("목적지");
        } else if (requestCode == 300){
            sb.append("즐겨찾기");
        }

        return sb.toString();
    }

    private void applyRequestCode() {
        Intent intent = getIntent();
        // A missing extra defaults to 100, the departure mode.
        requestCode = intent.getIntExtra("requestCode", 100);

        if (requestCode == 100) {
            layoutButtons.setVisibility(View.VISIBLE);
            btnSetPlaceMyPosition.setVisibility(View.VISIBLE);
            editText.setHint(R.string.main_please_input_departure);
        } else if (requestCode == 200) {
            layoutButtons.setVisibility(View.VISIBLE);
            btnSetPlaceMyPosition.setVisibility(View.GONE);
            editText.setHint(R.string.main_please_input_destination);
        } else if (requestCode == 300) {
            // Favorite mode hides the whole button row but does not change btnSetPlaceMyPosition
            // itself.
            layoutButtons.setVisibility(View.GONE);
            editText.setHint(getString(R.string.favorite_edit_text_hint));
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            // Without an action bar, btnBack is left with no click listener.
            return;
        }

        // The built-in up arrow is hidden and btnBack performs the back action instead; the
        // SuppressLint covers the restricted setDefaultDisplayHomeAsUpEnabled call.
        actionBar.setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setSearchIcon(int code) {
        switch (code) {
            case 100:
                setDepartureIcon();
                break;
            case 200:
                setDestinationIcon();
                break;
            // Favorite mode reuses the destination icon.
            case 300:
                setDestinationIcon();
                break;
            default:
                throw new IllegalArgumentException("wrong request code");
        }
    }

    private void setupListeners() {
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always returns the screen to favorite mode, even while text is
                // still typed.
                if (!hasFocus) {
                    showFavoriteMode();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts on an Enter key-down, or on the DONE or NEXT IME actions.
                // Returning true consumes every editor action, including ones that start no
                // search.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    performSearch(editText.getText().toString());
                }
                return true;
            }
        });
    }

    @Override
    public void onPlaceListLoaded(List<PickPlaceListItem> result) {
        updateSearchResults(result);
    }

    private void performSearch(String keyword) {
        DebugLogger.logDebugWithTag("setSearchPlace", keyword);
        hideKeyboard();
        // On an AutoCompleteTextView, setText can start filtering and reopen the suggestions, so
        // the dropdown is dismissed after it.
        editText.setText(keyword);
        editText.dismissDropDown();
        presenter.setKeyword(keyword);
    }

    private void addToRecentPlaces(PickPlaceListItem item) {
        // Removes the first entry whose name and address both equal the picked item's, and then
        // puts the item at the front. For example, picking B from [A, B, C] saves [B, A, C], and
        // picking a new D saves [D, A, B, C]; no size limit is applied here. An entry that throws
        // during the comparison, such as one with a null name, is logged and skipped.
        for (int i = 0; i < recentPlaces.size(); i++) {
            try {
                PickPlaceListItem currentItem = recentPlaces.get(i);
                if (currentItem.getPlace().getName().equals(item.getPlace().getName())
                        && currentItem.getPlace().getAddress().equals((item.getPlace().getAddress()))) {
                    recentPlaces.remove(i--);
                    break;
                }
            } catch (IndexOutOfBoundsException e) {
                DebugLogger.logError(SearchPlaceActivity.class.getSimpleName(), e.getMessage());
            } catch (Exception e) {
                DebugLogger.logError(SearchPlaceActivity.class.getSimpleName(), e.getMessage());
            }
        }
        recentPlaces.add(0, item);

        // The whole list is persisted after every pick.
        AppPreferences.getInstance().saveRecentPlaces(recentPlaces);
    }

    private void updateSearchResults(List<PickPlaceListItem> data) {
        // Clears and refills the adapter's own list, so the RecyclerView sees the new data after
        // notifyDataSetChanged.
        searchResults.clear();
        searchResults.addAll(data);
        placeAdapter.notifyDataSetChanged();
    }

    private void setupAutoComplete() {
        // Suggestions come from keywords held by AppInitializer and are filtered by the
        // AutoCompleteTextView as the user types.
        List<String> suggestions = AppInitializer.getInstance().getSearchKeywords();
        editText.setAdapter(new SearchSuggestionAdapter(this, suggestions));
    }

    private void setupRecyclerView() {
        // Before any search, the list shows the stored recent places. recentPlaces is loaded by a
        // second call and is the list that addToRecentPlaces edits and saves.
        searchResults = AppPreferences.getInstance().getRecentPlaces();
        recentPlaces = AppPreferences.getInstance().getRecentPlaces();

        placeAdapter = new PlaceListAdapter(searchResults);
        recyclerView.setAdapter(placeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initPresenter() {
        presenter = PlaceSearchManager.getInstance();
        presenter.attachActivity(this);
    }

    private void setCompoundIcon(Context context, int drawableId) {
        // The cast requires the resource to be a bitmap drawable. The bitmap is scaled to a 24dp
        // square with filtering and set as the field's left compound drawable.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = drawable.getBitmap();
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, (int) DensityUtil.dpToPx(this, 24f), (int) DensityUtil.dpToPx(this, 24f), true));
        editText.setCompoundDrawablesWithIntrinsicBounds(bd, null, null, null);
    }

    private void setDepartureIcon() {
        setCompoundIcon(this, R.drawable.ic_search_departure);
    }

    private void setDestinationIcon() {
        setCompoundIcon(this, R.drawable.ic_search_destination);
    }

    private void setSearchLineColor() {
        lineBottom.setBackgroundColor(getResources().getColor(R.color.colorSearchLineBottomSearch));
    }

    private void setDefaultLineColor() {
        lineBottom.setBackgroundColor(getResources().getColor(R.color.colorSearchLineBottom));
    }

    private void showSearchMode() {
        // The guard makes repeated calls cheap and skips the visibility and color work when the
        // mode has not changed.
        if (mode == ViewMode.Search) {
            return;
        }

        mode = ViewMode.Search;
        layoutFavorite.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        setSearchLineColor();
    }

    private void showFavoriteMode() {
        if (mode == ViewMode.Favorite) {
            return;
        }

        mode = ViewMode.Favorite;
        layoutFavorite.setVisibility(View.VISIBLE);
        layoutSearch.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        setDefaultLineColor();
    }

    private void hideKeyboard() {
        // The soft keyboard is hidden through the focused view's window token, so the call does
        // nothing when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void saveFavorite(final int index) {

        // Lets the user pick a place through the presenter's stopover search. A place that passes
        // isNewPlace is saved as JSON under the home key for index 0 or the office key for index
        // 1; any other index saves nothing.
        PlaceSearchManager.getInstance().startStopoverSearch(this, new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(ModelPlace place, boolean nearByMe) {
                if (isNewPlace(place)) {
                    FavoriteListItem item = new FavoriteListItem();
                    item.setMode(FavoriteListItem.Mode.Registered);
                    item.setPlace(place);
                    switch (index) {
                        case 0:
                            SharedPrefs.putString("FAVORITE_HOME", new Gson().toJson(place));
                            break;
                        case 1:
                            SharedPrefs.putString("FAVORITE_OFFICE", new Gson().toJson(place));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private boolean isNewPlace(final ModelPlace place) {
        // A place without coordinates is never treated as new, so it is never saved as a favorite.
        if (place == null || place.getCoord() == null) {
            return false;
        }

        List<FavoriteListItem> result = AppPreferences.getInstance().getFavoritePlaces();
        // With no stored favorites, any place counts as new.
        if (result == null) {
            return true;
        }
        for (FavoriteListItem item : result) {
            // Entries with a null item, place, coordinate or address are skipped, and so is every
            // entry when the candidate has no address, in which case the method returns true.
            if (item == null || item.getPlace() == null || item.getPlace().getCoord() == null) {
                // error check
            } else if (item.getPlace().getAddress() == null) {

            } else if (place.getAddress() == null) {

            }
            else {
                String log = "compare to lat " + item.getPlace().getCoord().getLatitude() + ", " +
                        place.getCoord().getLatitude() + "and long " +
                        item.getPlace().getCoord().getLongitude() + ", " +
                        place.getCoord().getLongitude();
                DebugLogger.logDebug(log);
                // A match on exact latitude and longitude equality, or on an equal address string,
                // marks the place as a duplicate. For example, a place at the same address but
                // different coordinates is still rejected.
                if (item.getPlace().getCoord().getLatitude() == place.getCoord().getLatitude() &&
                        item.getPlace().getCoord().getLongitude() == place.getCoord().getLongitude()) {
                    return false;
                } else if (item.getPlace().getAddress().equals(place.getAddress())) {
                    return false;
                }
            }
        }
        return true;
    }

    /*****************
     * view event handlers
     */
    @OnClick(R.id.editText)
    public void onCLickEditDeparture() {
        // Bound through SearchPlaceActivity_ViewBinding as a click on the search field, so tapping
        // it switches to search mode.
        showSearchMode();
    }

    @OnClick(R.id.btnClose)
    public void onClickBtnClose() {
        // Refills the list with freshly loaded recent places and then resets the field, so the
        // screen looks as it did before the search started.
        updateSearchResults(AppPreferences.getInstance().getRecentPlaces());
        showFavoriteMode();
        editText.setText("");
        hideKeyboard();
    }

    @OnClick(R.id.btnHome)
    public void onClickBtnHome() {

        Gson gson = new Gson();
        String placeJson = SharedPrefs.getString("FAVORITE_HOME", "");
        // A null result means no home place is stored, so the user is offered a chance to register
        // one (index 0). Otherwise the stored place is passed straight to the presenter.
        ModelPlace place = gson.fromJson(placeJson, ModelPlace.class);

        if (place == null) {
            showAddFavoriteDialog(0);
        } else {
            presenter.selectPlace(place);
        }
    }

    @OnClick(R.id.btnCorp)
    public void onClickBtnCorp() {
        Gson gson = new Gson();
        String placeJson = SharedPrefs.getString("FAVORITE_OFFICE", "");
        ModelPlace place = gson.fromJson(placeJson, ModelPlace.class);
        if (place == null) {
            // Index 1 is the office slot; saveFavorite uses the same numbering when it stores the
            // place.
            showAddFavoriteDialog(1);
        } else {
            presenter.selectPlace(place);
        }
    }

    private void showAddFavoriteDialog(final int index) {
        // Defaults to the home message, so any index other than 1 shows the home text.
        String message = getString(R.string.dialog_add_favorite_home);

        if (index == 0) {
            message = getString(R.string.dialog_add_favorite_home);
        } else if (index == 1) {
            message = getString(R.string.dialog_add_favorite_office);
        }

        dialog = new DialogAlert(this);
        dialog.setMessage(message);
        dialog.setPositiveText(Integer.valueOf(R.string.yes));
        dialog.setNegativeText(Integer.valueOf(R.string.no));
        dialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View view) {
                // On "yes", the place search starts and the dialog closes; the favorite is written
                // later, only if a new place is chosen.
                saveFavorite(index);
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @OnClick(R.id.btnSetPlaceMyPosition)
    public void onClickSetPlaceMyPosition() {
        // Does nothing unless AppUtil.checkGpsEnabled returns true.
        if (!AppUtil.checkGpsEnabled((Context) this)) {
            return;
        }

        sendScreenEvent(getString(R.string.ga_action_click_btn_setting_location_in_map));

        presenter.clearSearch();
    }

    @OnClick(R.id.btnSetPlaceInMap)
    public void onClickSetPlaceInMap() {
        sendScreenEvent(getString(R.string.ga_action_click_btn_location_in_map));
        // Passes the request code so the presenter knows whether a departure, destination or
        // favorite is being chosen.
        presenter.showMessage(requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only when the activity is really finishing. An instance destroyed for
        // recreation stays attached, and the new instance attaches itself in initPresenter.
        if (isFinishing()) {
            PlaceSearchManager.getInstance().detachActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // Only code 400, the map screen opened from a row, is handled; the parameter shadows the
        // requestCode field.
        if (requestCode == 400) {
            presenter.handleResult(data);
        }
    }

    /**
     * Non-static, so each holder reads the activity's requestCode and calls its presenter and
     * helpers.
     */
    public class ViewHolderPlace extends RecyclerView.ViewHolder {
        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.textAddress)
        TextView textAddress;
        @BindView(R.id.btnPick)
        Button btnPick;
        @BindView(R.id.btnPickBookmark)
        Button btnPickBookmark;

        /**
         * Set by PlaceListAdapter.bindPlace on each bind and read by both click handlers.
         */
        PickPlaceListItem item;

        public ViewHolderPlace(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Departure and destination rows show btnPick with a start or arrival label. Favorite
            // rows show the bookmark button and make btnPick INVISIBLE, which keeps its space so
            // the layout does not shift.
            if (requestCode == 100) {
                btnPick.setText("출발");
                btnPick.setVisibility(View.VISIBLE);
                btnPickBookmark.setVisibility(View.GONE);
            } else if (requestCode == 200) {
                btnPick.setText("도착");
                btnPick.setVisibility(View.VISIBLE);
                btnPickBookmark.setVisibility(View.GONE);
            } else if (requestCode == 300) {
                btnPick.setVisibility(View.INVISIBLE);
                btnPickBookmark.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.btnPick)
        public void onClickBtnPick() {
            sendScreenEvent(getString(R.string.ga_action_click_btn_location_in_search_list));

            // Hands the item to the presenter and then moves it to the front of the saved recent
            // places.
            presenter.selectItem(item);
            SearchPlaceActivity.this.addToRecentPlaces(item);
        }

        @OnClick(R.id.layoutPlace)
        public void onClickLayoutPlace() {
            Intent intent = new Intent(SearchPlaceActivity.this, SearchPlaceInMapActivity.class);
            Bundle bundle = new Bundle();
            // The map screen gets the row's coordinate and the request code, and its result
            // returns through onActivityResult with code 400.
            bundle.putParcelable("center", item.getPlace().getCoord());
            bundle.putInt("req_code", SearchPlaceActivity.this.requestCode);
            intent.putExtras(bundle);
            startActivityForResult(intent, 400);
        }
    }

    private class SearchSuggestionAdapter extends ArrayAdapter<String> {

        List<String> items;

        public SearchSuggestionAdapter(Context context, List<String> items) {
            super(context, R.layout.list_item_autocomplete, R.id.textView, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView fills the text view with the plain suggestion, which is captured
            // before highlighting so that a click searches the unstyled text.
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            final String text = textView.getText().toString();
            String keyword = editText.getText().toString();

            // The highlight follows whatever is in the field when the row is drawn, not the text
            // that built the filter.
            if (text.contains(keyword)) {
                CharSequence highlighted = highlightMatch(keyword, text);
                textView.setText(highlighted);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performSearch(text);
                }
            });

            return view;
        }

        public CharSequence highlightMatch(String keyword, String text) {
            // Colors every occurrence left to right, resuming after each match, so matches do not
            // overlap. For example, with keyword "an" in "banana", spans cover [1,3) and [3,5),
            // and the next indexOf from 5 returns -1, which ends the loop.
            int position = text.indexOf(keyword);
            if (position < 0) {
                return text;
            }

            Spannable spannable = new SpannableString(text);
            int color = getContext().getResources().getColor(R.color.colorSearchLineBottomSearch);
            while (position >= 0) {
                int start = Math.min(position, text.length());
                int end = Math.min(position += keyword.length(), text.length());

                // each match needs its own span; setting the same span again only moves it
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                position = text.indexOf(keyword, position);
            }

            return spannable;
        }
    }

    private class PlaceListAdapter extends RecyclerView.Adapter {
        /**
         * Overwritten by every inflate, so it holds only the most recently created row.
         */
        View itemLayout;
        List<PickPlaceListItem> items;

        public PlaceListAdapter(List<PickPlaceListItem> items) {
            this.items = items;
        }

        public ViewHolderPlace inflateViewHolder(ViewGroup parent, int viewType) {
            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_pick_place, parent, false);
            return new ViewHolderPlace(itemLayout);
        }

        public void bindPlace(ViewHolderPlace holder, int position) {
            // Reads holder.getAdapterPosition() instead of the position argument.
            PickPlaceListItem item = items.get(holder.getAdapterPosition());
            holder.item = item;

            holder.textName.setText(item.getPlace().getName());
            holder.textAddress.setText(item.getPlace().getAddress());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same item_list_pick_place layout; viewType is not used.
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPlace((ViewHolderPlace) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing only logs the text; a search starts only on an editor action or a tapped
            // suggestion.
            DebugLogger.logDebugWithTag(SearchPlaceActivity.class.getSimpleName(), "afterTextChanged::" + s.toString());
        }
    }
}
