/*
 * Binds the title-arrow row on top of the arrow binding. It finds the required viewLayout view,
 * stores it in the row's view field, sends its taps to onClickLayout, then binds textTitle.
 */
package kr.co.quataro.passenger.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class MenuTitleArrow_ViewBinding extends MenuViewCustom_ViewBinding {
    private MenuTitleArrow target;

    private View layoutView;

    public MenuTitleArrow_ViewBinding(final MenuTitleArrow target, View source) {
        super(target, source);

        this.target = target;

        View viewLayoutView = Utils.findRequiredView(source, R.id.viewLayout, "field 'view' and method 'onClickLayout'");

        target.view = viewLayoutView;

        layoutView = viewLayoutView;

        // The debouncing listener drops repeat taps that arrive in quick succession.
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLayout(clickedView);
            }
        });

        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }
}
