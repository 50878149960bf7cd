/*
 * Shows a permission guide with one button. The button and the back key both run the inherited
 * positiveListener, so whether the dialog closes or continues is up to that listener.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;

public class DialogPermissionGuide extends BaseDialog {
    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_permission_guide);
    }

    @BindView(R.id.btnPositive) Button btnPositive;

    public DialogPermissionGuide(Context context) {
        super(context);
        setContentView(R.layout.dialog_permission_guide);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        positiveListener.onClick(view);
    }

    /**
     * The default back handling is replaced by the positive action.
     */
    @Override
    public void onBackPressed() {
        onClickBtnPositive(btnPositive);
    }
}
