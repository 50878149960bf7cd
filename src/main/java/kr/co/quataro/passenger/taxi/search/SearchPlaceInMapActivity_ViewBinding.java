package kr.co.quataro.passenger.taxi.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c;

import kr.co.quataro.passenger.R;

/**
 * Binds the activity's views and click handlers by layout id, and every id used here must exist in
 * the layout.
 */
public class SearchPlaceInMapActivity_ViewBinding implements Unbinder {
    private SearchPlaceInMapActivity target;

    private View btnBackView;
    private View buttonView;
    private View refreshButtonView;

    public SearchPlaceInMapActivity_ViewBinding(SearchPlaceInMapActivity target, View source) {
        this.target = target;

        target.toolbar = c.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // btnBack and button are each looked up once and serve both as the field and as the click
        // source.
        View btnBackSource = c.a(source, R.id.btnBack, "field 'btnBack' and method 'onClickBtnBack'");

        target.btnBack = c.b(btnBackSource, R.id.btnBack, "field 'btnBack'", Button.class);
        btnBackView = btnBackSource;

        btnBackView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClickBtnBack();
            }
        });

        target.container = c.a(source, R.id.mapContainer, "field 'container'", LinearLayout.class);

        View buttonSource = c.a(source, R.id.button, "field 'button' and method 'onClickButton'");
        target.button = c.b(buttonSource, R.id.button, "field 'button'", Button.class);
        buttonView = buttonSource;

        buttonView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClickButton();
            }
        });

        target.textName = c.a(source, R.id.textName, "field 'textName'", TextView.class);
        target.textAddress = c.a(source, R.id.textAddress, "field 'textAddress'", TextView.class);

        target.mIvCirclePoint = c.a(source, R.id.iv_circle_point, "field 'mIvCirclePoint'", ImageView.class);
        target.mIvPinPoint = c.a(source, R.id.iv_pin_point, "field 'mIvPinPoint'", ImageView.class);

        // btnRefresh is bound only for its click handler, so the activity keeps no reference to
        // it.
        refreshButtonView = c.a(source, R.id.btnRefresh, "method 'onClickBtnRefresh'");
        refreshButtonView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onClickBtnRefresh();
            }
        });
    }

}
