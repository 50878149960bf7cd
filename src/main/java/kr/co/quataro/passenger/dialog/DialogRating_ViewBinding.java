/*
 * Connects a DialogRating's layout to its fields and click handlers. The constructor looks up the
 * score texts, the taxi image and the up, down, positive and negative buttons in the source view.
 * It stores the fields on the target and attaches a debouncing click listener to each button that
 * calls the matching target method. The four button views are also kept here so unbind can detach
 * those listeners later. unbind clears the target's view fields and throws if it is called a
 * second time.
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

public class DialogRating_ViewBinding implements Unbinder {
  private DialogRating target;

  private View viewBtnUp;

  private View viewBtnDown;

  /**
   * The positive and negative buttons have no field on the dialog, only a handler, so their views
   * are held here just for unbind.
   */
  private View viewBtnPositive;

  private View viewBtnNegative;

  public DialogRating_ViewBinding(DialogRating target, View source) {
    this.target = target;

    View view;
    target.textScore = Utils.findRequiredViewAsType(source, R.id.textScore, "field 'textScore'", TextView.class);
    target.textScoreString = Utils.findRequiredViewAsType(source, R.id.textScoreString, "field 'textScoreString'", TextView.class);
    target.imageTaxi = Utils.findRequiredViewAsType(source, R.id.imageTaxi, "field 'imageTaxi'", ImageView.class);
    // One lookup serves both the btnUp field and its click handler. castView checks that the found
    // view really is a Button.
    view = Utils.findRequiredView(source, R.id.btnUp, "field 'btnUp' and method 'onClickBtnUp'");
    target.btnUp = Utils.castView(view, R.id.btnUp, "field 'btnUp'", Button.class);
    viewBtnUp = view;
    // The debouncing listener drops a second tap that arrives before it resets, so a quick double
    // tap runs onClickBtnUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDown, "field 'btnDown' and method 'onClickBtnDown'");
    target.btnDown = Utils.castView(view, R.id.btnDown, "field 'btnDown'", Button.class);
    viewBtnDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDown();
      }
    });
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
    DialogRating target = this.target;
    // Reading target into a local and nulling the field first makes any repeated unbind fail here
    // instead of working on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textScore = null;
    target.textScoreString = null;
    target.imageTaxi = null;
    target.btnUp = null;
    target.btnDown = null;

    // Each listener is removed before its reference is dropped, so the views keep no callbacks
    // into the dialog.
    viewBtnUp.setOnClickListener(null);
    viewBtnUp = null;
    viewBtnDown.setOnClickListener(null);
    viewBtnDown = null;
    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
    viewBtnNegative.setOnClickListener(null);
    viewBtnNegative = null;
  }
}
