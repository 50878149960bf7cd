/*
 * Shows a map screen with a drawer menu where the user picks a departure and a destination through
 * the shared place-search pickers. onCreate binds the views and then calls initTracker, which adds
 * the map fragment, attaches the drawer menu listener, sets up the toolbar and registers a
 * broadcast receiver that closes the screen. Each picker callback stores the chosen place and
 * shows its name. onDestroy unregisters the close receiver.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.marker.MapFragment;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.sidemenu.NavigationViewListener;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;

@Deprecated
public class QuickCallActivity extends BaseActivity {

    @BindView(R.id.view_navigation)
    NavigationView navigationView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.layout_drawer)
    DrawerLayout drawerLayout;

    @BindView(R.id.btnMenu)
    Button btnMenu;

    @BindView(R.id.textDeparture)
    TextView textDeparture;

    @BindView(R.id.textDestination)
    TextView textDestination;

    /**
     * Last places chosen through the pickers; null until the user picks one.
     */
    ModelPlace departure;
    ModelPlace destination;

    /**
     * Receiver and filter registered in registerCloseReceiver and released in onDestroy.
     */
    BroadcastReceiver closeReceiver;
    IntentFilter closeFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_call);
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_quick_call);
    }

    /**
     * Must run after ButterKnife.bind, because the navigation and toolbar steps use the bound
     * views; the receiver is registered last.
     */
    private void initTracker() {
        addMapFragment();
        setupNavigation();
        setupToolbar();
        registerCloseReceiver();
    }

    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        // Only broadcasts with this action reach the FinishActivityReceiver built for this
        // activity.
        closeFilter.addAction("kr.co.quataro.passenger.close.QuickCallActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    private void addMapFragment() {
        MapFragment mapFragment = new MapFragment();
        // Gives the fragment an empty argument bundle rather than none.
        mapFragment.setArguments(new Bundle());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mapContainer, mapFragment);
        transaction.commit();
    }

    private void setupNavigation() {
        navigationView.setNavigationItemSelectedListener(new NavigationViewListener(this, navigationView));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the drawer toggle and menu button are never wired, so the menu
        // button does nothing.
        if (actionBar == null)
            return;
        actionBar.setDisplayHomeAsUpEnabled(false);

        // The two zero arguments are the open and close description string resources; the drawer
        // icon is disabled below, so btnMenu opens the drawer from the start side instead.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerToggle.setDrawerIndicatorEnabled(false);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        drawerToggle.syncState();
    }

    @OnClick(R.id.viewSelectDeparture)
    public void onClickViewSelectDeparture() {
        // The picker reports back through the listener; hasPlaceCard is ignored here.
        PlaceSearchManager.getInstance().showDeparturePicker(this,
                new OnPlaceSelectedListener() {
                    @Override
                    public void onPlaceSelected(ModelPlace place, boolean hasPlaceCard) {
                        departure = place;
                        textDeparture.setText(place.getName());
                    }
                });
    }

    @OnClick(R.id.viewSelectDestination)
    public void onClickViewSelectDestination() {
        PlaceSearchManager.getInstance().showDestinationPicker(this,
                new OnPlaceSelectedListener() {
                    @Override
                    public void onPlaceSelected(ModelPlace place, boolean hasPlaceCard) {
                        destination = place;
                        textDestination.setText(place.getName());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Catching the exception lets onDestroy complete even if onCreate stopped before
        // initTracker registered the receiver.
        try {
            unregisterReceiver(closeReceiver);
        }
        catch (IllegalArgumentException ignored) {
            // 미등록 상태에서 발생
        }
    }


}
