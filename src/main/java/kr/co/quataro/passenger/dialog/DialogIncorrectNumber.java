/*
 * Shows a one-button notice dialog. Its button and the back key both call the positiveListener
 * inherited from BaseDialog, so that listener must be set before either is used.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;

public class DialogIncorrectNumber extends BaseDialog {
    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_incorrect_number);
    }

    @BindView(R.id.btnPositive) Button btnPositive;

    public DialogIncorrectNumber(Context context) {
        super(context);
        setContentView(R.layout.dialog_incorrect_number);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        positiveListener.onClick(view);
    }

    /**
     * The default back handling is not called; whether the dialog closes depends on
     * positiveListener.
     */
    @Override
    public void onBackPressed() {
        onClickBtnPositive(btnPositive);
    }
}
