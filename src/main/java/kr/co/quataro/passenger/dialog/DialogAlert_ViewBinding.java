/*
 * Connects a DialogAlert to its inflated layout. The constructor stores the message view and both
 * buttons in the dialog's fields and routes button clicks to its click methods; unbind undoes all
 * of it, once.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogAlert_ViewBinding implements Unbinder {
  private DialogAlert target;

  private View viewBtnNegative;

  private View viewBtnPositive;

  public DialogAlert_ViewBinding(final DialogAlert target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from source, and the quoted text names the
    // field and method in that error.
    target.mAlertMessage = Utils.findRequiredViewAsType(source, R.id.alertMessage, "field 'mAlertMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'mBtnNegative' and method 'onClickBtnNegative'");
    target.mBtnNegative = Utils.castView(view, R.id.btnNegative, "field 'mBtnNegative'", Button.class);
    viewBtnNegative = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClickBtnNegative once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnNegative(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'mBtnPositive' and method 'onClickBtnPositive'");
    target.mBtnPositive = Utils.castView(view, R.id.btnPositive, "field 'mBtnPositive'", Button.class);
    viewBtnPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogAlert target = this.target;
    // The target reference is the only record of being bound, so a second unbind throws instead of
    // acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertMessage = null;
    target.mBtnNegative = null;
    target.mBtnPositive = null;

    // The kept view references let the listeners be removed even though the dialog's fields were
    // just nulled.
    viewBtnNegative.setOnClickListener(null);
    viewBtnNegative = null;
    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
  }
}
