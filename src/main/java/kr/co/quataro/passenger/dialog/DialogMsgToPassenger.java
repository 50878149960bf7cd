/*
 * Shows a message chosen by the caller above one button. The button and the back key both call the
 * inherited positiveListener, which must therefore be set first.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;

public class DialogMsgToPassenger extends BaseDialog {

    @BindView(R.id.btnPositive) Button btnPositive;
    @BindView(R.id.textMessage) TextView textMessage;

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_msg_to_passenger);
    }

    public DialogMsgToPassenger(Context context) {
        super(context);
        setContentView(R.layout.dialog_msg_to_passenger);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        positiveListener.onClick(view);
    }

    /**
     * Only replaces the label text; it does not call show().
     */
    public void showMessage(String message) {
        textMessage.setText(message);
    }

    /**
     * Back is routed to the positive action instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        onClickBtnPositive(btnPositive);
    }
}
