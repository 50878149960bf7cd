/*
 * Binds the QuickCallActivity views by id into its fields and routes clicks on the two place
 * selector views to its picker handlers, each wrapped in a debouncing listener. The two selector
 * views are kept so unbind can detach their listeners; unbind may run only once.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

/**
 * Wires QuickCallActivity's fields and click handlers to views found in source. unbind() undoes all of
 * it.
 */
public class QuickCallActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private QuickCallActivity target;
    /**
     * Kept only to remove the click listeners in unbind, since the target has no field for these
     * views.
     */
    private View departureView;
    private View destinationView;

    public QuickCallActivity_ViewBinding(QuickCallActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field when the id is missing
        // or the view has another type, so a layout change surfaces here at bind time.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.view_navigation, "field 'navigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
        target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", Button.class);
        target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
        target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
        View view;
        // The description string names the handler method for the error thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.viewSelectDeparture, "method 'onClickViewSelectDeparture'");
        departureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewSelectDeparture();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewSelectDestination, "method 'onClickViewSelectDestination'");
        destinationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewSelectDestination();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local before nulling the field lets a repeated call fail fast
        // with IllegalStateException.
        QuickCallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.toolbar = null;
        target.drawerLayout = null;
        target.btnMenu = null;
        target.textDeparture = null;
        target.textDestination = null;

        departureView.setOnClickListener(null);
        departureView = null;
        destinationView.setOnClickListener(null);
        destinationView = null;
    }
}
