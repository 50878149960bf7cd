/*
 * Service guide opened from the side menu, with its own layout, screen name and a back button.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.os.Bundle;

import butterknife.OnClick;

import kr.co.quataro.passenger.R;

/**
 * 서비스 가이드 메인 페이지에서 "서비스 가이드"를 눌렀을 때 호출되는 화면입니다.
 */
public class SideServiceGuideActivity extends ServiceGuideAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_side_service_guide);
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_side_service_guide;
    }

    @OnClick
    public void onClickBtnBack() {
        onBackPressed();
    }

    /**
     * Left empty: when it is launched from GuideHomeActivity with activateButton false, its pages
     * show no start button.
     */
    @Override
    public void onGuideFinished() {

    }
}
