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
   * Only forwards the tap. The listener from the base dialog must be set before the button is
   * pressed.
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
