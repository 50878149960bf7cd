/*
 * Connects NavigationViewListener's annotated fields and its arrow click handler to the views
 * inside a given source view, and undoes both in unbind. The constructor assigns each field by ID
 * and expected type, failing at once if a view is missing or of another type. It routes btnArrow
 * clicks through a debouncing listener to onClickBtnArrow.
 */
package kr.co.quataro.passenger.sidemenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.customviews.MenuTitleArrow;

public class NavigationViewListener_ViewBinding implements Unbinder {
  private NavigationViewListener target;

  /**
   * Kept so unbind can detach the click listener from the arrow view, which has no field on the
   * target.
   */
  private View viewBtnArrow;

  public NavigationViewListener_ViewBinding(final NavigationViewListener target, View source) {
    this.target = target;

    View view;
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.textPhone, "field 'textPhone'", TextView.class);
    target.menuNotice = Utils.findRequiredViewAsType(source, R.id.menuNotice, "field 'menuNotice'", MenuTitleArrow.class);
    target.menuBoardingHistory = Utils.findRequiredViewAsType(source, R.id.menuBoardingHistory, "field 'menuBoardingHistory'", MenuTitleArrow.class);
    target.menuServiceGuide = Utils.findRequiredViewAsType(source, R.id.menuServiceGuide, "field 'menuServiceGuide'", MenuTitleArrow.class);
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.imageTop, "field 'imageTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnArrow, "method 'onClickBtnArrow'");
    viewBtnArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnArrow();
      }
    });
  }

  @Override
  public void unbind() {
    NavigationViewListener target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPhone = null;
    target.menuNotice = null;
    target.menuBoardingHistory = null;
    target.menuServiceGuide = null;
    target.imageTop = null;

    viewBtnArrow.setOnClickListener(null);
    viewBtnArrow = null;
  }
}
