/*
 * Connects the waiting screen to its layout: the constructor fills the activity's view fields by
 * id and routes taps on the cancel label to onClickLabelCancelCall through a debounced listener.
 * unbind clears those fields and the listener, and may run only once.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DirectCallWaitingActivity_ViewBinding implements Unbinder {
  private DirectCallWaitingActivity target;

  /**
   * The cancel label has no field on the activity, so this reference is what lets unbind remove
   * its listener.
   */
  private View viewLabelCancelCall;

  public DirectCallWaitingActivity_ViewBinding(final DirectCallWaitingActivity target, View source) {
    this.target = target;

    View view;
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationContainer'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textTitle'", TextView.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.labelCancelCall, "method 'onClickLabelCancelCall'");
    viewLabelCancelCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLabelCancelCall();
      }
    });
  }

  @Override
  public void unbind() {
    DirectCallWaitingActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationContainer = null;
    target.textTitle = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.textExtraFee = null;

    // The listener captures target, so removing it drops the label's reference to the activity.
    viewLabelCancelCall.setOnClickListener(null);
    viewLabelCancelCall = null;
  }
}
