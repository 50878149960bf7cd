/*
 * Binds DialogMsgToPassenger's message label and positive button from the layout, failing when
 * either required id is missing or has the wrong type. Debounced button clicks are forwarded to
 * onClickBtnPositive. unbind clears both fields and the listener, and it throws if called again.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogMsgToPassenger_ViewBinding implements Unbinder {
  private DialogMsgToPassenger target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View viewPositive;

  public DialogMsgToPassenger_ViewBinding(final DialogMsgToPassenger target, View source) {
    this.target = target;

    View view;
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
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
    DialogMsgToPassenger target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMessage = null;
    target.btnPositive = null;

    // Detaching the listener drops the anonymous class that holds the dialog.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
