/*
 * Wires GuideHomeActivity to its layout. textVersion is assigned to the activity field, and four
 * views get debouncing click listeners that call the matching onClick methods. Each clicked view
 * is also kept in a field of this binding, so unbind can detach the listeners and drop every
 * reference to the activity's views.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class GuideHomeActivity_ViewBinding implements Unbinder {
  private GuideHomeActivity target;

  private View layoutServiceGuideView;

  private View layoutServiceProvisionView;

  private View favoriteSettingContainerView;

  private View btnBackView;

  public GuideHomeActivity_ViewBinding(final GuideHomeActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup, and the field copies below are what survive for unbind.
    View view;
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.textVersion, "field 'textVersion'", TextView.class);
    // Only a click is bound here, not a field, so the activity itself holds no reference to this
    // view.
    view = Utils.findRequiredView(source, R.id.layoutServiceGuide, "method 'onClickLayoutServiceGuide'");
    layoutServiceGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutServiceGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutServiceProvision, "method 'onClickLayoutServiceProvision'");
    layoutServiceProvisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutServiceProvision();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_favorite_setting_container, "method 'onClickClFavoriteSettingContainer'");
    favoriteSettingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClFavoriteSettingContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    GuideHomeActivity target = this.target;
    // Nulling target before the cleanup means a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVersion = null;

    // Listeners are removed because each one holds the activity through the final target captured
    // in the constructor.
    layoutServiceGuideView.setOnClickListener(null);
    layoutServiceGuideView = null;
    layoutServiceProvisionView.setOnClickListener(null);
    layoutServiceProvisionView = null;
    favoriteSettingContainerView.setOnClickListener(null);
    favoriteSettingContainerView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
