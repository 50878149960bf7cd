/*
 * Wires DialogDirectCall to its inflated layout. Each required view is looked up by id and cast
 * into the matching dialog field, and the four buttons get click listeners that forward to the
 * dialog's handlers. Required lookups fail with an exception when an id is missing or the view has
 * the wrong type. unbind reverses this once, clearing the fields and the listeners.
 */
package kr.co.quataro.passenger.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogDirectCall_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DialogDirectCall target;

  /**
   * Buttons carrying listeners, kept only so unbind can detach them.
   */
  private View viewSelectDeparture;
  private View viewNegative;
  private View viewPositive;
  private View viewSelectDestination;

  public DialogDirectCall_ViewBinding(final DialogDirectCall target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'", TextView.class);
    target.imageTypeTaxi = Utils.findRequiredViewAsType(source, R.id.imageTypeTaxi, "field 'imageTypeTaxi'", ImageView.class);
    target.textTypeTaxi = Utils.findRequiredViewAsType(source, R.id.textTypeTaxi, "field 'textTypeTaxi'", TextView.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.textFeeAndTimeExpect = Utils.findRequiredViewAsType(source, R.id.textFeeAndTimeExpect, "field 'textFeeAndTimeExpect'", TextView.class);
    // One lookup serves both the field and the click handler, so the failure text names both.
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickBtnPositive'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    viewPositive = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap reaches
    // onClickBtnPositive once rather than confirming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClickBtnNegative'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    viewNegative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnNegative(v);
      }
    });
    target.containerBtnCallFee = Utils.findRequiredViewAsType(source, R.id.containerBtnCallFee, "field 'containerBtnCallFee'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSelectDeparture, "field 'btnSelectDeparture' and method 'onClickBtnSelectDeparture'");
    target.btnSelectDeparture = Utils.castView(view, R.id.btnSelectDeparture, "field 'btnSelectDeparture'", Button.class);
    viewSelectDeparture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to Button to match the handler's parameter type, and it
        // fails with an exception if the view is not a Button.
        target.onClickBtnSelectDeparture(Utils.castParam(v, "doClick", 0, "onClickBtnSelectDeparture", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectDestination, "field 'btnSelectDestination' and method 'onClickBtnSelectDestination'");
    target.btnSelectDestination = Utils.castView(view, R.id.btnSelectDestination, "field 'btnSelectDestination'", Button.class);
    viewSelectDestination = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnSelectDestination(Utils.castParam(v, "doClick", 0, "onClickBtnSelectDestination", 0, Button.class));
      }
    });
    target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    target.mLinearLayout10 = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'mLinearLayout10'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DialogDirectCall target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer points at the
    // dialog even though the clearing below works on the local copy.
    this.target = null;

    target.scrollView = null;
    target.textNumberTaxi = null;
    target.imageTypeTaxi = null;
    target.textTypeTaxi = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.textFeeAndTimeExpect = null;
    target.btnPositive = null;
    target.btnNegative = null;
    target.containerBtnCallFee = null;
    target.btnSelectDeparture = null;
    target.btnSelectDestination = null;
    target.textExtraFee = null;
    target.mLinearLayout10 = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the dialog reachable.
    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewSelectDeparture.setOnClickListener(null);
    viewSelectDeparture = null;
    viewSelectDestination.setOnClickListener(null);
    viewSelectDestination = null;
  }
}
