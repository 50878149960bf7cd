/*
 * Wires a DialogRetryCall's positive and negative buttons to its onClickBtnPositive and
 * onClickBtnNegative handlers through debouncing click listeners. It keeps the two views so unbind
 * can detach the listeners. Neither button is stored on the dialog, and unbind throws if it is
 * called twice.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogRetryCall_ViewBinding implements Unbinder {
  private DialogRetryCall target;

  private View viewBtnPositive;

  private View viewBtnNegative;

  public DialogRetryCall_ViewBinding(final DialogRetryCall target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the source view has no btnPositive, so the layout must contain both
    // button ids.
    view = Utils.findRequiredView(source, R.id.btnPositive, "method 'onClickBtnPositive'");
    viewBtnPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "method 'onClickBtnNegative'");
    viewBtnNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnNegative(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogRetryCall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
    viewBtnNegative.setOnClickListener(null);
    viewBtnNegative = null;
  }
}
