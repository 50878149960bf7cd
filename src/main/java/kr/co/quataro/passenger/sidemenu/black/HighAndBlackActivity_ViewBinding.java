/*
 * Wires HighAndBlackActivity's five annotated view fields and its call-area click handler to a
 * source view, and clears them again in unbind. Each lookup fails immediately when the view ID is
 * missing or has a different type. Clicks on relativeLayoutCall pass through a debouncing listener
 * that forwards the clicked view to onClickBtnCall.
 */
package kr.co.quataro.passenger.sidemenu.black;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class HighAndBlackActivity_ViewBinding implements Unbinder {
  private HighAndBlackActivity target;

  /**
   * Held only so unbind can remove the click listener it installed, since the activity has no
   * field for this view.
   */
  private View viewRelativeLayoutCall;

  public HighAndBlackActivity_ViewBinding(final HighAndBlackActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.view_navigation, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.viewContents = Utils.findRequiredViewAsType(source, R.id.viewContents, "field 'viewContents'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutCall, "method 'onClickBtnCall'");
    viewRelativeLayoutCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnCall(v);
      }
    });
  }

  @Override
  public void unbind() {
    HighAndBlackActivity target = this.target;
    // Unbinding twice is rejected because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.btnBack = null;
    target.viewContents = null;

    viewRelativeLayoutCall.setOnClickListener(null);
    viewRelativeLayoutCall = null;
  }
}
