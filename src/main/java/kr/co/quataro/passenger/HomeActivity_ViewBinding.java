/*
 * Connects HomeActivity's annotated fields to views in a layout and routes five of those views'
 * clicks to its handler methods. The constructor looks up each view by id in source, casts it and
 * assigns it to the target's field. It keeps the five clickable views in its own fields and
 * attaches a debouncing listener to each. unbind reverses all of this: it nulls every bound field,
 * detaches the five listeners and forgets the target, and calling it a second time throws.
 */
package kr.co.quataro.passenger;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View viewTextDeparture;

  private View viewTextDestination;

  private View viewTextDirectCall;

  private View viewTextQuickCall;

  private View viewBtnSearchTaxi;

  /**
   * Each required lookup fails with an exception naming the field when the id is missing or the
   * view has the wrong type.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.view_navigation, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", Button.class);
    // This description names both the field and the method, so a lookup failure points at either
    // binding.
    view = Utils.findRequiredView(source, R.id.textDeparture, "field 'textDeparture' and method 'onClickViewSelectDeparture'");
    target.textDeparture = Utils.castView(view, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    viewTextDeparture = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens the picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewSelectDeparture();
      }
    });
    view = Utils.findRequiredView(source, R.id.textDestination, "field 'textDestination' and method 'onClickViewSelectDestination'");
    target.textDestination = Utils.castView(view, R.id.textDestination, "field 'textDestination'", TextView.class);
    viewTextDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViewSelectDestination();
      }
    });
    view = Utils.findRequiredView(source, R.id.textDirectCall, "field 'textDirectCall' and method 'onClickTextDirectCall'");
    target.textDirectCall = Utils.castView(view, R.id.textDirectCall, "field 'textDirectCall'", TextView.class);
    viewTextDirectCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextDirectCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.textQuickCall, "field 'textQuickCall' and method 'onClickTextQuickCall'");
    target.textQuickCall = Utils.castView(view, R.id.textQuickCall, "field 'textQuickCall'", TextView.class);
    viewTextQuickCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextQuickCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSearchTaxi, "field 'btnSearchTaxi' and method 'onClickBtnSearchTaxi'");
    target.btnSearchTaxi = Utils.castView(view, R.id.btnSearchTaxi, "field 'btnSearchTaxi'", Button.class);
    viewBtnSearchTaxi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnSearchTaxi();
      }
    });
    // The image and title views are bound without click handlers.
    target.imageHomeDirect = Utils.findRequiredViewAsType(source, R.id.imageHomeDirect, "field 'imageHomeDirect'", ImageView.class);
    target.imageHomeQuick = Utils.findRequiredViewAsType(source, R.id.imageHomeQuick, "field 'imageHomeQuick'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.toolbar = null;
    target.drawerLayout = null;
    target.btnMenu = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.textDirectCall = null;
    target.textQuickCall = null;
    target.btnSearchTaxi = null;
    target.imageHomeDirect = null;
    target.imageHomeQuick = null;
    target.textTitle = null;

    // Listeners are removed after the fields are cleared, and each saved view reference is then
    // dropped.
    viewTextDeparture.setOnClickListener(null);
    viewTextDeparture = null;
    viewTextDestination.setOnClickListener(null);
    viewTextDestination = null;
    viewTextDirectCall.setOnClickListener(null);
    viewTextDirectCall = null;
    viewTextQuickCall.setOnClickListener(null);
    viewTextQuickCall = null;
    viewBtnSearchTaxi.setOnClickListener(null);
    viewBtnSearchTaxi = null;
  }
}
