/*
 * Extends the parent binding with the back button. The parent binds the pager views, and this
 * class wires btnBack to onClickBtnBack and removes that listener before handing unbind to the
 * parent.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class SideServiceGuideActivity_ViewBinding extends ServiceGuideAbstractActivity_ViewBinding {
  private SideServiceGuideActivity target;

  private View btnBackView;

  public SideServiceGuideActivity_ViewBinding(final SideServiceGuideActivity target, View source) {
    super(target, source);

    // Kept separately because the parent's target field is private.
    this.target = target;

    View view;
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
    SideServiceGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // Called last so the parent clears its fields after the back listener is gone.
    super.unbind();
  }
}
