package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import kr.co.quataro.passenger.R;

/**
 * Opened after a low rating: the passenger tells what went wrong, and the text goes out as the
 * rating's note. The close button runs the negative listener, which dismisses unless a caller sets
 * its own.
 */
public class RatingOptionDialog extends BaseDialog {

    public interface MessageSubmitListener {
        void onSubmit(String message);
    }

    EditText editMessage;
    MessageSubmitListener listener;

    public RatingOptionDialog(Context context, MessageSubmitListener listener) {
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

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_rating_option);
    }

    public void onClickBtnPositive() {
        listener.onSubmit(editMessage.getText().toString());
        dismiss();
    }
}
