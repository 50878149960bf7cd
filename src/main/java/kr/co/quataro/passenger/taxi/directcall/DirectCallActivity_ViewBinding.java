/*
 * Connects the direct-call activity to its inflated layout: the constructor looks up each required
 * view by id, stores it in the activity's fields, and attaches click listeners that forward to the
 * activity's handler methods. Views that get a listener are also kept in private fields so that
 * unbind can detach those listeners later. unbind clears the activity's view fields and all
 * listeners, and may run only once per binding.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DirectCallActivity_ViewBinding implements Unbinder {
  private DirectCallActivity target;

  /**
   * These keep each view that has a listener so unbind can remove it; the taxi-type and distance
   * views have no matching field on the activity, so this is their only reference.
   */
  private View viewBtnFindMyLocation;
  private View viewTypeTaxi;
  private View viewDistanceContainer;
  private View viewSelectDeparture;
  private View viewSelectDestination;

  public DirectCallActivity_ViewBinding(final DirectCallActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.view_navigation, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.textCountTaxi = Utils.findRequiredViewAsType(source, R.id.textCountTaxi, "field 'textCountTaxi'", TextView.class);
    target.textTypeTaxi = Utils.findRequiredViewAsType(source, R.id.textTypeTaxi, "field 'textTypeTaxi'", TextView.class);
    target.mTvDirectCallDistance = Utils.findRequiredViewAsType(source, R.id.tv_direct_call_distance, "field 'mTvDirectCallDistance'", TextView.class);
    // The view is looked up once and used both for the field and for the listener; the description
    // string names both, so a missing id reports the field and the handler together.
    view = Utils.findRequiredView(source, R.id.btnFindMyLocation, "field 'btnFindMyLocation' and method 'onClickBtnFindMyLocation'");
    target.btnFindMyLocation = Utils.castView(view, R.id.btnFindMyLocation, "field 'btnFindMyLocation'", Button.class);
    viewBtnFindMyLocation = view;
    // The debounced listener calls doClick rather than onClick, so quick repeated taps reach the
    // handler less often than raw clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button, so the handler gets a typed argument instead
        // of a plain View.
        target.onClickBtnFindMyLocation(Utils.<Button>castParam(p0, "doClick", 0, "onClickBtnFindMyLocation", 0, Button.class));
      }
    });
    // This view and the distance container below both call onClickBtnOption with the clicked view,
    // so that handler has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.linearLayoutTypeTaxi, "method 'onClickBtnOption'");
    viewTypeTaxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnOption(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_direct_call_distance_container, "method 'onClickBtnOption'");
    viewDistanceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnOption(p0);
      }
    });
    // The departure and destination selectors call handlers that take no arguments, so the clicked
    // view is dropped.
    view = Utils.findRequiredView(source, R.id.viewSelectDeparture, "method 'onClickViewSelectDeparture'");
    viewSelectDeparture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewSelectDeparture();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSelectDestination, "method 'onClickViewSelectDestination'");
    viewSelectDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewSelectDestination();
      }
    });
  }

  @Override
  public void unbind() {
    DirectCallActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of running the cleanup
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.btnMenu = null;
    target.recyclerView = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.textCountTaxi = null;
    target.textTypeTaxi = null;
    target.mTvDirectCallDistance = null;
    target.btnFindMyLocation = null;

    // The anonymous listeners hold the activity through the captured target, so removing them
    // drops that reference once the bindings are cleared.
    viewBtnFindMyLocation.setOnClickListener(null);
    viewBtnFindMyLocation = null;
    viewTypeTaxi.setOnClickListener(null);
    viewTypeTaxi = null;
    viewDistanceContainer.setOnClickListener(null);
    viewDistanceContainer = null;
    viewSelectDeparture.setOnClickListener(null);
    viewSelectDeparture = null;
    viewSelectDestination.setOnClickListener(null);
    viewSelectDestination = null;
  }
}
