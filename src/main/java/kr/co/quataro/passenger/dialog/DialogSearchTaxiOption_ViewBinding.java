/*
 * Connects a DialogSearchTaxiOption's layout to its fields and click handlers. The constructor
 * looks up each required view by id and assigns the taxi tiles, icons, labels, summary and
 * distance caption to the dialog's fields. It attaches a debouncing click listener to every tile
 * and button that calls the matching handler, and collects the four distance buttons into
 * listBtnDistance. Every view with a listener is kept here so unbind can remove it. unbind clears
 * the dialog's fields and may run only once.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogSearchTaxiOption_ViewBinding implements Unbinder {
  private DialogSearchTaxiOption target;

  private View viewLayoutTaxiPrivate;

  private View viewLayoutTaxiCorp;

  private View viewLayoutTaxiBlack;

  private View viewLayoutTaxiLarge;

  private View viewBtnPositive;

  private View viewBtnNegative;

  private View viewBtnDistance1;

  private View viewBtnDistance2;

  private View viewBtnDistance3;

  private View viewBtnDistance4;

  /**
   * source is the root that is searched. Every id below must exist in it, since each required
   * lookup throws when a view is missing.
   */
  public DialogSearchTaxiOption_ViewBinding(final DialogSearchTaxiOption target, View source) {
    this.target = target;

    View view;
    // A single lookup both fills the tile field and receives the listener, so the field and the
    // click target are the same view.
    view = Utils.findRequiredView(source, R.id.layoutTaxiPrivate, "field 'layoutTaxiPrivate' and method 'onClickLayoutTaxiPrivate'");
    target.layoutTaxiPrivate = view;
    viewLayoutTaxiPrivate = view;
    // Debouncing drops a second tap that arrives before the listener resets, so a quick double tap
    // toggles the flag once rather than flipping it back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutTaxiPrivate();
      }
    });
    target.imageTaxiPrivate = Utils.findRequiredViewAsType(source, R.id.imageTaxiPrivate, "field 'imageTaxiPrivate'", ImageView.class);
    target.textTaxiPrivate = Utils.findRequiredViewAsType(source, R.id.textTaxiPrivate, "field 'textTaxiPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiCorp, "field 'layoutTaxiCorp' and method 'onClickLayoutTaxiCorp'");
    target.layoutTaxiCorp = view;
    viewLayoutTaxiCorp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutTaxiCorp();
      }
    });
    target.imageTaxiCorp = Utils.findRequiredViewAsType(source, R.id.imageTaxiCorp, "field 'imageTaxiCorp'", ImageView.class);
    target.textTaxiCorp = Utils.findRequiredViewAsType(source, R.id.textTaxiCorp, "field 'textTaxiCorp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiBlack, "field 'layoutTaxiBlack' and method 'onClickLayoutTaxiBlack'");
    target.layoutTaxiBlack = view;
    viewLayoutTaxiBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutTaxiBlack();
      }
    });
    target.imageTaxiBlack = Utils.findRequiredViewAsType(source, R.id.imageTaxiBlack, "field 'imageTaxiBlack'", ImageView.class);
    target.textTaxiBlack = Utils.findRequiredViewAsType(source, R.id.textTaxiBlack, "field 'textTaxiBlack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutTaxiLarge, "field 'layoutTaxiLarge' and method 'onClickLayoutTaxiLarge'");
    target.layoutTaxiLarge = view;
    viewLayoutTaxiLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayoutTaxiLarge();
      }
    });
    target.imageTaxiLarge = Utils.findRequiredViewAsType(source, R.id.imageTaxiLarge, "field 'imageTaxiLarge'", ImageView.class);
    target.textTaxiLarge = Utils.findRequiredViewAsType(source, R.id.textTaxiLarge, "field 'textTaxiLarge'", TextView.class);
    target.textSelectedTaxi = Utils.findRequiredViewAsType(source, R.id.textSelectedTaxi, "field 'textSelectedTaxi'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.textDistance, "field 'textDistance'", TextView.class);
    // The confirm and cancel buttons have no dialog field; their views are held here only for
    // unbind.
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
    // These four buttons are looked up twice: once here as click targets and again below for the
    // list.
    view = Utils.findRequiredView(source, R.id.btnDistance1, "method 'onClickBtnDistance1'");
    viewBtnDistance1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the clicked View to the Button type that the handler declares, and
        // fails if the view is not a Button.
        target.onClickBtnDistance1(Utils.castParam(v, "doClick", 0, "onClickBtnDistance1", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDistance2, "method 'onClickBtnDistance2'");
    viewBtnDistance2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDistance2(Utils.castParam(v, "doClick", 0, "onClickBtnDistance2", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDistance3, "method 'onClickBtnDistance3'");
    viewBtnDistance3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDistance3(Utils.castParam(v, "doClick", 0, "onClickBtnDistance3", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDistance4, "method 'onClickBtnDistance4'");
    viewBtnDistance4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDistance4(Utils.castParam(v, "doClick", 0, "onClickBtnDistance4", 0, Button.class));
      }
    });
    // Order matters here. List positions 0 to 3 hold btnDistance1 to btnDistance4, and
    // selectDistance and the constructor's label loop index them by TypeDistance index.
    target.listBtnDistance = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.btnDistance1, "field 'listBtnDistance'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btnDistance2, "field 'listBtnDistance'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btnDistance3, "field 'listBtnDistance'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.btnDistance4, "field 'listBtnDistance'", Button.class));
  }

  @Override
  public void unbind() {
    DialogSearchTaxiOption target = this.target;
    // Reading target into a local and nulling the field first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any dialog method that still reaches these fields, such as updateTaxiView,
    // hits a null view.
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
    target.textDistance = null;
    // The list is cleared too, so selectDistance cannot run after unbind.
    target.listBtnDistance = null;

    // Each listener is removed before its reference is dropped, so the views hold no callbacks
    // into the dialog.
    viewLayoutTaxiPrivate.setOnClickListener(null);
    viewLayoutTaxiPrivate = null;
    viewLayoutTaxiCorp.setOnClickListener(null);
    viewLayoutTaxiCorp = null;
    viewLayoutTaxiBlack.setOnClickListener(null);
    viewLayoutTaxiBlack = null;
    viewLayoutTaxiLarge.setOnClickListener(null);
    viewLayoutTaxiLarge = null;
    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
    viewBtnNegative.setOnClickListener(null);
    viewBtnNegative = null;
    viewBtnDistance1.setOnClickListener(null);
    viewBtnDistance1 = null;
    viewBtnDistance2.setOnClickListener(null);
    viewBtnDistance2 = null;
    viewBtnDistance3.setOnClickListener(null);
    viewBtnDistance3 = null;
    viewBtnDistance4.setOnClickListener(null);
    viewBtnDistance4 = null;
  }
}
