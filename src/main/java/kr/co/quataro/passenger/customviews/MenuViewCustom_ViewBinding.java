/*
 * Root of the binding chain for menu rows. It finds the required imageViewArrow view and sends its
 * taps, debounced, to onClickArrow; unbind detaches that listener.
 */
package kr.co.quataro.passenger.customviews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class MenuViewCustom_ViewBinding implements Unbinder {
    private MenuViewCustom target;

    private View arrowView;

    public MenuViewCustom_ViewBinding(final MenuViewCustom target, View source) {
        this.target = target;

        // The lookup fails if the layout has no imageViewArrow view, so every row layout needs
        // one.
        View imageViewArrowView = Utils.findRequiredView(source, R.id.imageViewArrow, "method 'onClickArrow'");

        arrowView = imageViewArrowView;

        arrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickArrow(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call to unbind returns here, because the first call has set target to null.
        if (target == null) {
            return;
        }
        target = null;
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
