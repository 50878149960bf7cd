/*
 * Runs the app's launch sequence: on creation it drops saved recent places with bad coordinates,
 * registers a close broadcast receiver, and asks the server for intro settings. The intro response
 * stores two refresh intervals and compares the installed version against a forced and a current
 * version. It then either shows an update dialog or moves on through routeNext. routeNext launches
 * permission, agreement and phone verification screens for result, and onActivityResult continues
 * that chain by request code until HomeActivity starts. Push registration runs only once the user
 * is verified, and the push client is released in onDestroy.
 */
package kr.co.quataro.passenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvetix.push.AppConfig;
import com.melvetix.push.FpmsController;
import com.melvetix.push.NotificationSetting;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.List;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.push.dispatch.PushRegistrationCallback;
import kr.co.quataro.passenger.receiver.FinishActivityReceiver;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.SharedPrefs;
import kr.co.quataro.passenger.util.TextUtil;
import kr.co.quataro.passenger.util.VersionUtil;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelIntro;
import kr.co.quataro.passenger.models.tmoney.ResponseModelIntro;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.provision.PermissionActivity;
import kr.co.quataro.passenger.provision.VerifyPhoneActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallWaitingActivity;
import kr.co.quataro.passenger.taxi.quickcall.QuickCallWaitingActivity;

public class EntryPointActivity extends AppCompatActivity {

    /**
     * Created in initApi; requestIntro depends on it, so onCreate must call initialize before
     * requestIntro.
     */
    private TaxiRequestService api;

    /**
     * Preferences singleton that routeNext reads the agreement and phone verification flags from.
     */
    private AppPreferences session;
    /**
     * Registered in initialize and unregistered in onDestroy; a broadcast with this activity's
     * close action is handled by FinishActivityReceiver.
     */
    private BroadcastReceiver closeReceiver;
    private IntentFilter closeFilter;

    /**
     * Stays null until registerPush runs, so unregisterPush can skip release when push was never
     * set up.
     */
    PushRegistrationCallback fpmsClient;


