package kr.co.quataro.passenger.dialog;

import android.view.View;

import butterknife.OnClick;

import kr.co.quataro.passenger.R;

public class DialogRetryCall extends BaseDialog {
  @Override
  protected String getScreenName() {
    return context.getString(R.string.ga_dialog_retry_call);
  }

  /**
   * Only forwards the tap to the base dialog's listener, which dismisses unless one is set.
   */
  @OnClick
  public void onClickBtnPositive(View view) {
    positiveListener.onClick(view);
  }

  @OnClick
  public void onClickBtnNegative(View view) {
    negativeListener.onClick(view);
  }

  protected DialogRetryCall() {
    super(null);
  }
}
