/*
 * Shows a one-button dialog whose button and back key both go to the positiveListener inherited
 * from BaseDialog, with the button bound from the layout in the constructor.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;

public class DialogCancelCall extends BaseDialog {

    @BindView(R.id.btnPositive)
    Button btnPositive;

    public DialogCancelCall(Context context) {
        super(context);
        setContentView(R.layout.dialog_cancel_call);
        ButterKnife.bind(this);
    }

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_cancel_call);
    }

    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        positiveListener.onClick(view);
    }


    @Override
    public void onBackPressed() {
        // Back passes btnPositive as the view, so the listener sees the same view as it does for a
        // button press.
        positiveListener.onClick(btnPositive);
    }

}
