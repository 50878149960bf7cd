/*
 * Shows a screen with a toolbar, a side navigation drawer, a full background image and a call area
 * that opens the phone dialer with a call-center number. onCreate sets the layout and binds the
 * views. initTracker then runs the toolbar, drawer and background setup in that order, since each
 * step uses bound views. The drawer header's behaviour is delegated to a NavigationViewListener,
 * and the call area reports an analytics event before dialing.
 */
package kr.co.quataro.passenger.sidemenu.black;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.sidemenu.NavigationViewListener;

public class HighAndBlackActivity extends BaseActivity {

    @BindView(R.id.view_navigation)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.viewContents)
    ConstraintLayout viewContents;
    @BindView(R.id.btnBack)
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_high_and_black);
        // Binding must precede initTracker, whose steps all read the bound views.
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_black_and_high);
    }

    /**
     * Runs the screen's view setup rather than any tracker work: toolbar first, then navigation
     * drawer, then background image.
     */
    private void initTracker() {
        setupToolbar();
        setupNavigationView();
        loadBackgroundImage();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Returning here also skips wiring btnBack, so the back button does nothing when no action
        // bar is available.
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(false);

        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // The drawer indicator is turned off so the toolbar shows no drawer icon; leaving the
        // screen is handled by btnBack instead.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDrawerToggle.syncState();
    }

    private void setupNavigationView() {
        // The listener binds itself to the drawer's views and sets up the header inside its
        // constructor.
        navigationView.setNavigationItemSelectedListener(new NavigationViewListener(this, navigationView));
    }

    private void loadBackgroundImage() {
        // ViewTarget sizes the request from drawerLayout, but the loaded drawable becomes the
        // background of viewContents, not of the target view.
        Glide.with(this)
                .load(R.drawable.bg_img_black_taxi)
                .into(new ViewTarget<ViewGroup, GlideDrawable>(drawerLayout) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        viewContents.setBackground(resource);
                    }
                });
    }

    /**
     * Reports the click to analytics first, then opens the dialer.
     */
    @OnClick(R.id.relativeLayoutCall)
    public void onClickBtnCall(View v) {
        sendScreenEvent(getString(R.string.ga_action_click_btn_black_and_high));
        dialCallCenter();
    }

    private void dialCallCenter() {
        String uri = "tel:" + getResources().getString(R.string.blackCallCenter);
        // ACTION_DIAL only pre-fills the dialer with the number, so the user places the call and
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        startActivity(intent);
    }
}
