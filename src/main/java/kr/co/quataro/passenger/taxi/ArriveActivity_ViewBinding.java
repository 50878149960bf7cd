/*
 * Connects ArriveActivity's layout to the activity. The constructor looks up twelve required views
 * by id, casts each to its expected class and stores it straight into the activity's fields. It
 * then attaches a debounced click listener to the review button that calls onClickBtnReview.
 * unbind clears the target and that one listener.
 */
package kr.co.quataro.passenger.taxi;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class ArriveActivity_ViewBinding implements Unbinder {
  private ArriveActivity target;

  private View viewReview;

  public ArriveActivity_ViewBinding(final ArriveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view is not
    // of the given class, and it names the field in the message. The activity's fields must stay
    // non-private for these direct assignments.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.view_navigation, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", Button.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'container'", LinearLayout.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.textTimeDrive = Utils.findRequiredViewAsType(source, R.id.textTimeDrive, "field 'textTimeDrive'", TextView.class);
    target.textTimeStart = Utils.findRequiredViewAsType(source, R.id.textTimeStart, "field 'textTimeStart'", TextView.class);
    target.textTimeEnd = Utils.findRequiredViewAsType(source, R.id.textTimeEnd, "field 'textTimeEnd'", TextView.class);
    target.textFeeExtra = Utils.findRequiredViewAsType(source, R.id.textFeeExtra, "field 'textFeeExtra'", TextView.class);
    target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnReview, "method 'onClickBtnReview'");
    viewReview = view;
    // DebouncingOnClickListener drops a repeat click delivered before it re-enables itself, so a
    // double tap opens the rating dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnReview();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Only the review button's listener is detached here. The view fields assigned on the activity
    // are left as they are.
    viewReview.setOnClickListener(null);
    viewReview = null;
  }
}
