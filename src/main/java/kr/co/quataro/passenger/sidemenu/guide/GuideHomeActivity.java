/*
 * Runs the guide home screen, which shows the app version name. Its rows open the service guide,
 * the agreement screen or the favorites screen, and a screen event is sent for the first and
 * third.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.sidemenu.boardinghistory.FavoriteActivity;
import kr.co.quataro.passenger.util.VersionUtil;

public class GuideHomeActivity extends BaseActivity {
    @BindView(R.id.textVersion)
    TextView textVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_home);

        // Must follow setContentView, because binding looks up textVersion in the content view
        // just set.
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_side_guide);
    }

    private void initTracker() {
        String version = VersionUtil.getAppVersionName(this);
        // Concatenating with an empty string always yields a String, so a null name would display
        // as the text null.
        textVersion.setText(version + "");
    }

    @OnClick
    public void onClickLayoutServiceGuide() {
        sendScreenEvent(getString(R.string.ga_action_click_btn_service_guide));
        Intent intent = new Intent(this, SideServiceGuideActivity.class);
        Bundle bundle = new Bundle();
        // False makes ServiceGuideAbstractActivity leave buttonActivated false, so no guide page
        // shows the start button.
        bundle.putBoolean("activateButton", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick
    public void onClickLayoutServiceProvision() {
        // Unlike the other two rows, this one sends no screen event.
        Intent intent = new Intent(this, AgreementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intro", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick
    public void onClickClFavoriteSettingContainer() {
        sendScreenEvent(getString(R.string.ga_action_click_btn_setting_favorite));
        Intent intent = new Intent(this, FavoriteActivity.class);
        startActivity(intent);
    }

    @OnClick
    public void onClickBtnBack() {
        onBackPressed();
    }
}