    @BindView(R.id.imageHome)
    ImageView imageHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        ButterKnife.bind(this);
        // Must come before requestIntro, because the intro callback uses api and, through
        // routeNext, session.
        initialize();
        requestIntro();
    }

    private void initialize() {
        checkHomeImage();
        initApi();
        initSession();
        registerCloseReceiver();
        resetWrongRecentList();
    }

    /**
     * 잘못된 위치값으로 저장된 최근 장소 리스트를 초기화
     */
    private void resetWrongRecentList() {
        DebugLogger.logDebugWithTag(TAG, "resetWrongRecentList");
        try {
            // Entries are removed in place and the same list is saved back, so the stored list
            // loses every invalid place.
            List<PickPlaceListItem> recentPlaces = AppPreferences.getInstance().getRecentPlaces();
            if (recentPlaces != null) {
                for (int i = 0; i < recentPlaces.size(); i++) {
                    double latitude = 0;
                    double longitude = 0;
                    try {
                        // A missing place or coordinate throws here, and the catch leaves both
                        // values at zero, so that entry counts as invalid below.
                        latitude = recentPlaces.get(i).getPlace().getCoord().getLatitude();
                        longitude = recentPlaces.get(i).getPlace().getCoord().getLongitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                        latitude = 0;
                        longitude = 0;
                    }

                    DebugLogger.logDebugWithTag(TAG, "resetWrongRecentList > " +
                            latitude + " / " + longitude);

                    // An entry is invalid when either coordinate is zero or negative.
                    if ((latitude <= 0) || (longitude <= 0)) {
                        DebugLogger.logDebugWithTag(TAG, "resetWrongRecentList > remove(" + i+")");
                        recentPlaces.remove(i);
                        // Stepping back keeps the scan aligned after removal: with three items and
                        // item 1 invalid, item 2 shifts to index 1, i becomes 0, and the next pass
                        // checks index 1 again.
                        i--;
                    }
                }
                // Saved even when nothing was removed.
                AppPreferences.getInstance().saveRecentPlaces(recentPlaces);
            }
        } catch (Exception e) {
            // Any failure while reading or saving is only logged, so startup always continues to
            // the intro request.
            e.printStackTrace();
        }
    }

    //<editor-fold desc="Initialize views">

    private void checkHomeImage(){
        if(imageHome == null)
            return;
    }
    //</editor-fold>

    //<editor-fold desc="Initialize APIs">

    private void initApi() {
        api = new TaxiRequestServiceImpl(this);
    }

    private void initSession() {
        session = AppPreferences.getInstance();
    }

    private void registerCloseReceiver() {
        closeReceiver = new FinishActivityReceiver(this);
        closeFilter = new IntentFilter();
        // Broadcasts must use exactly this action string to reach FinishActivityReceiver.
        closeFilter.addAction("kr.co.quataro.passenger.close.EntryPointActivity");
        registerReceiver(closeReceiver, closeFilter);
    }

    private void requestIntro() {
        RequestModelIntro request = new RequestModelIntro();
        api.requestIntro(request, new ApiCallback<ResponseModelIntro>(this) {

            @Override
            public void onResponse(Call<ResponseModelIntro> call, Response<ResponseModelIntro> response) {
                super.onResponse(call, response);

                // An error response shows the network dialog and stops here, so no screen is
                // routed to.
                if (handleErrorResponse(response)) {
                    AppUtil.showAlertDialog(EntryPointActivity.this, getString(R.string.dialog_network_error));
                    return;
                }

                final ResponseModelIntro responseModel = response.body();
                // An empty body ends the callback silently, with no dialog and no routing.
                if (responseModel == null)
                    return;

                String rate = responseModel.getTaxiSelectMapRefreshInterval();
                if (TextUtil.isNotEmpty(rate)) {
                    try {
                        // The server value is in seconds and is stored in milliseconds: "5"
                        // becomes 5000. An unparsable value is skipped and the stored value stays
                        // as it was.
                        SharedPrefs.putInt("TAXI_SELECT_MAP_REFRESH_INTERVAL", Integer.parseInt(rate) * 1000);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String pollingInterval = responseModel.getPushPollingInterval();
                if (TextUtil.isNotEmpty(pollingInterval)) {
                    try {
                        // Same seconds-to-milliseconds conversion as above, for the push polling
                        // interval.
                        SharedPrefs.putInt("PUSH_POLLING_INTERVAL", Integer.parseInt(pollingInterval) * 1000);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                final String updateUrl = responseModel.getUpdateUrl();

                DebugLogger.logDebugWithTag("version current", responseModel.getAppCurVersion());
                DebugLogger.logDebugWithTag("version force update", responseModel.getAppForceUpdateVersion());

                String currentVersion = VersionUtil.getAppVersionName(EntryPointActivity.this);
                // Without the installed version name no comparison is possible, so it is handled
                // like a network error.
                if (currentVersion == null) {
                    AppUtil.showAlertDialog(EntryPointActivity.this, getString(R.string.dialog_network_error));
                    return;
                }
                DebugLogger.logDebugWithTag("version app", currentVersion);

                // The forced version is checked first, so an installed version older than both
                // server versions always gets the forced dialog.
                if (VersionUtil.isVersionOlder(currentVersion, responseModel.getAppForceUpdateVersion())) {
                    final DialogAlert dialog = new DialogAlert(EntryPointActivity.this);
                    dialog.setMessage(R.string.forced_update_message);
                    dialog.setPositiveText(R.string.update_now);
                    // The forced dialog has no negative button, so the only action it offers opens
                    // the update link, and routeNext is never reached from it.
                    dialog.hideNegativeButton();
                    dialog.setPositiveListener(new BaseDialog.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            openUpdateUrl(updateUrl);
                        }
                    });

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else if (VersionUtil.isVersionOlder(currentVersion, responseModel.getAppCurVersion())) {
                    final DialogAlert dialog = new DialogAlert(EntryPointActivity.this);
                    dialog.setMessage(R.string.not_forced_update_message);
                    dialog.setPositiveText(R.string.update_now);
                    dialog.setNegativeText(R.string.update_later);
                    dialog.setPositiveListener(new BaseDialog.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            openUpdateUrl(updateUrl);
                        }
                    });
                    dialog.setNegativeListener(new BaseDialog.ClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Choosing later continues the normal launch route, the same as an
                            // up-to-date version.
                            routeNext();
                        }
                    });

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    routeNext();
                }

            }

            @Override
            public void onFailure(Call<ResponseModelIntro> call, Throwable t) {
                super.onFailure(call, t);
                AppUtil.showAlertDialog(EntryPointActivity.this, getString(R.string.dialog_network_error));
            }
        });
    }

    //</editor-fold>

    private void routeNext() {
        // 권한, 약관 동의, 휴대폰 인증을 차례로 확인한 뒤 홈으로 이동
        if (!AppUtil.isLollipopOrLater() && !session.isAllAgreed()) {
            // Request code 3000 sends the user to the permission screen; onActivityResult follows
            // an OK result with the agreement screen.
            startActivityForResult(new Intent(this, PermissionActivity.class),
                    3000);

        } else {

            // Permissions are checked before agreement; the return keeps a second screen from
            // being launched on top.
            if (!AppStateManager.getInstance().hasPermissions(this)) {
                startActivityForResult(new Intent(this, PermissionActivity.class),
                        3000);
                return;
            }

            // Agreement comes before phone verification, and verification before push and home, so
            // each screen is reached only when the earlier flags are set.
            if (!session.isAllAgreed()) {
                Intent i = new Intent(this, AgreementActivity.class);
                Bundle bundle = new Bundle();
                // The agreement screen receives intro set to true when it is opened from this
                // launch flow.
                bundle.putBoolean("intro", true);
                i.putExtras(bundle);
                startActivityForResult(i, 1000);
            } else if (!session.isPhoneVerified()) {
                Intent i = new Intent(this, VerifyPhoneActivity.class);
                startActivityForResult(i, 2000);
            } else {
                // Push is registered first, then home opens, then restoreCallState starts a
                // waiting screen on top of home when one is pending.
                registerPush();
                openHome();
                restoreCallState();
            }
        }
    }


    private void restoreCallState() {

        final AppStateManager stateManger = AppStateManager.getInstance();

        final CallState state = stateManger.getCallState();
        // Only a WAITTING state is restored; type "D" opens DirectCallWaitingActivity, "Q" opens
        // QuickCallWaitingActivity, and any other type opens nothing.
        if (CallState.WAITTING.equals(state)) {
            //return to waiting page
            final String type = stateManger.getCallWaiting();
            final ModelCallWaitingInfo info = stateManger.getCallWaitingInfo();

            if ("D".equals(type)) {
                DebugLogger.logDebugWithTag("hasCallStateToRestore", "restore direct waiting activity");

                Intent directIntent = new Intent(this, DirectCallWaitingActivity.class);
                Bundle bundle = new Bundle();
                // Both waiting screens get call set to true plus the saved waiting info under
                // info.
                bundle.putBoolean("call", true);
                bundle.putParcelable("info", info);
                directIntent.putExtras(bundle);
                startActivity(directIntent);
            } else if ("Q".equals(type)) {
                DebugLogger.logDebugWithTag("hasCallStateToRestore", "restore quick waiting activity");
                Intent quickIntent = new Intent(this, QuickCallWaitingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("call", true);
                bundle.putParcelable("info", info);
                quickIntent.putExtras(bundle);
                startActivity(quickIntent);
            }
        }


    }

    private void openHome() {
        Intent i = new Intent(this, HomeActivity.class);
        // Request code 0 makes onActivityResult finish this activity once home returns.
        startActivityForResult(i, 0);
    }

    private void openUpdateUrl(String updateUrl) {
        AppUtil.openMarket(this, updateUrl);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match those used in routeNext and openHome; results other than OK or
        // CANCELED leave this activity open with nothing launched.
        switch (requestCode) {
            case 0:
                DebugLogger.logDebug("onActivityResult::REQ_CODE_START_HOME");
                finish();
                break;

            case 2000:
                DebugLogger.logDebug("onActivityResult::REQ_CODE_VERIFY_PHONE");
                if (resultCode == RESULT_OK) {
                    // Push is registered only after verification succeeds, then home opens.
                    registerPush();
                    if (resultCode == RESULT_OK) {
                        openHome();
                    } else if (resultCode == RESULT_CANCELED) {
                        finish();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;

            case 1000:
                DebugLogger.logDebug("onActivityResult::REQ_CODE_AGREEMENT");
                if (resultCode == RESULT_OK) {
                    // After agreement succeeds, phone verification is launched directly, without
                    // checking the stored verification flag.
                    startActivityForResult(new Intent(this, VerifyPhoneActivity.class), 2000);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;

            case 3000:
                DebugLogger.logDebug("onActivityResult::REQ_CODE_PERMISSION_GUIDE");
                if (resultCode == RESULT_OK) {
                    Intent i = new Intent(this, AgreementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("intro", true);
                    i.putExtras(bundle);
                    // After the permission screen succeeds, agreement is launched without checking
                    // whether it was already given.
                    startActivityForResult(i, 1000);
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
        }

    }

    // <editor-fold desc="Push manager">

    private PushRegistrationCallback.RegistrationResultListener fpmsListener = new PushRegistrationCallback.RegistrationResultListener() {

        @Override
        public void onSuccess() {
            DebugLogger.logDebugWithTag(TAG, "success initialize FPMS");
        }

        @Override
        public void onFailure() {
            // A failed registration is followed by a direct call to subscribePush.
            FpmsController.subscribePush();
        }
    };

    private void registerPush() {
        // The client is tagged with this class's simple name followed by "::FPMS::".
        fpmsClient = new PushRegistrationCallback(getApplicationContext(),
                getClass().getSimpleName() + "::FPMS::", fpmsListener);
        try {
            //알림바 아이콘 설정,PSH 푸시 Controller 등록.
            FpmsController.init(getApplicationContext(), R.drawable.ic_logo_noti, fpmsClient);
            DebugLogger.logDebugWithTag("FPMS", "SENDER_ID " + AppConfig.senderId + "   APP_CODE : " + AppConfig.appCode);
            //푸시를 수신할 Member ID 등록.
            FpmsController.registerCno(AppStateManager.getInstance().getMemberId());
            //푸시 수신 여부 설정
            NotificationSetting notificationSetting = new NotificationSetting();
            notificationSetting.setAlarmSound("N");
            notificationSetting.setAlarmVibrate("N");
            notificationSetting.setPushNotice("N");
            // The notification settings are applied before checkSubscribePush starts the
            // subscription.
            FpmsController.updateAgreement(notificationSetting);
            //푸시 시작
            FpmsController.checkSubscribePush();
        } catch (Exception e) {
            // Any exception from the push setup is only logged, so openHome still runs afterwards.
            DebugLogger.logError("Push Reg Error", e.getMessage());
        }
    }

    // </editor-fold desc="Push manager">


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Push is released when this activity is destroyed, which after a normal launch happens
        // once home returns and finish is called.
        unregisterPush();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here.
            unregisterReceiver(closeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the transition when this activity closes.
        overridePendingTransition(0, 0);
    }

    private void unregisterPush() {
        if (fpmsClient == null)
            return;

        try{
            FpmsController.release();
        } catch (Exception e) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Typekit apply its fonts to the views in this activity.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public static final String TAG = EntryPointActivity.class.getSimpleName();
}
