package kr.co.quataro.passenger.sidemenu.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;

/**
 * 서비스 가이드를 담당하는 액티비티입니다. <br>
 * {@link IntroServiceGuideActivity}, {@link SideServiceGuideActivity} 두 곳에서 모두 사용하는데,
 * Content화면은 동일하나, 타이틀과 버튼의 유무가 다르니, 해당 부분은 자식 클래스에서 구현합니다. <br>
 * 
 * {@link GuideFragment}로 만든 페이지들을 ViewPager에 보여주며 서비스에 대한 설명을 합니다.
 */
public abstract class ServiceGuideAbstractActivity extends BaseActivity implements GuideFragment.GuideButtonListener {
    private static final int[] guideImages = new int[] {
            R.drawable.img_service_guide_01,
            R.drawable.img_service_guide_02,
            R.drawable.img_service_guide_03,
            R.drawable.img_service_guide_04
    };

    /**
     * Must have one row for each entry in guideImages. Each row needs two strings because
     * GuideFragment reads indexes 0 and 1.
     */
    private static final String[][] guideTexts = new String[][] {
            {"", ""},
            {"", ""},
            {"", ""},
            {"", ""}
    };

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.indicatorContainer)
    LinearLayout indicatorContainer;

    List<Fragment> fragments;
    PageIndicator indicator;
    protected boolean buttonActivated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * 각 액티비티가 서로 다른 layout을 보여주어야 하기에, 자식클래스에서 각각 다른 layout을 담당하여 보여주도록 합니다.
     */
    abstract int getLayoutResId();

    private void createFragments() {
        fragments = new ArrayList<>();

        for (int i = 0; i < guideImages.length; i++) {
            boolean visibleButton;
            if (buttonActivated) {
                // Only the last page gets the button. With four images, that is index 3.
                visibleButton = (i == guideImages.length - 1);
            } else {
                visibleButton = false;
            }
            fragments.add(GuideFragment.newInstance(guideImages[i], visibleButton, guideTexts[i]));
        }
    }

    private void setupViewPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void setupIndicator() {
        indicator = new PageIndicator(this, indicatorContainer, viewPager, R.drawable.indicator_circle);
        indicator.setCount(fragments.size());
        indicator.show();
    }

    /**
     * {@link ViewPager}에 보여줄 ViewList를 설정하고, indicator(하단에 ViewPage에 몇 번째 페이지인지 동그라미 Popup)을 설정하는 부분
     */
    protected void setupViews() {
        // Order matters here. readExtras sets buttonActivated before the fragments are built, and
        // the adapter and the indicator both need the fragment list.
        readExtras();
        createFragments();
        setupViewPager();
        setupIndicator();
    }

    private void readExtras() {
        final Bundle extras = getIntent().getExtras();
        // Without extras, or without the key, buttonActivated stays false and no page shows the
        // button.
        if (extras == null) {
            return;
        }

        buttonActivated = extras.getBoolean("activateButton");
    }

    /**
     * {@link ViewPager}에 설정된 뷰들을 ViewPager에서 스크롤될 수 있도록 도와주는 Adapter Class
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {
        List<Fragment> pages;

        public GuidePagerAdapter(FragmentManager fm, List<Fragment> pageList) {
            super(fm);
            pages = pageList;
        }

        // position 번째 페이지의 Fragment
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        // 페이지 수
        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
