/*
 * Runs the passenger home screen, where the user picks a departure and a destination and chooses
 * between a direct call mode and a quick call mode. onCreate binds the views and then runs
 * initAll. initAll builds the call planner, the shared place-search picker and the API service,
 * wires up the drawer and side menu, and fires off three things: a passenger check, a call-fee
 * fetch and a promotion lookup. The passenger-check response stores the member ID and only then
 * starts a background task that reports a changed advertising ID. An unread first promotion opens
 * NoticePromotionActivity. The callMode field and the planner's departure and destination are the
 * shared state; the place pickers and the mode switches both read them to decide whether
 * btnSearchTaxi is enabled.
 */
package kr.co.quataro.passenger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

import kr.co.quataro.passenger.api.AdidReporter;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.core.CallFeeManager;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.CipherUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.tmoney.RequestModelPassengerCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelPromotionList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPassengerCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPromotionList;
import kr.co.quataro.passenger.sidemenu.NavigationViewListener;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;
import kr.co.quataro.passenger.taxi.search.SearchPlaceView;

/**
 * 홈 화면이다.
 * 바로 호출은 출발지와 도착지를 모두 설정해야 가능하고, 빠른 호출은 바로 할 수 있다.
 */
public class HomeActivity extends BaseActivity
{
    /**
     * Static handle to the most recently created home screen, set in onCreate. onDestroy clears it
     * only when it still points to that instance, so a newer instance created before an older one
     * is destroyed keeps its reference.
     */
    public static HomeActivity instance = null;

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

    @BindView(R.id.textDirectCall)
    TextView textDirectCall;

    @BindView(R.id.textQuickCall)
    TextView textQuickCall;

    @BindView(R.id.btnSearchTaxi)
    Button btnSearchTaxi;

    @BindView(R.id.imageHomeDirect)
    ImageView imageHomeDirect;

    @BindView(R.id.imageHomeQuick)
    ImageView imageHomeQuick;

    @BindView(R.id.textTitle)
    TextView textTitle;

    /**
     * Created in initControllers, which must run before checkPassenger and requestPromotion
     * because both send their requests through it.
     */
    private TaxiRequestService apiService;
    /**
     * Shared picker instance from PlaceSearchManager; it opens the departure and destination
     * pickers and reports the choice back through OnPlaceSelectedListener.
     */
    private SearchPlaceView searchController;
    /**
     * Holds the chosen departure and destination. In direct mode its isRouteSet() decides whether
     * btnSearchTaxi is enabled, and it carries out the direct call or opens the quick-call dialog.
     */
    private CallPlanner callPlanner;

    public final String tag = getClass().getSimpleName();

    /**
     * Starts in direct mode and is rewritten by setCallMode and the two show methods. The place
     * listeners and onClickBtnSearchTaxi read it.
     */
    private CallMode callMode = CallMode.CALL_DIRECT;

    /**
     * Stays true for the window after a first back press; a second press inside that window exits
     * the screen.
     */
    private boolean backPressedOnce = false;

    /**
     * 5 * 1000 = 5000 ms, the length of the double-back-to-exit window.
     */
    private int exitDelayMillis = 5 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        instance = this;
        // Binding must happen before initAll, because almost every init step writes to bound views
        // (initTracker to textDestination, setCallMode to textTitle and the mode labels).
        ButterKnife.bind(this);

