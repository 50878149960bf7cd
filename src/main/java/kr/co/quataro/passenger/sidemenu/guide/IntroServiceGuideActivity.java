/*
 * Intro variant of the service guide, which supplies its own layout and screen name to the shared
 * guide activity.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.os.Bundle;

import kr.co.quataro.passenger.R;

/**
 * 인트로 서비스 가이드 화면입니다. 가이드의 버튼을 누르면 RESULT_OK로 종료합니다.
 */
public class IntroServiceGuideActivity extends ServiceGuideAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_intro_service_guide);
    }

    @Override
    public void onGuideFinished() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_intro_service;
    }
}
