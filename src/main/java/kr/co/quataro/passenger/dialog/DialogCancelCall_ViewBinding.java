/*
 * Binds DialogCancelCall's one button from the layout and sends its clicks to onClickBtnPositive;
 * unbind detaches the listener and clears the field.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogCancelCall_ViewBinding implements Unbinder {
  private DialogCancelCall target;

  private View viewBtnPositive;

  public DialogCancelCall_ViewBinding(final DialogCancelCall target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickBtnPositive'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    viewBtnPositive = view;
    // The debouncing listener ignores repeated clicks until the first is handled, so a double tap
    // calls onClickBtnPositive once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogCancelCall target = this.target;
    // target is nulled on the first unbind, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPositive = null;

    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
  }
}
