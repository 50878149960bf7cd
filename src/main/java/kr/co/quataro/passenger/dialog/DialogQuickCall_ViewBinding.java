/*
 * Connects DialogQuickCall's annotated fields and click handlers to the views under a given root
 * view, and undoes that link on unbind. The constructor looks up each view by id, fails if any is
 * missing, and writes it into the dialog's field. For each clickable view it also installs a
 * debouncing listener that calls the matching handler. Views with handlers are kept in private
 * fields as well, so unbind can detach their listeners after clearing the dialog's fields; unbind
 * may run only once.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogQuickCall_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private DialogQuickCall target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the four action buttons have
   * no field on the dialog, so these are the only references to them.
   */
  private View layoutTaxiPrivateView;
  private View layoutTaxiCorpView;
  private View layoutTaxiBlackView;
  private View layoutTaxiLargeView;
  private View btnPositiveView;
  private View btnNegativeView;
  private View btnSelectDepartureView;
  private View btnSelectDestinationView;

  public DialogQuickCall_ViewBinding(final DialogQuickCall target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.layoutTaxiPrivate, "field 'layoutTaxiPrivate' and method 'onClickLayoutTaxiPrivate'");
    target.layoutTaxiPrivate = view;
    layoutTaxiPrivateView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutTaxiPrivate();
      }
    });
    // findRequiredViewAsType also checks the view's class and fails if the view is not the
    // declared ImageView or TextView.
    target.imageTaxiPrivate = Utils.findRequiredViewAsType(source, R.id.imageTaxiPrivate, "field 'imageTaxiPrivate'", ImageView.class);
    target.textTaxiPrivate = Utils.findRequiredViewAsType(source, R.id.textTaxiPrivate, "field 'textTaxiPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiCorp, "field 'layoutTaxiCorp' and method 'onClickLayoutTaxiCorp'");
    target.layoutTaxiCorp = view;
    layoutTaxiCorpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutTaxiCorp();
      }
    });
    target.imageTaxiCorp = Utils.findRequiredViewAsType(source, R.id.imageTaxiCorp, "field 'imageTaxiCorp'", ImageView.class);
    target.textTaxiCorp = Utils.findRequiredViewAsType(source, R.id.textTaxiCorp, "field 'textTaxiCorp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiBlack, "field 'layoutTaxiBlack' and method 'onClickLayoutTaxiBlack'");
    target.layoutTaxiBlack = view;
    layoutTaxiBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutTaxiBlack();
      }
    });
    target.imageTaxiBlack = Utils.findRequiredViewAsType(source, R.id.imageTaxiBlack, "field 'imageTaxiBlack'", ImageView.class);
    target.textTaxiBlack = Utils.findRequiredViewAsType(source, R.id.textTaxiBlack, "field 'textTaxiBlack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiLarge, "field 'layoutTaxiLarge' and method 'onClickLayoutTaxiLarge'");
    target.layoutTaxiLarge = view;
    layoutTaxiLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLayoutTaxiLarge();
      }
    });
    target.imageTaxiLarge = Utils.findRequiredViewAsType(source, R.id.imageTaxiLarge, "field 'imageTaxiLarge'", ImageView.class);
    target.textTaxiLarge = Utils.findRequiredViewAsType(source, R.id.textTaxiLarge, "field 'textTaxiLarge'", TextView.class);
    target.textSelectedTaxi = Utils.findRequiredViewAsType(source, R.id.textSelectedTaxi, "field 'textSelectedTaxi'", TextView.class);
    target.textFeeAndTimeExpect = Utils.findRequiredViewAsType(source, R.id.textFeeAndTimeExpect, "field 'textFeeAndTimeExpect'", TextView.class);
    target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
    target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
    target.containerBtnCallFee = Utils.findRequiredViewAsType(source, R.id.containerBtnCallFee, "field 'containerBtnCallFee'", LinearLayout.class);
    target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    // The positive and negative buttons get no field on the dialog; the clicked view is passed on
    // to the handler.
    view = Utils.findRequiredView(source, R.id.btnPositive, "method 'onClickBtnPositive'");
    btnPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnPositive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNegative, "method 'onClickBtnNegative'");
    btnNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnNegative(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectDeparture, "method 'onClickBtnSelectDeparture'");
    btnSelectDepartureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to a Button for the handler's parameter, and throws
        // with the given method names if the cast fails.
        target.onClickBtnSelectDeparture(Utils.castParam(p0, "doClick", 0, "onClickBtnSelectDeparture", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectDestination, "method 'onClickBtnSelectDestination'");
    btnSelectDestinationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnSelectDestination(Utils.castParam(p0, "doClick", 0, "onClickBtnSelectDestination", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    DialogQuickCall target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, the binder counts as released even if a later step in this
    // method throws.
    this.target = null;

    // The dialog's fields are nulled so the dialog no longer holds the views; any later use of
    // them in the dialog meets null.
    target.layoutTaxiPrivate = null;
    target.imageTaxiPrivate = null;
    target.textTaxiPrivate = null;
    target.layoutTaxiCorp = null;
    target.imageTaxiCorp = null;
    target.textTaxiCorp = null;
    target.layoutTaxiBlack = null;
    target.imageTaxiBlack = null;
    target.textTaxiBlack = null;
    target.layoutTaxiLarge = null;
    target.imageTaxiLarge = null;
    target.textTaxiLarge = null;
    target.textSelectedTaxi = null;
    target.textFeeAndTimeExpect = null;
    target.textDeparture = null;
    target.textDestination = null;
    target.containerBtnCallFee = null;
    target.textExtraFee = null;

    // Removing each listener drops the views' reference to the dialog through the anonymous
    // listener class.
    layoutTaxiPrivateView.setOnClickListener(null);
    layoutTaxiPrivateView = null;
    layoutTaxiCorpView.setOnClickListener(null);
    layoutTaxiCorpView = null;
    layoutTaxiBlackView.setOnClickListener(null);
    layoutTaxiBlackView = null;
    layoutTaxiLargeView.setOnClickListener(null);
    layoutTaxiLargeView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
    btnSelectDepartureView.setOnClickListener(null);
    btnSelectDepartureView = null;
    btnSelectDestinationView.setOnClickListener(null);
    btnSelectDestinationView = null;
  }
}
