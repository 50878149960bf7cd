/*
 * Binds VerifyPhoneActivity's annotated fields to views under the given layout root, and sends
 * clicks on the next and submit buttons to the activity's handlers through debouncing listeners.
 * The constructor does all lookups at once; unbind reverses them by setting the fields to null and
 * removing the listeners.
 */
package kr.co.quataro.passenger.provision;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  private VerifyPhoneActivity target;

  /**
   * The buttons are kept here so unbind can remove their click listeners after the activity fields
   * are set to null.
   */
  private View viewBtnNext;

  private View viewBtnSubmit;

  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required; a missing view is reported with the quoted field name in the error
    // message.
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editPhoneNumber, "field 'editPhoneNumber'", EditText.class);
    target.editVerifyNumber = Utils.findRequiredViewAsType(source, R.id.editVerifyNumber, "field 'editVerifyNumber'", EditText.class);
    target.textCountdown = Utils.findRequiredViewAsType(source, R.id.textCountdown, "field 'textCountdown'", TextView.class);
    target.layoutCountdown = Utils.findRequiredView(source, R.id.layoutCountdown, "field 'layoutCountdown'");
    // One view serves as both the btnNext field and the click source, so the message names both
    // the field and the handler.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickBtnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBtnNext(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onCLickBtnSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLickBtnSubmit(clickedView);
      }
    });
    target.labelVerifyNumber1 = Utils.findRequiredViewAsType(source, R.id.labelVerifyNumber1, "field 'labelVerifyNumber1'", TextView.class);
    target.labelVerifyNumber2 = Utils.findRequiredViewAsType(source, R.id.labelVerifyNumber2, "field 'labelVerifyNumber2'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneNumber = null;
    target.editVerifyNumber = null;
    target.textCountdown = null;
    target.layoutCountdown = null;
    target.btnNext = null;
    target.btnSubmit = null;
    target.labelVerifyNumber1 = null;
    target.labelVerifyNumber2 = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
