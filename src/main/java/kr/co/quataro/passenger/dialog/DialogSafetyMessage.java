/*
 * Shows a safety-message dialog for a trip destination and offers three actions, each of which
 * first logs an event under the screen name. Closing forwards to the base positive listener, and
 * sharing by text asks the sender to pick a contact. Sharing through Kakao builds a message from
 * the destination info, sends it, then dismisses. The sender is created in the constructor once
 * the layout is set and bound.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.KakaoSafetyMessage;
import kr.co.quataro.passenger.taxi.SafetyMessageListener;
import kr.co.quataro.passenger.taxi.SafetyMessageSender;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;

public class DialogSafetyMessage extends BaseDialog {
  SafetyMessageListener shareSender;
  ModelMoveToDestinationInfo destinationInfo;

  public DialogSafetyMessage(Context context, ModelMoveToDestinationInfo destinationInfo) {
    super(context);
    setContentView(R.layout.dialog_msg_safety);
    ButterKnife.bind(this);
    shareSender = new SafetyMessageSender(getActivity());
    this.destinationInfo = destinationInfo;
  }

  @Override
  protected String getScreenName() {
    return context.getString(R.string.ga_dialog_safety_msg);
  }

  @OnClick
  public void onClickBtnPositive(View view) {
    sendEvent(getScreenName(), context.getString(R.string.ga_action_click_btn_close_popup));
    positiveListener.onClick(view);
  }

  @OnClick
  public void onClickBtnShareMessage(View view) {
    sendEvent(getScreenName(), context.getString(R.string.ga_action_click_btn_safety_message_sms));
    // Unlike the Kakao path, this leaves the dialog open while the contact is chosen.
    shareSender.pickContact();
  }

  @OnClick
  public void onClickBtnShareKakao(View view) {
    sendEvent(getScreenName(), context.getString(R.string.ga_action_click_btn_safety_message_kakao));
    try {
      // Any exception from building or sending the message is only printed, so the dismiss below
      // runs whether or not the send succeeded.
      KakaoSafetyMessage msg = AppUtil.buildSafetyMessage(context, destinationInfo, 1);
      shareSender.sendKakaoMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    dismiss();
  }
}
