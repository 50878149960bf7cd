/*
 * Connects a DialogBoardingReport to its inflated layout. The constructor fills the contents view
 * and both button fields and routes each button's clicks to the matching click method. unbind
 * clears those fields and listeners, and it works only once per binding.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogBoardingReport_ViewBinding implements Unbinder {
  private DialogBoardingReport target;

  private View viewBoardingReportNo;

  private View viewBoardingReportYes;

  public DialogBoardingReport_ViewBinding(final DialogBoardingReport target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw if the id is absent from source; castView
    // throws if the view found is not a Button.
    target.mTvBoardingReportContents = Utils.findRequiredViewAsType(source, R.id.tv_boarding_report_contents, "field 'mTvBoardingReportContents'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_boarding_report_no, "field 'mBtnBoardingReportNo' and method 'onClickBoardingReportNo'");
    target.mBtnBoardingReportNo = Utils.castView(view, R.id.btn_boarding_report_no, "field 'mBtnBoardingReportNo'", Button.class);
    viewBoardingReportNo = view;
    // The debouncing listener ignores extra clicks until the first has been handled, so a double
    // tap on no calls onClickBoardingReportNo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoardingReportNo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_boarding_report_yes, "field 'mBtnBoardingReportYes' and method 'onClickBoardingReportYes'");
    target.mBtnBoardingReportYes = Utils.castView(view, R.id.btn_boarding_report_yes, "field 'mBtnBoardingReportYes'", Button.class);
    viewBoardingReportYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoardingReportYes(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialogBoardingReport target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBoardingReportContents = null;
    target.mBtnBoardingReportNo = null;
    target.mBtnBoardingReportYes = null;

    // Listeners are removed through the kept view references, because the dialog's button fields
    // have already been nulled.
    viewBoardingReportNo.setOnClickListener(null);
    viewBoardingReportNo = null;
    viewBoardingReportYes.setOnClickListener(null);
    viewBoardingReportYes = null;
  }
}
