package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import kr.co.quataro.passenger.R;

/**
 * Dialog where the passenger types a message and submits it. The close button runs the negative
 * listener, which dismisses unless a caller sets its own.
 */
public abstract class DialogSubmitMessage extends BaseDialog {

    public interface MessageSubmitListener {
        void onSubmit(String message);
    }

    EditText editMessage;
    MessageSubmitListener listener;

    public DialogSubmitMessage(Context context, MessageSubmitListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_submit_message);
        editMessage = (EditText) findViewById(R.id.editMessage);
        findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtnPositive();
            }
        });
        findViewById(R.id.btnNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeListener.onClick(v);
            }
        });
    }

    public void onClickBtnPositive() {
        listener.onSubmit(editMessage.getText().toString());
        dismiss();
    }
}
