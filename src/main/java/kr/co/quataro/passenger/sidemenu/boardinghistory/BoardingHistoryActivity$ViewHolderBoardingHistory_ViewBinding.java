/*
 * Binds the views of one boarding-history list row to a ViewHolderBoardingHistory and releases
 * them in unbind. btnCall is a single lookup that is both assigned to a field and given a
 * debouncing click listener that calls onClickBtnCall. The other eight fields are found by ID and
 * type, with the timeStart and timeEnd IDs feeding textTimeStart and textTimeEnd.
 */
package kr.co.quataro.passenger.sidemenu.boardinghistory;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class BoardingHistoryActivity$ViewHolderBoardingHistory_ViewBinding implements Unbinder {
  private BoardingHistoryActivity.ViewHolderBoardingHistory target;

  private View viewBtnCall;

  public BoardingHistoryActivity$ViewHolderBoardingHistory_ViewBinding(final BoardingHistoryActivity.ViewHolderBoardingHistory target,
      View source) {
    this.target = target;

    View view;
    target.textDate = Utils.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'", TextView.class);
    target.textTimeStart = Utils.findRequiredViewAsType(source, R.id.timeStart, "field 'textTimeStart'", TextView.class);
    target.textTimeEnd = Utils.findRequiredViewAsType(source, R.id.timeEnd, "field 'textTimeEnd'", TextView.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    // Found once as a plain View so the same instance can be cast for the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btnCall, "field 'btnCall' and method 'onClickBtnCall'");
    // castView fails if the view under btnCall is not a Button.
    target.btnCall = Utils.castView(view, R.id.btnCall, "field 'btnCall'", Button.class);
    viewBtnCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnCall();
      }
    });
    // Placed after the click wiring; the order does not matter because every lookup is independent
    // of the others.
    target.viewExtraFee = Utils.findRequiredViewAsType(source, R.id.viewExtraFee, "field 'viewExtraFee'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BoardingHistoryActivity.ViewHolderBoardingHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textNumberTaxi = null;
    target.textTimeStart = null;
    target.textTimeEnd = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.textExtraFee = null;
    target.btnCall = null;
    target.viewExtraFee = null;

    // The listener is removed through the saved view, because the btnCall field was already nulled
    // above.
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
  }
}
