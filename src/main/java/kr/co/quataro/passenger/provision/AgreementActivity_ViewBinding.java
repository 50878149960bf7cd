/*
 * Wires AgreementActivity's layout to its fields and click handlers. The constructor finds each
 * required view by id, casts it into the matching activity field, and attaches
 * DebouncingOnClickListener instances that forward clicks to onClickCheckboxAll, onClickBtnNext
 * and onClickBtnBack. The three clickable views are kept here so that unbind can detach their
 * listeners later.
 */
package kr.co.quataro.passenger.provision;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View viewCheckboxAll;

  private View viewBtnNext;

  private View viewBtnBack;

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.layoutCheckboxAll = Utils.findRequiredView(source, R.id.layoutCheckboxAll, "field 'layoutCheckboxAll'");
    // checkboxAll is both a field and a click target, so the view is looked up once and reused for
    // the cast and the listener. The handler receives the clicked view cast to CheckBox.
    view = Utils.findRequiredView(source, R.id.checkboxAll, "field 'checkboxAll' and method 'onClickCheckboxAll'");
    target.checkboxAll = Utils.castView(view, R.id.checkboxAll, "field 'checkboxAll'", CheckBox.class);
    viewCheckboxAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckboxAll(Utils.castParam(v, "doClick", 0, "onClickCheckboxAll", 0, CheckBox.class));
      }
    });
    target.containerCheckboxEssential = Utils.findRequiredViewAsType(source, R.id.containerCheckboxEssential, "field 'containerCheckboxEssential'", LinearLayout.class);
    target.containerCheckboxOptional = Utils.findRequiredViewAsType(source, R.id.containerCheckboxOptional, "field 'containerCheckboxOptional'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickBtnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnNext(Utils.castParam(v, "doClick", 0, "onClickBtnNext", 0, Button.class));
      }
    });
    target.layoutGuideMessage = Utils.findRequiredViewAsType(source, R.id.layoutGuideMessage, "field 'layoutGuideMessage'", ViewGroup.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // btnBack has no activity field; only its listener is bound. The view is kept here solely so
    // unbind can detach it.
    viewBtnBack = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
    viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCheckboxAll = null;
    target.checkboxAll = null;
    target.containerCheckboxEssential = null;
    target.containerCheckboxOptional = null;
    target.btnNext = null;
    target.layoutGuideMessage = null;
    target.textTitle = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity through target.
    viewCheckboxAll.setOnClickListener(null);
    viewCheckboxAll = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
