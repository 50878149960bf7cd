/*
 * Connects SearchPlaceInMapActivity's annotated fields and click handlers to the views under a
 * given root. The constructor looks up each view by id, assigns it to the matching field and
 * attaches debounced click listeners that call onClickBtnBack, onClickButton and
 * onClickBtnRefresh. unbind reverses all of this. The layout must already be inflated, because
 * every lookup requires its view.
 */
package kr.co.quataro.passenger.taxi.search;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class SearchPlaceInMapActivity_ViewBinding implements Unbinder {
    private SearchPlaceInMapActivity target;

    /**
     * Views that carry listeners are kept here so unbind can detach them. The refresh button has
     * no field on the activity, only this reference.
     */
    private View btnBackView;
    private View buttonView;
    private View refreshButtonView;

    /**
     * Each findRequired lookup throws IllegalStateException, naming the field or method, when the
     * id is absent, so a layout missing any of these views fails at bind time.
     */
    public SearchPlaceInMapActivity_ViewBinding(SearchPlaceInMapActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View btnBackSource = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClickBtnBack'");

        target.btnBack = Utils.castView(btnBackSource, R.id.btnBack, "field 'btnBack'", Button.class);
        btnBackView = btnBackSource;

        // DebouncingOnClickListener ignores further clicks that arrive before the pending one has
        // been handled.
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnBack();
            }
        });

        // The mapContainer view is bound to the field named container.
        target.container = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'container'", LinearLayout.class);

        View buttonSource = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClickButton'");
        target.button = Utils.castView(buttonSource, R.id.button, "field 'button'", Button.class);
        buttonView = buttonSource;

        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton();
            }
        });

        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);

        target.mIvCirclePoint = Utils.findRequiredViewAsType(source, R.id.iv_circle_point, "field 'mIvCirclePoint'", ImageView.class);
        target.mIvPinPoint = Utils.findRequiredViewAsType(source, R.id.iv_pin_point, "field 'mIvPinPoint'", ImageView.class);

        refreshButtonView = Utils.findRequiredView(source, R.id.btnRefresh, "method 'onClickBtnRefresh'");
        refreshButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnRefresh();
            }
        });
    }

    @Override
    public void unbind() {
        SearchPlaceInMapActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnBack = null;
        target.container = null;
        target.button = null;
        target.textName = null;
        target.textAddress = null;
        target.mIvCirclePoint = null;
        target.mIvPinPoint = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        refreshButtonView.setOnClickListener(null);
        refreshButtonView = null;
    }
}
