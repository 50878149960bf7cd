/*
 * Shows vacant taxis around a departure point, both as map markers and in a horizontal list, and
 * opens a call dialog through the presenter when one is tapped. The departure comes from the
 * launching intent and can be replaced by a GPS fix. Every search reads the shared departurePoint,
 * taxiTypeMask and distanceType. Searches start from option changes, zoom and center changes, a
 * location fix, and a polling timer that runs between onResume and onPause. Each result replaces
 * the shared list in place, then the adapter, markers and toasts are refreshed. Marker drawing
 * needs onMapReady to have run first.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nhn.android.callout.OverlayManager;
import com.nhn.android.callout.PoiDataOverlay;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.MapViewLifecycle;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.overlay.PoiItem;
import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.marker.MapOverlayHelper;
import kr.co.quataro.passenger.marker.MarkerDrawableProvider;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.listitem.DirectCallListItem;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.sidemenu.NavigationViewListener;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.DensityUtil;
import kr.co.quataro.passenger.util.SharedPrefs;
import kr.co.quataro.passenger.util.TextUtil;

/**
 * As the map fragment's ready callback, this activity keeps mapView, the controllers,
 * overlayManager and the location manager null until onMapReady runs.
 */
public class DirectCallActivity extends BaseActivity implements MapFragment.OnMapReadyListener
{
    /**
     * Static, so the flag outlives this instance; onResume consumes it by clearing it and
     * finishing.
     */
    public static boolean finishOnResume = false;
    /**
     * Static and cleared by showToasts, so after the first found-taxis toast, later results skip
     * it while this stays false.
     */
    public static boolean showToast = true;

    //region create
    @BindView(R.id.btnMenu) Button btnMenu;
    @BindView(R.id.btnFindMyLocation) Button btnFindMyLocation;
    @BindView(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindView(R.id.navigationView) NavigationView navigationView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.distance) TextView mTvDirectCallDistance;
    @BindView(R.id.textCountTaxi) TextView textCountTaxi;
    @BindView(R.id.textDeparture) TextView textDeparture;
    @BindView(R.id.textDestination) TextView textDestination;
    @BindView(R.id.textTypeTaxi) TextView textTypeTaxi;
    @BindView(R.id.toolbar) Toolbar toolbar;
    //endregion

    TaxiAdapter taxiAdapter;

    //region interface

    interface OptionChangeListener
    {
        /**
         * taxiSelectionMask holds one flag per taxi type, in the index order that toBitmask turns
         * into bits.
         */
        void onOptionChanged(boolean[] taxiSelectionMask, TypeDistance distance);
    }

    interface TaxiListListener
    {
        /**
         * Receives the presenter's search result; searchTaxi copies it into the shared list.
         */
        void onTaxiListLoaded(List<DirectCallListItem> taxiItems);
    }
    DirectCallPresenter taxiSearcher;

    //endregion
    List<DirectCallListItem> taxiItems;

    /**
     * Both overlays are rebuilt on each refresh; the stored reference is what removeOverlay gets
     * next time.
     */
    PoiDataOverlay taxiOverlay;
    PoiDataOverlay departureOverlay;

    /**
     * Current search radius; the option dialog and onZoomChanged both replace it, and its
     * getValue() is the distance passed to every search.
     */
    TypeDistance distanceType = TypeDistance.Distance1;

    /**
     * The 15 is replaced in initViews by toBitmask of taxiTypeSelections, which gives 3.
     */
    int taxiTypeMask = 15;

    /**
     * The default selection enables the types at indexes 0 and 1.
     */
    boolean[] taxiTypeSelections = new boolean[] {true, true, false, false};

    /**
     * Holds 7 until onMapReady reads the controller's level; onZoomChanged keeps it current and
     * onResume restores it.
     */
    private int zoomLevel = 7;

    private MapControllerBase mapController;
    private NMapLocationManager myLocationManager;

    /**
     * Updated together with departurePoint in readIntentData and on a location fix.
     */
    private double departureLongitude = 0.0;
    private double departureLatitude = 0.0;

    private MapFragment mapFragment;
    private MapViewLifecycle mapOverlayHelper;
    private NMapView mapView;

