/*
 * Looks up the required positive button for DialogPermissionGuide, stores it in the dialog's field
 * and forwards its debounced clicks to onClickBtnPositive. unbind clears the field and the
 * listener, and it may run only once.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogPermissionGuide_ViewBinding implements Unbinder {
  private DialogPermissionGuide target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewPositive;

  public DialogPermissionGuide_ViewBinding(final DialogPermissionGuide target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickBtnPositive'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    viewPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogPermissionGuide target = this.target;
    // target doubles as the bound flag: null means already unbound, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPositive = null;

    // Detaching the listener drops the anonymous class that holds the dialog.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