        initAll();
    }

    private void initAll()
    {
        // Runs first because initTracker needs callPlanner, and checkPassenger and
        // requestPromotion need apiService.
        initControllers();
        setupDrawer();
        setupNavigation();
        checkPassenger();

        // Applies the current mode's title, image, label styles and button state now that the
        // controllers and drawer exist.
        setCallMode(callMode);

        initCallFees();

        initHockeyApp();
        initCrashManager();
        showDebugToastIfNeeded();

        requestPromotion();
    }

    /**
     * Requests the type-M promotion list with the stored auth key; promotionCallback only decides
     * whether to open the popup, which then fetches the list again by itself.
     */
    private void requestPromotion()
    {
        RequestModelPromotionList param = new RequestModelPromotionList();
        param.setAuth_key(AppStateManager.getInstance().getAuthKey());
        param.setPromotion_type(RequestModelPromotionList.TypePromotion.M.name());

        apiService.requestPromotionList(param, promotionCallback);
    }

    /**
     * Ends silently on an error, a null body or an empty list; otherwise it looks only at the
     * first promotion's seq.
     */
    private ApiCallback<ResponseModelPromotionList> promotionCallback = new ApiCallback<ResponseModelPromotionList>(this)
    {
        @Override
        public void onResponse(Call<ResponseModelPromotionList> call, Response<ResponseModelPromotionList> response)
        {
            super.onResponse(call, response);

            // When handleErrorResponse reports true, this callback does nothing further.
            if (handleErrorResponse(response))
            {
                return;
            }

            ResponseModelPromotionList responseModel = response.body();
            if (responseModel == null)
            {
                return;
            }

            if (responseModel.getPromotion() == null
                || responseModel.getPromotion().isEmpty())
            {
                DebugLogger.logDebug("Promotion is Empty");
                return;
            }


            // Only element 0 is checked, so an unread second promotion never opens the popup from
            // here.
            ResponseModelPromotionList.PromotionVO promotionVO = responseModel.getPromotion().get(0);
            String seq = promotionVO.getSeq();

            // The popup is started without extras, and AppPreferences holds the read state keyed
            // by seq.
            if (!AppPreferences.getInstance().isPromotionRead(seq))
            {
                // 읽지 않은 이벤트 번호일 경우 팝업을 보여준다.
                // 읽음 기록은 NoticePromotionActivity 안에서 관리한다.
                startActivity(new Intent(HomeActivity.this, NoticePromotionActivity.class));
            }
        }

        @Override
        public void onFailure(Call<ResponseModelPromotionList> call, Throwable t)
        {
            super.onFailure(call, t);
        }
    };

    /**
     * background task에서 로컬에 저장된 adid 값과 현재 adid 값을 비교해서 다를 경우 서버로 전송한다.
     */
    private void checkAdid()
    {
        // Called only from the passenger-check success path, after the member ID has been stored.
        new LoadAdidTask(this).execute();
    }

    /**
     * adid 비교와 전송을 background에서 실행하는 Async task.
     * passenger ID가 없으면 아무것도 하지 않는다.
     */
    static class LoadAdidTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Log tag for this task, taken from the runtime class name.
         */
        final String tag = getClass().getSimpleName();

        /**
         * The weak reference lets the activity be garbage-collected while the task is pending;
         * doInBackground returns early if that has happened.
         */
        private final WeakReference<Context> contextRef;

        public LoadAdidTask(Context context)
        {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Reads the saved advertising ID, the current one from AppUtil and the member ID, then
         * sends the current ID through AdidReporter when it differs. Nothing is written back here.
         */
        @Override
        protected Void doInBackground(Void... params)
        {
            Context context = contextRef.get();
            if (context == null)
            {
                return null;
            }

            AppStateManager appStateManager = AppStateManager.getInstance();
            String adidSaved = appStateManager.getAdid();
            String adidOrigin = AppUtil.getAdvertisingId(contextRef.get());
            String memberId = AppStateManager.getInstance().getMemberId();

            // The member ID comes from the passenger-check response; when it is the empty string,
            // no report is made.
            if ("".equals(memberId))
            {
                DebugLogger.logDebugWithTag(tag, "memberId is null!!");
                return null;
            }

            DebugLogger.logDebugWithTag(tag, "adidSaved: " + adidSaved + ", adidOrigin: " + adidOrigin);

            // For example, saved "A" with current "B" sends "B", saved "A" with current "A" sends
            // nothing, and a null current ID also sends nothing.
            if (adidOrigin != null && !adidSaved.equals(adidOrigin))
            {
                DebugLogger.logDebugWithTag(tag, "diff adidSaved and adidOrigin : " + adidSaved + ", " + adidOrigin);

                AdidReporter reporter = new AdidReporter();
                reporter.sendAdid(memberId, adidOrigin);
            }

            return null;
        }
    }

    /**
     * 디버그 모드라는 걸 알려주는 Toast를 보여준다.
     */
    private void showDebugToastIfNeeded()
    {
        // The reminder toast appears only on debug builds; release builds return here.
        if (!TMoneyTaxiApplication.isDebugBuild())
        {
            return;
        }

        AppUtil.showToast(this, "현재 디버그 셋팅입니다.", Toast.LENGTH_SHORT);
    }

    private void initControllers()
    {
        // Must precede initTracker, which returns immediately when callPlanner is null.
        callPlanner = new HomeCallPlanner(this);

        initTracker();

        searchController = PlaceSearchManager.getInstance();

        apiService = new TaxiRequestServiceImpl(this);
    }

    /**
     * 위치 정보를 클라이언트로부터 받는 controller를 초기화한다.
     */
    public void initTracker()
    {
        if (callPlanner == null)
        {
            return;
        }

        // The callback sets the current place as the departure and labels it with the
        // here_position prefix followed by the place name.
        callPlanner.requestCurrentPlace(new OnPlaceSelectedListener()
        {
            @Override
            public void onPlaceSelected(ModelPlace place, boolean isOnCurrentLocation)
            {
                callPlanner.setDeparture(place);

                textDeparture.setText(getString(R.string.here_position) + " " + place.getName());
                textDeparture.setTextAppearance(HomeActivity.this, R.style.homeTextPlace);
                textDeparture.setTypeface(TMoneyTaxiApplication.getFontBold());
            }
        });

        // 출발지를 초기화함에 따라서 목적지도 같이 초기화한다.
        textDestination.setText(R.string.main_please_input_destination);
        textDestination.setTextColor(Color.parseColor("#990f1e2b"));
        // The planner's destination is cleared before setCallMode, so the direct-mode button state
        // is computed without a destination.
        callPlanner.setDestination(null);

        // Reapplies the current mode so btnSearchTaxi reflects the reset places.
        setCallMode(callMode);
    }

    private void loadDirectGif()
    {
        // Glide loads the animated drawable into the direct-mode image each time that mode is
        // shown.
        Glide.with(this)
            .load(R.drawable.search_gif)
            .into(imageHomeDirect);
    }

    private void loadQuickGif()
    {
        // Glide loads the animated drawable into the quick-mode image each time that mode is
        // shown.
        Glide.with(this)
            .load(R.drawable.home_call_gif)
            .into(imageHomeQuick);
    }

    /**
     * Without an action bar, the method returns before the menu button listener is set, so the
     * drawer can't be opened from btnMenu.
     */
    private void setupDrawer()
    {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
        {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(false);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        // The toggle's own indicator is turned off, and btnMenu opens the drawer from the start
        // edge instead.
        drawerToggle.setDrawerIndicatorEnabled(false);

        btnMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendScreenEvent(getString(R.string.ga_action_click_sidemenu));
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        drawerToggle.syncState();
    }


    private void setupNavigation()
    {
        // Side-menu item selection is handled entirely by NavigationViewListener.
        navigationView.setNavigationItemSelectedListener(new NavigationViewListener(this, navigationView));
    }

    /**
     * Sends the auth key, push key, OS type and a fixed app version string. On success, the
     * response's adid key becomes the member ID, and the advertising-ID check starts only after
     * that.
     */
    private void checkPassenger()
    {
        RequestModelPassengerCheck param = new RequestModelPassengerCheck();
        param.setAuth_key(AppStateManager.getInstance().getAuthKey());
        param.setPushkey(AppPreferences.getInstance().getPushKey());
        param.setOstype("A");
        param.setAppVersion("3.0.0");

        apiService.requestPassengerCheck(param, new ApiCallback<ResponseModelPassengerCheck>(this)
        {
            @Override
            public void onResponse(Call<ResponseModelPassengerCheck> call, Response<ResponseModelPassengerCheck> response)
            {
                super.onResponse(call, response);

                if (handleErrorResponse(response))
                {
                    return;
                }

                ResponseModelPassengerCheck responseModel = response.body();
                if (responseModel == null)
                {
                    return;
                }

                DebugLogger.logDebugWithTag("PassengerCheck", responseModel.toString());
                // LoadAdidTask reads this value, so it must be set before checkAdid runs.
                AppStateManager.getInstance().setMemberId(responseModel.getAdid_key());

                // adid 값 전송
                checkAdid();

            }

            @Override
            public void onFailure(Call<ResponseModelPassengerCheck> call, Throwable t)
            {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 현재 떠 있는 entry point Activity를 지워야 할 때 사용.
     */
    private void sendCloseBroadcast()
    {
        // Any receiver registered for this action string gets the intent; it is sent from
        // onDestroy.
        Intent intent = new Intent("kr.co.quataro.passenger.close.EntryPointActivity");
        sendBroadcast(intent);
    }

    /**
     * The two home modes; the enum value decides the title, image, label styles, button text,
     * enable rule and click action.
     */
    enum CallMode
    {
        CALL_DIRECT,
        CALL_QUICK
    }

    /**
     * Stores the mode and dispatches to the matching show method, which redraws the whole mode
     * area.
     */
    private void setCallMode(CallMode callMode)
    {
        this.callMode = callMode;

        switch (callMode)
        {
            case CALL_DIRECT:
                showDirectCall();
                break;
            case CALL_QUICK:
                showQuickCall();
                break;
        }
    }

    private void showDirectCall()
    {
        callMode = CallMode.CALL_DIRECT;

        loadDirectGif();

        textTitle.setText("내 주변 빈차를 한 눈에!");
        imageHomeQuick.setVisibility(View.GONE);
        imageHomeDirect.setVisibility(View.VISIBLE);

        textDirectCall.setTextAppearance(HomeActivity.this, R.style.homeTextMenu_Selected);
        textQuickCall.setTextAppearance(HomeActivity.this, R.style.homeTextMenu_Normal);
        textDirectCall.setTypeface(TMoneyTaxiApplication.getFontBold());
        textQuickCall.setTypeface(TMoneyTaxiApplication.getFontRegular());
        btnSearchTaxi.setText(R.string.main_select_a_car);

        // In direct mode, the button is enabled only when the planner reports a complete route.
        btnSearchTaxi.setEnabled(callPlanner.isRouteSet());
    }

    private void showQuickCall()
    {
        callMode = CallMode.CALL_QUICK;

        loadQuickGif();

        textTitle.setText("내가 원하는 곳으로 빠르게!");
        imageHomeQuick.setVisibility(View.VISIBLE);
        imageHomeDirect.setVisibility(View.GONE);

        textDirectCall.setTextAppearance(HomeActivity.this, R.style.homeTextMenu_Normal);
        textQuickCall.setTextAppearance(HomeActivity.this, R.style.homeTextMenu_Selected);
        textQuickCall.setTypeface(TMoneyTaxiApplication.getFontBold());
        textDirectCall.setTypeface(TMoneyTaxiApplication.getFontRegular());
        btnSearchTaxi.setText("호출하기");

        // In quick mode, the button is enabled whatever places have been chosen.
        btnSearchTaxi.setEnabled(true);
    }

    /**
     * 호출 요금 정보를 불러온다.
     */
    private void initCallFees()
    {
        // Fee loading is delegated to the CallFeeManager singleton.
        CallFeeManager.getInstance().fetchFees();
    }

    /**
     * Hockey app 초기화 설정.
     */
    private void initHockeyApp()
    {
        // Registers HockeyApp feedback for this activity and sets its log level.
        net.hockeyapp.android.FeedbackManager.register(this);
        net.hockeyapp.android.utils.HockeyLog.setLogLevel(3);
    }

    /**
     * Registers the HockeyApp crash listener. Its contact is the stored verify-phone value as it
     * is stored, or the library default when nothing is stored.
     */
    private void initCrashManager()
    {
        net.hockeyapp.android.CrashManager.register(this, new net.hockeyapp.android.CrashManagerListener()
        {
            @Override
            public String getContact()
            {
                String phoneNumber = AppPreferences.getInstance().getVerifyPhoneNumber();
                if (phoneNumber != null)
                {
                    return phoneNumber;
                }
                else
                {
                    return super.getContact();
                }
            }

            // Returns the stored value decrypted, prefixed with "Debug" in debug builds. If
            // nothing is stored or decrypt throws, falls back to super.getDescription().
            @Override
            public String getDescription()
            {
                String encrypted = AppPreferences.getInstance().getVerifyPhoneNumber();
                if (encrypted == null)
                {
                    return super.getDescription();
                }

                String decrypted;
                try
                {
                    decrypted = CipherUtil.decrypt(encrypted);

                    if (TMoneyTaxiApplication.isDebugBuild())
                    {
                        return "Debug" + decrypted;
                    }
                    else
                    {
                        return decrypted;
                    }
                }
                catch (Exception e)
                {
                    return super.getDescription();
                }

            }

            @Override
            public boolean shouldAutoUploadCrashes()
            {
                // Returning true asks the crash manager to upload reports without prompting the
                // user.
                return true;
            }
        });
    }

    /**
     * Either place being null counts as different. Otherwise both latitude and longitude must
     * match exactly: 37.5 and 127.0 against 37.5 and 127.0 is the same place, but 37.5000001 is
     * not.
     */
    private boolean isSameLocation(ModelPlace src, ModelPlace target)
    {
        if (src == null)
        {
            return false;
        }

        if (target == null)
        {
            return false;
        }

        return src.getCoord().getLatitude() == target.getCoord().getLatitude()
            && src.getCoord().getLongitude() == target.getCoord().getLongitude();
    }

    /**
     * A null place counts as outside; otherwise the address must start with the Seoul prefix
     * string, so an address without that prefix is rejected.
     */
    private boolean isOutsideSeoul(ModelPlace place)
    {
        if (place == null)
        {
            return true;
        }

        return !place.getAddress().startsWith("서울특별시");
    }

    @OnClick
    public void onClickViewSelectDeparture()
    {
        // Each tap is logged as a screen event before the picker opens.
        sendScreenEvent(getString(R.string.ga_action_click_departure));

        searchController.showDeparturePicker(this, new OnPlaceSelectedListener()
        {
            @Override
            public void onPlaceSelected(ModelPlace place, boolean isOnCurrentLocation)
            {
                // A departure equal to the current destination is rejected with a toast, and the
                // planner keeps its old departure.
                if (isSameLocation(place, callPlanner.getDestination()))
                {
                    AppUtil.showToast(HomeActivity.this, "출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // The area check is skipped on debug builds, so there any address is accepted.
                if (isOutsideSeoul(place) && !TMoneyTaxiApplication.isDebugBuild())
                {
                    AppUtil.showToastRes(HomeActivity.this, R.string.dialog_area_error, Toast.LENGTH_SHORT);
                    return;
                }

                // A place chosen from the current location gets the here_position prefix; a
                // searched place shows its name alone.
                String text = isOnCurrentLocation
                    ? getString(R.string.here_position) + " " + place.getName()
                    : place.getName();

                callPlanner.setDeparture(place);

                textDeparture.setText(text);
                textDeparture.setTextColor(getResources().getColor(R.color.colorHomePlaceSelected));
                textDeparture.setTypeface(TMoneyTaxiApplication.getFontBold());

                // The button becomes enabled in quick mode, or in direct mode once the planner has
                // a full route.
                btnSearchTaxi.setEnabled(callMode == CallMode.CALL_QUICK || callPlanner.isRouteSet());
            }
        });
    }

    @OnClick
    public void onClickViewSelectDestination()
    {
        sendScreenEvent(getString(R.string.ga_action_click_destination));

        searchController.showDestinationPicker(this, new OnPlaceSelectedListener()
        {
            @Override
            public void onPlaceSelected(ModelPlace place, boolean isOnCurrentLocation)
            {
                // Compared against the departure; unlike the departure picker, the destination has
                // no area check.
                if (isSameLocation(place, callPlanner.getDeparture()))
                {
                    AppUtil.showToast(HomeActivity.this, "출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                callPlanner.setDestination(place);

                textDestination.setText(place.getName());
                textDestination.setTextColor(getResources().getColor(R.color.colorHomePlaceSelected));
                textDestination.setTypeface(TMoneyTaxiApplication.getFontBold());

                // The same enable rule as in the departure picker.
                btnSearchTaxi.setEnabled(callMode == CallMode.CALL_QUICK || callPlanner.isRouteSet());
            }
        });
    }

    @OnClick
    public void onClickTextDirectCall()
    {
        // Logs the tap, then switches to direct mode and redraws the mode area.
        sendScreenEvent(getString(R.string.ga_action_click_mode_direct_call));

        setCallMode(CallMode.CALL_DIRECT);
    }

    @OnClick
    public void onClickTextQuickCall()
    {
        // Logs the tap, then switches to quick mode and redraws the mode area.
        sendScreenEvent(getString(R.string.ga_action_click_mode_quick_call));

        setCallMode(CallMode.CALL_QUICK);
    }

    @OnClick
    public void onClickBtnSearchTaxi()
    {
        // Acts on the stored mode. In direct mode it relies on the button having been disabled
        // until a route is set.
        switch (callMode)
        {
            case CALL_DIRECT:
                sendScreenEvent(getString(R.string.ga_action_click_btn_direct_call));

                callPlanner.startDirectCall();
                break;
            case CALL_QUICK:
                sendScreenEvent(getString(R.string.ga_action_click_btn_quick_call));

                callPlanner.showQuickCallDialog();
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected String getScreenName()
    {
        return getString(R.string.ga_screen_home);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Sends the close broadcast and resets sPermissionChecked to false before releasing the
        // static handle.
        super.onDestroy();

        sendCloseBroadcast();

        sPermissionChecked = false;

        // Checks identity so that a newer HomeActivity's registration is not cleared.
        if (instance == this)
        {
            instance = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // An open drawer takes the first back press and only closes.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawers();
            return;
        }

        if (backPressedOnce)
        {
            super.onBackPressed();
        }
        else
        {
            AppUtil.showToast(this, "'뒤로' 버튼을 한 번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);

            backPressedOnce = true;

            // Clears the flag after 5000 ms. For example, a press at 0 s shows the toast, a second
            // press at 3 s exits, but a press at 6 s shows the toast again.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    backPressedOnce = false;
                }
            }, exitDelayMillis);
        }
    }

    @Override
    public void finish()
    {
        super.finish();

        // Disable the transition animation between activities.
        overridePendingTransition(0, 0);
    }
}