    /**
     * Every search, recentering and marker refresh reads this point.
     */
    private GeoPoint departurePoint;
    private MarkerDrawableProvider overlayResourceManager;
    private OverlayManager overlayManager;

    MapOverlayHelper mapStateModel;
    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;
    private CountDownTimer countdownTimer;

    /**
     * Radius of the last search that came back empty, 0 before any, so the no-taxi toast is not
     * repeated for the same radius.
     */
    int lastNoTaxiDistance = 0;


    /**
     * Toasts from the last showToasts call, or null once cancelled.
     */
    private List<Toast> toasts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_call);
        ButterKnife.bind(this);

        // The static flag may still be set from an earlier instance; clearing it keeps the new
        // screen from finishing on its first onResume.
        finishOnResume = false;

        initViews();
    }

    private void showToasts(String string)
    {
        // Clearing the shared flag makes the found-taxis branch of searchTaxi skip this from now
        // on; the no-taxi messages do not check it.
        showToast = false;

        toasts = new ArrayList<>();

        // Android queues toasts and shows them one after another, so three copies keep the message
        // visible for two long durations plus one short one.
        toasts.add(Toast.makeText(this, string, Toast.LENGTH_LONG));
        toasts.add(Toast.makeText(this, string, Toast.LENGTH_LONG));
        toasts.add(Toast.makeText(this, string, Toast.LENGTH_SHORT));

        for (Toast t : toasts) { t.show(); }
    }

    private void cancelToasts()
    {
        // Safe to call with no toasts; the list is dropped so a second call does nothing.
        if (toasts != null && toasts.size() > 0)
        {
            for (Toast t : toasts)
            {
                t.cancel();
            }
            toasts = null;
        }
    }

    /**
     * Order matters: the presenter must exist before readIntentData hands it the intent info, and
     * taxiItems must exist before any search result arrives. departurePoint is set before the map
     * fragment is added, because onMapReady centers on it.
     */
    private void initViews()
    {
        initTaxiTypeMask();
        initTaxiSearcher();
        initToolbar();
        initNavigation();
        initRecyclerView();
        readIntentData();
        initPresenter();
        initMapFragment();

        // The label starts from Distance1 formatted with TextUtil; onZoomChanged later writes
        // getValueString() instead.
        mTvDirectCallDistance.setText(TextUtil.formatDistance(this, distanceType.getValue()));

        registerCloseReceiver();

        if (!sPermissionChecked)
        {
            sPermissionChecked = true;
        }
    }

    /**
     * Every caller passes departurePoint.getLongitude() as posX and departurePoint.getLatitude() as
     * posY. These are the
     * same pair readIntentData stores as longitude and latitude.
     */
    private void searchTaxi(double posX, double posY, int taxiSelectionMask, int distance)
    {
        DebugLogger.logDebugWithTag("Search Taxi", posX+", "+posY+", distance :"+distance);

        taxiSearcher.searchTaxis(posX, posY, taxiSelectionMask, distance, new TaxiListListener()
        {
            @Override
            public void onTaxiListLoaded(List<DirectCallListItem> taxiItems)
            {
                // The adapter holds this same list object, so the contents are swapped with clear
                // and addAll rather than by assigning a new list.
                DirectCallActivity.this.taxiItems.clear();
                DirectCallActivity.this.taxiItems.addAll(taxiItems);
                // Korean-locale label carrying the size of the new list, e.g. three results show
                // 3.
                textCountTaxi.setText(String.format(Locale.KOREA, "빈차 %d대", DirectCallActivity.this.taxiItems.size()));

                taxiAdapter.notifyDataSetChanged();
                // Markers are rebuilt from the updated list; before onMapReady this does nothing.
                refreshMapOverlays();

                if (DirectCallActivity.this.taxiItems.size() > 0)
                {
                    // Any toast still showing from an earlier search, including a no-taxi message,
                    // is cancelled first.
                    cancelToasts();

                    if (showToast)
                        showToasts(getString(R.string.direct_call_toast_message));
                }
                else
                {
                    // Example: the first empty result at 1000 differs from the initial 0, so it
                    // stores 1000 and shows the 1 km message. The next timer tick with an empty
                    // 1000 result matches and shows nothing. A non-empty result does not reset
                    // lastNoTaxiDistance, so a later empty search at that radius also stays
                    // silent.
                    int req = distance;

                    if (lastNoTaxiDistance != req)
                    {
                        lastNoTaxiDistance = req;
                        cancelToasts();

                        // Only an exact 1000 picks the 1 km text; any other radius shows the
                        // general message filled with the distance label's current text.
                        if (lastNoTaxiDistance == 1000)
                        {
                            showToasts(String.format(getString(R.string.direct_call_toast_message_no_taxi_1km)));
                        }
                        else
                        {
                            showToasts(String.format(getString(R.string.direct_call_toast_message_no_taxi),
                                    mTvDirectCallDistance.getText()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns early without extras or without an "info" parcelable, leaving departurePoint null
     * and the coordinates at their initial values.
     */
    private void readIntentData()
    {
        Bundle b = getIntent().getExtras();

        if (b == null)
            return;

        ModelDirectCallInfo info = b.getParcelable("info");
        if (info == null)
            return;

        textDeparture.setText(info.getPlaceDeparture().getName());
        // 홈 화면은 목적지 없이 이 화면을 열 수 있다
        if (info.getPlaceDestination() != null)
            textDestination.setText(info.getPlaceDestination().getName());

        // The presenter gets the whole info object; the departure coordinate then sets both the
        // separate doubles and departurePoint.
        taxiSearcher.setDirectCallInfo(info);
        departureLongitude = info.getPlaceDeparture().getCoord().getLongitude();
        departureLatitude = info.getPlaceDeparture().getCoord().getLatitude();
        departurePoint = info.getPlaceDeparture().getCoord();
    }

    private void initTaxiSearcher()
    {
        taxiSearcher = new DirectCallPresenterImpl(this);
    }

    private void initPresenter()
    {
        mapStateModel = new MapOverlayHelper();
    }

    /**
     * The listeners are attached before the transaction is committed; commit is not executed
     * immediately, so the fragment is added after initViews returns.
     */
    private void initMapFragment()
    {
        mapFragment = new MapFragment();
        mapFragment.setCallback(this);
        mapFragment.setMapStateListener(mapStateListener);
        mapFragment.setTouchListener(mapTouchListener);

        Bundle args = new Bundle();
        mapFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    @Override
    public void onMapReady()
    {
        // Everything below depends on the fragment's map view, which is why the other map fields
        // stay null until this callback.
        mapView = mapFragment.getMapView();
        mapView.setOffset(-10, -10);
        mapOverlayHelper = mapFragment.getMapController();

        mapController = mapView.getMapController();

        overlayResourceManager = new MarkerDrawableProvider(this);
        overlayManager = new OverlayManager(this, mapView, overlayResourceManager);

        myLocationManager = new NMapLocationManager(this);
        myLocationManager.addListener(locationListener);

        // Starts centered on the departure at Distance1's zoom, matching the initial distanceType;
        // departurePoint must already be set by readIntentData.
        mapController.setCenterAndZoom(departurePoint.getLongitude(), departurePoint.getLatitude(), TypeDistance.Distance1.getZoomLevel());
        mapController.setAnimationEnabled(false);
        // The level is read back from the controller, so zoomLevel holds what the map uses;
        // onResume and showTaxiMarkers reuse it.
        zoomLevel = mapController.getZoomLevel();
    }

    /**
     * FinishActivityReceiver is given this activity; the receiver is unregistered in onDestroy.
     */
    private void registerCloseReceiver()
    {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        closeFilter.addAction("kr.co.quataro.passenger.close.DirectCallActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    /**
     * Horizontal, non-reversed list whose adapter wraps the same taxiItems list that searchTaxi
     * fills.
     */
    private void initRecyclerView()
    {
        taxiItems = new ArrayList<>();

        recyclerView.addItemDecoration(new ListDividerDecoration(this, 0));
        taxiAdapter = new TaxiAdapter(taxiItems);
        recyclerView.setAdapter(taxiAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Adapter over the shared taxi list; it keeps no copy, so notifyDataSetChanged after each
     * change to taxiItems keeps the rows in sync.
     */
    private class TaxiAdapter extends RecyclerView.Adapter<ViewHolderTaxi>
    {
        List<DirectCallListItem> taxiList;
        /**
         * Overwritten by every onCreateViewHolder call, so it refers only to the last row
         * inflated.
         */
        View itemView;

        public TaxiAdapter(List<DirectCallListItem> items)
        {
            this.taxiList = items;
        }

        @Override
        public ViewHolderTaxi onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_direct_call_taxi, parent, false);
            ViewHolderTaxi holder = new ViewHolderTaxi(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolderTaxi holder, int position) {
            bindTaxi(holder, position);
        }

        @Override
        public int getItemCount()
        {
            return taxiList.size();
        }

        /**
         * The position argument is not used; the item and the first-row check both come from
         * holder.getAdapterPosition().
         */
        public void bindTaxi(ViewHolderTaxi holder, int position)
        {
            DirectCallListItem item = taxiList.get(holder.getAdapterPosition());

            // Row 0 gets the highlighted style and the selected icon, with its own drawable for
            // the large type. Every other row is set back to the normal style, which a recycled
            // holder needs because it may still carry the highlight from an earlier bind.
            if (holder.getAdapterPosition() == 0)
            {
                holder.applyPressedStyle();

                if (item.getType() == TypeTaxi.Large)
                {
                    holder.imageTaxi.setBackgroundResource(R.drawable.ic_panel_taxi_large_selected);
                }
                else
                {
                    holder.imageTaxi.setBackgroundResource(R.drawable.ic_panel_taxi_selected);
                }
            }
            else
            {
                holder.applyNormalStyle();
                holder.imageTaxi.setBackgroundResource(item.getType().getDrawableRes());
            }

            holder.nameTaxi.setText(item.getType().toString());
            holder.numberTaxi.setText(TextUtil.formatSplitNumber(item.getNumberCar()));
            holder.distance.setText(TextUtil.formatDistance(DirectCallActivity.this, item.getDistance()));
            // One decimal in the Korean locale, e.g. a score of 4.0 shows as 4.0 followed by the
            // points suffix.
            holder.score.setText(String.format(Locale.KOREA, "%.1f점", item.getScore()));

            // A new listener is set on each bind, so a click uses this binding's item, not the one
            // a recycled holder showed before.
            holder.layoutItemTaxi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    sendScreenEvent(getString(R.string.ga_action_click_taxi_in_list));

                    onTaxiSelected(item);
                }
            });
        }
    }

    /**
     * Its views are filled by the binding class through ButterKnife.bind in the constructor;
     * context is kept for colors and text appearances.
     */
    public class ViewHolderTaxi extends RecyclerView.ViewHolder
    {
        @BindView(R.id.imageTaxi) public ImageView imageTaxi;
        @BindView(R.id.nameTaxi) public TextView nameTaxi;
        @BindView(R.id.numberTaxi) public TextView numberTaxi;
        @BindView(R.id.distance) public TextView distance;
        @BindView(R.id.textScore) public TextView score;
        @BindView(R.id.layoutItemTaxi) LinearLayout layoutItemTaxi;

        Context context;

        public ViewHolderTaxi(View view)
        {
            super(view);
            this.context = view.getContext();
            ButterKnife.bind(this, view);
        }

        /**
         * Highlighted row style: primary-colored background and pressed text appearances. Each
         * typeface is set after setTextAppearance, so the application font is the one that stays.
         */
        public void applyPressedStyle()
        {
            layoutItemTaxi.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            numberTaxi.setTextAppearance(context, R.style.directCallListItem_TextNumberTaxi_Pressed);
            numberTaxi.setTypeface(TMoneyTaxiApplication.getFontBold());

            nameTaxi.setTextAppearance(context, R.style.directCallListItem_TextTypeTaxi_Pressed);
            nameTaxi.setTypeface(TMoneyTaxiApplication.getFontRegular());

            distance.setTextAppearance(context, R.style.directCallListItem_TextScore_Pressed);
            distance.setTypeface(TMoneyTaxiApplication.getFontRegular());

            score.setTextAppearance(context, R.style.directCallListItem_TextScore_Pressed);
            score.setTypeface(TMoneyTaxiApplication.getFontRegular());
        }

        /**
         * Sets the same properties as applyPressedStyle back to the normal look; both must cover
         * the same views for recycled rows to switch cleanly.
         */
        public void applyNormalStyle()
        {
            layoutItemTaxi.setBackgroundColor(context.getResources().getColor(R.color.white));

            numberTaxi.setTextAppearance(context, R.style.directCallListItem_TextNumberTaxi);
            numberTaxi.setTypeface(TMoneyTaxiApplication.getFontBold());

            nameTaxi.setTextAppearance(context, R.style.directCallListItem_TextTypeTaxi);
            nameTaxi.setTypeface(TMoneyTaxiApplication.getFontRegular());

            distance.setTextAppearance(context, R.style.directCallListItem_TextScore);
            distance.setTypeface(TMoneyTaxiApplication.getFontRegular());

            score.setTextAppearance(context, R.style.directCallListItem_TextScore);
            score.setTypeface(TMoneyTaxiApplication.getFontRegular());
        }
    }

    //region toolbar
    private void initToolbar() {
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Without an action bar the method stops here, so the menu button gets no click listener.
        if (actionBar == null)
            return;

        actionBar.setDisplayHomeAsUpEnabled(false);
        // The toggle's indicator is disabled, so the drawer opens only from btnMenu's listener
        // below; syncState aligns the toggle with the drawer's current state.
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(false);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v)
            {
                sendScreenEvent(getString(R.string.ga_action_click_sidemenu));
                drawerLayout.openDrawer(Gravity.START);
            }});

        drawerToggle.syncState();
    }
    //endregion

    private void initNavigation() {
        navigationView.setNavigationItemSelectedListener(new NavigationViewListener(this, navigationView));
    }

    private void initTaxiTypeMask()
    {
        // With the default selections {true, true, false, false} this gives 1 + 2 = 3, replacing
        // the field's initial 15.
        taxiTypeMask = toBitmask(taxiTypeSelections);
    }

    // each selected taxi type sets the bit at its index
    private int toBitmask(boolean[] selections)
    {
        int mask = 0;

        for (int i = 0; i < selections.length; i++)
        {
            // Math.pow returns a double, and the compound += narrows the sum back to int. Example:
            // {false, true, false, true} gives 2 + 8 = 10.
            mask += selections[i] ? Math.pow(2, i) : 0;
        }

        return mask;
    }

    @OnClick(R.id.btnOption)
    public void onClickBtnOption(View view)
    {
        sendScreenEvent(getString(R.string.ga_action_click_btn_option_taxi_search));

        // The dialog receives the count, type and distance views plus the current distanceType;
        // the choice comes back through the listener.
        taxiSearcher.showTaxiOptionDialog(textCountTaxi, textTypeTaxi, mTvDirectCallDistance, distanceType, new OptionChangeListener()
        {
            @Override
            public void onOptionChanged(boolean[] taxiSelectionMask, TypeDistance distance)
            {
                // The new selection replaces the mask and radius, and the map is recentered on the
                // departure at the radius's zoom. A search then runs right away rather than
                // waiting for the timer.
                DirectCallActivity.this.taxiTypeMask = toBitmask(taxiSelectionMask);
                distanceType = distance;
                mapController.setCenterAndZoom(departurePoint.getLongitude(), departurePoint.getLatitude(), distance.getZoomLevel());

                searchTaxi(departurePoint.getLongitude(), departurePoint.getLatitude(), taxiTypeMask, distance.getValue());

                // The analytics label carries the numeric mask and the radius string, e.g. mask 3
                // for the default types.
                sendEventWithLabel(
                        DirectCallActivity.this.getScreenName(),
                        getString(R.string.ga_action_click_btn_confirm_option_taxi_search),
                        "택시종류: " + taxiTypeMask + ", 거리: " + distance.getValueString());
            }
        });
    }

    @OnClick(R.id.btnFindMyLocation)
    public void onClickBtnFindMyLocation(Button button)
    {
        // With GPS off the click does nothing further, and no analytics event is sent.
        if (!AppUtil.checkGpsEnabled(this))
        {
            return;
        }

        sendScreenEvent(getString(R.string.ga_action_click_btn_gps));
        // Stops the presenter's penalty timer, then turns on location updates; the fix arrives in
        // locationListener.onPointUpdate.
        taxiSearcher.stopPenaltyTimer();
        myLocationManager.enableMyLocation(false);
    }

    @OnClick(R.id.viewSelectDeparture)
    public void onClickViewSelectDeparture()
    {
        sendScreenEvent(getString(R.string.ga_action_click_departure));
        taxiSearcher.pickDeparturePlace(textDeparture, departurePoint, mapController);
    }

    @OnClick(R.id.viewSelectDestination)
    public void onClickViewSelectDestination()
    {
        sendScreenEvent(getString(R.string.ga_action_click_destination));
        taxiSearcher.pickDestinationPlace(textDestination);
    }

    private final NMapLocationManager.LocationObserver locationListener = new NMapLocationManager.LocationObserver()
    {
        @Override
        public void onTimeout(NMapLocationManager nMapLocationManager)
        {

        }

        @Override
        public void onPointChanged(NMapLocationManager nMapLocationManager, GeoPoint geoPoint)
        {

        }

        @Override
        public boolean onPointUpdate(NMapLocationManager nMapLocationManager, GeoPoint geoPoint)
        {
            // The point is saved to preferences as floats. When the map is ready it also becomes
            // the new departure: the map recenters, the presenter refreshes the departure label
            // and a search runs.
            if (nMapLocationManager.hasCurrentPoint())
            {
                AppPreferences.getInstance().setLongitude((float) geoPoint.getLongitude());
                AppPreferences.getInstance().setLatitude((float) geoPoint.getLatitude());

                if (mapController != null)
                {
                    departureLongitude = geoPoint.getLongitude();
                    departureLatitude = geoPoint.getLatitude();

                    departurePoint = geoPoint;

                    mapController.setCenterPoint(geoPoint);
                    taxiSearcher.updateDepartureAddress(geoPoint, textDeparture);

                    searchTaxi(departurePoint.getLongitude(), departurePoint.getLatitude(), taxiTypeMask, distanceType.getValue());
                }
            }

            // Location is turned off after the first update, whether or not a point was available,
            // so each button press yields one fix.
            if (nMapLocationManager.isEnabled()) {
                nMapLocationManager.disableMyLocation();
            }

            return true;
        }
    };

    /**
     * Registered in initMapFragment; these callbacks start the searches caused by zooming and
     * moving the map.
     */
    private NMapView.OnMapStateChangeListener mapStateListener = new NMapView.OnMapStateChangeListener()
    {
        @Override
        public void onCenterChangeFinished(NMapView root)
        {

        }

        @Override
        public void onInitResult(NMapView root, ApiError error)
        {
            // Only a non-null error from map initialization shows the alert; success does nothing
            // here.
            if (error != null)
            {
                AppUtil.showAlertDialog(DirectCallActivity.this, getString(R.string.dialog_naver_map_error));
            }
        }

        @Override
        public void onZoomChanged(NMapView root, int level)
        {
            // The zoom level decides the radius: distanceType is derived from it and the label is
            // updated. The map is then pulled back to the departure and a new search runs at that
            // radius.
            zoomLevel = level;
            distanceType = TypeDistance.getDistanceByZoomLevel(level);
            mTvDirectCallDistance.setText(distanceType.getValueString());

            mapController.setCenter(departurePoint.getLongitude(), departurePoint.getLatitude());

            searchTaxi(departurePoint.getLongitude(), departurePoint.getLatitude(), taxiTypeMask, distanceType.getValue());
        }

        @Override
        public void onCenterChanged(NMapView root, GeoPoint center)
        {
            // A center change still searches around departurePoint, not around the new center, so
            // panning refreshes the results for the same spot.
            searchTaxi(departurePoint.getLongitude(), departurePoint.getLatitude(), taxiTypeMask, distanceType.getValue());
        }

        @Override
        public void onAnimationStateChanged(NMapView root, int paramInt1, int paramInt2)
        {

        }
    };

    private void saveDeparturePosition(final double longitude, final double latitude) {
        // Coordinates are narrowed to float for AppPreferences.
        AppPreferences.getInstance().setLongitude((float) longitude);
        AppPreferences.getInstance().setLatitude((float) latitude);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        taxiSearcher.destroy();
        // The location manager exists only after onMapReady, hence the null check.
        if (myLocationManager != null && myLocationManager.isEnabled()) {
            myLocationManager.disableMyLocation();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is ignored so destruction goes on.
        try {
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException ignored) {}
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the one from onResume. Without intent info or a location
        // fix, it saves 0.0, 0.0. A departure picked on this screen changes departurePoint in place.
        if (departurePoint != null)
            saveDeparturePosition(departurePoint.getLongitude(), departurePoint.getLatitude());
        else
            saveDeparturePosition(departureLongitude, departureLatitude);
    }

    private void refreshMapOverlays()
    {
        // Both marker methods return early until onMapReady has created overlayManager.
        showDepartureMarker(departurePoint);
        showTaxiMarkers(taxiItems, zoomLevel);
    }

    public void showDepartureMarker(GeoPoint geoPoint)
    {
        if (overlayManager == null)
            return;
        if (geoPoint == null)
            return;

        // The previous departure overlay is removed first, so at most one departure marker exists.
        overlayManager.removeOverlay(departureOverlay);
        PoiCollection departureCollection = new PoiCollection(1, overlayResourceManager);
        departureCollection.trimTo(1);

        // The marker is 50 by 38 dp, converted to pixels for this screen.
        int displayWidth = (int) DensityUtil.dpToPx(this, 50.0F);
        int displayHeight = (int) DensityUtil.dpToPx(this, 38.0F);

        departureCollection.addItem(geoPoint, null,
                overlayResourceManager.createScaledMarkerVariant(5113,
                        false, displayWidth, displayHeight), 0);
        departureCollection.clear();

        departureOverlay = overlayManager.createPoiOverlay(departureCollection, null);
    }

    private DirectCallListItem findNearestTaxi(List<DirectCallListItem> items)
    {
        // A linear scan with a strict less-than, so the first of equally near taxis wins; an empty
        // list returns null. Example: distances 300, 120, 120 pick the second item.
        int minimumDistance = Integer.MAX_VALUE;
        DirectCallListItem minItem = null;

        for (DirectCallListItem it : items)
        {
            int itDistance = it.getDistance();
            if (itDistance < minimumDistance)
            {
                minimumDistance = itDistance;
                minItem = it;
            }
        }

        return minItem;
    }

    private void showTaxiMarkers(final List<DirectCallListItem> items, int zoomLevel)
    {
        if (overlayManager == null)
            return;

        // The taxi overlay is rebuilt from scratch on every refresh.
        overlayManager.removeOverlay(taxiOverlay);
        PoiCollection taxiCollection = new PoiCollection(items.size(), overlayResourceManager);
        taxiCollection.trimTo(items.size());

        DirectCallListItem nearestTaxi = findNearestTaxi(items);

        for (int i = 0; i < items.size(); i++)
        {
            DirectCallListItem item = items.get(i);

            // Compared by reference, so only the item findNearestTaxi returned gets the focused
            // marker. The rest get the normal marker, and all are rotated by the taxi's angle and
            // sized for the zoom level.
            if (item == nearestTaxi)
            {
                // The index i, the item's position in the list, is passed as the last addItem
                // argument.
                taxiCollection.addItem(item.getPos_x(), item.getPos_y(), null,
                        overlayResourceManager.createRotatedMarker(item.getType().getTypePoiFocused(), true, (float) item.getAngle(), zoomLevel), i);
            }
            else
            {
                taxiCollection.addItem(item.getPos_x(), item.getPos_y(), null,
                        overlayResourceManager.createRotatedMarker(item.getType().getTypePoi(), false, (float) item.getAngle(), zoomLevel), i);
            }
        }
        taxiCollection.clear();

        taxiOverlay = overlayManager.createPoiOverlay(taxiCollection, null);

        taxiOverlay.setSelectionListener(new PoiDataOverlay.PoiSelectionListener()
        {
            @Override
            public void onSelected(PoiDataOverlay overlay, PoiItem item)
            {
                if (item == null)
                    return;

                DebugLogger.logDebugWithTag("onFocusChanged", "" + overlay.isExpanded() + item.reset());

                sendScreenEvent(getString(R.string.ga_action_click_taxi_in_map));
                // item.reset() is used as an index into taxiItems, the list whose positions were
                // passed to addItem. Each search updates the list before it rebuilds this overlay.
                taxiSearcher.showDirectCallDialog(taxiItems.get(item.reset()), taxiTypeMask);
                // Deselected right away, so the marker does not stay selected once the dialog
                // opens.
                overlay.deselect();
            }

            @Override
            public void onDeselected(PoiDataOverlay poiDataOverlay, PoiItem poiItem)
            {
            }
        });
    }

    private void onTaxiSelected(DirectCallListItem directCallListItem)
    {
        // List taps and map marker taps both end in showDirectCallDialog with the current type
        // mask.
        taxiSearcher.showDirectCallDialog(directCallListItem, taxiTypeMask);
    }

    /**
     * Polling timer: each tick searches at the current departure, mask and radius, and onFinish
     * starts a fresh timer, so polling goes on until stopCountdown.
     */
    private class SearchCountdownTimer extends CountDownTimer
    {
        public SearchCountdownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l)
        {
            DebugLogger.logDebugWithTag("DirectCallActivity", "SearchCountdownTimer > onTick");
            searchTaxi(departurePoint.getLongitude(), departurePoint.getLatitude(), taxiTypeMask, distanceType.getValue());
        }

        @Override
        public void onFinish()
        {
            startCountdown();
        }
    }

    private void startCountdown()
    {
        // Any running timer is cancelled first, so at most one polls at a time.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        // Tick interval in milliseconds from shared preferences, 10000 when unset; over a 1800000
        // ms run that is 180 ticks before onFinish restarts it.
        int interval = SharedPrefs.getInt("TAXI_SELECT_MAP_REFRESH_INTERVAL", 10000);

        DebugLogger.logDebugWithTag("DirectCallActivity", "startCountdown > interval = "+interval);

        countdownTimer = new SearchCountdownTimer(1800000L, interval);
        countdownTimer.start();
    }

    private void stopCountdown()
    {
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        // Nulled, so a later startCountdown or stopCountdown finds nothing left to cancel.
        countdownTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before finishing, so it acts only once; execution continues after
        // finish(), so the recentering and timer start below still run.
        if (finishOnResume)
        {
            finishOnResume = false;
            finish();
        }

        // Restores the map to departurePoint at the saved zoom level, then restarts the polling
        // that onPause stops.
        mapController.setCenterPointAndZoom(departurePoint, zoomLevel);
        startCountdown();
    }

    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_direct_call); }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Polling and toasts stop while the screen is out of the foreground.
        stopCountdown();
        cancelToasts();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START))
        {
            drawerLayout.closeDrawers();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Every handler here is empty, so map touches trigger nothing in this activity.
     */
    private final NMapView.OnMapViewTouchEventListener mapTouchListener = new NMapView.OnMapViewTouchEventListener()
    {
        @Override
        public void onLongPressCanceled(NMapView nMapView)
        {

        }

        @Override
        public void onLongPress(NMapView view, MotionEvent ev)
        {

        }

        @Override
        public void onTouchDown(NMapView nMapView, MotionEvent motionEvent)
        {

        }

        @Override
        public void onTouchUp(NMapView nMapView, MotionEvent motionEvent)
        {

        }

        @Override
        public void onSingleTapUp(NMapView view, MotionEvent e)
        {

        }

        @Override
        public void onScroll(NMapView nMapView, MotionEvent motionEvent, MotionEvent motionEvent1)
        {

        }
    };

}
