/*
 * Draws one dot per guide page inside a LinearLayout and keeps the dot for the ViewPager's current
 * page selected. Callers set the count and then call show, which rebuilds the dots and registers
 * this object with the pager. After that, onPageSelected moves the selection as the user pages.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    private int count;
    private int currentPosition = 0;

    /**
     * When nonzero, these dimension resources override the dp defaults below.
     */
    private int sizeRes;
    private int marginRes;
    private int sizeDp = 12;
    private int marginDp = 12;

    private ViewPager viewPager;
    private Context context;
    private LinearLayout container;

    private int indicatorRes;

    public PageIndicator(Context context, LinearLayout container, ViewPager viewPager, int indicatorRes) {
        this.context = context;
        this.container = container;
        this.indicatorRes = indicatorRes;
        this.viewPager = viewPager;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void show() {
        createIndicators();
        updateSelection(currentPosition);
    }

    private void createIndicators() {
        // Nothing is drawn or registered for a null container or a count of zero or less.
        if (container == null || count <= 0) {
            return;
        }

        // 페이지 변경 알림을 받도록 등록
        viewPager.addOnPageChangeListener(this);

        final Resources resources = context.getResources();

        int size;
        int margin;

        // Clearing first makes a repeated show rebuild the dots instead of appending to them.
        container.removeAllViews();

        for (int i = 0; i < count; i++) {
            View view = new View(context);

            if (sizeRes != 0) {
                size = resources.getDimensionPixelSize(sizeRes);
            } else {
                // The cast applies to the product of density and size. At density 2.625 the size
                // is 31 px.
                size = (int) (resources.getDisplayMetrics().density * sizeDp);
            }

            if (marginRes != 0) {
                margin = resources.getDimensionPixelSize(marginRes);
            } else {
                // At density 3 the default 12 dp margin becomes 36 px.
                margin = (int) (resources.getDisplayMetrics().density * marginDp);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only the gaps get a margin, so four 24 px dots with 24 px margins span 4 * 24 + 3 *
            // 24 = 168 px.
            params.setMargins(i == 0 ? 0 : margin, 0, 0, 0);
            view.setLayoutParams(params);

            view.setBackgroundResource(indicatorRes);
            view.setSelected(i == 0);

            container.addView(view);
        }
    }

    private void updateSelection(int position) {
        if (container == null) {
            return;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // A position outside the child range leaves every dot unselected.
            view.setSelected(i == position);
        }
    }

    // 스크롤 중
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    // 페이지가 선택되면 표시를 갱신
    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    // 스크롤 상태 변경
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
