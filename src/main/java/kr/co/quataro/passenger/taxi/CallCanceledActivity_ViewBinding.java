/*
 * Binds CallCanceledActivity's message view into its textViewMessage field and routes debounced
 * clicks on the close button to onClickBtnClose. unbind detaches that listener and throws if
 * called a second time.
 */
package kr.co.quataro.passenger.taxi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class CallCanceledActivity_ViewBinding implements Unbinder {
  private CallCanceledActivity target;

  private View viewClose;

  public CallCanceledActivity_ViewBinding(final CallCanceledActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // a TextView.
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.textViewMessage, "field 'textViewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClickBtnClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnClose();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
