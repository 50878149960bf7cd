/*
 * Shows a message with a positive and a negative button, and forwards each click, from a button or
 * from the back key, to the positiveListener or negativeListener it inherits. The constructor sets
 * the layout before binding, and ButterKnife.bind then fills the view fields and click handlers
 * through DialogAlert_ViewBinding. hideNegativeButton switches the dialog to a one-button form.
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

public class DialogAlert extends BaseDialog {

    @BindView(R.id.btnNegative)
    Button mBtnNegative;
    @BindView(R.id.btnPositive)
    Button mBtnPositive;
    @BindView(R.id.alertMessage)
    TextView mAlertMessage;

    /**
     * Set only by hideNegativeButton and never cleared, so once set the back key stays on the
     * positive path.
     */
    boolean singleButtonMode;

    public DialogAlert(Context context) {
        super(context);
        // The layout must be in place before bind, which looks up the buttons and message view by
        // id and throws if one is absent.
        setContentView(R.layout.dialog_alert);
        ButterKnife.bind(this);
    }


    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_alert);
    }

    /**
     * positiveListener dismisses the dialog unless the caller sets its own before it is shown.
     */
    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        positiveListener.onClick(view);
    }

    @OnClick(R.id.btnNegative)
    public void onClickBtnNegative(View view) {
        negativeListener.onClick(view);
    }


    public void setMessage(String message) {
        mAlertMessage.setText(message);
    }

    public void setMessage(CharSequence message) {
        mAlertMessage.setText(message);
    }

    public void setMessage(int message) {
        mAlertMessage.setText(message);
    }

    /**
     * Strings are set directly and Integers are treated as string resource ids; any other type, or
     * null, leaves the label as it was.
     */
    public void setPositiveText(Object text) {
        if (text instanceof String) {
            mBtnPositive.setText((String) text);
        } else if (text instanceof Integer) {
            mBtnPositive.setText((Integer) text);
        }
    }

    public void setNegativeText(Object text) {
        if (text instanceof String) {
            mBtnNegative.setText((String) text);
        } else if (text instanceof Integer) {
            mBtnNegative.setText((Integer) text);
        }
    }

    public void hideNegativeButton() {
        singleButtonMode = true;
        mBtnNegative.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The back key presses the negative button while it is visible and the positive button
        // once it is hidden, so it never acts through a button the user can't see.
        if(singleButtonMode) {
            onClickBtnPositive(mBtnPositive);
        } else {
            onClickBtnNegative(mBtnNegative);
        }
    }
}
