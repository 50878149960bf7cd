/*
 * Shows text set through setContents with yes and no buttons, sending yes to positiveListener and
 * sending no, or the back key, to negativeListener. The views and click handlers are bound from
 * the layout in the constructor.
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

public class DialogBoardingReport extends BaseDialog {

    @BindView(R.id.tv_boarding_report_contents)
    TextView mTvBoardingReportContents;
    @BindView(R.id.btn_boarding_report_no)
    Button mBtnBoardingReportNo;
    @BindView(R.id.btn_boarding_report_yes)
    Button mBtnBoardingReportYes;

    public DialogBoardingReport(Context context) {
        super(context);
        // The layout must be set before bind, which looks the views up in it.
        setContentView(R.layout.dialog_boarding_report);
        ButterKnife.bind(this);
    }


    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_msg_to_passenger);
    }

    @OnClick(R.id.btn_boarding_report_yes)
    public void onClickBoardingReportYes(View view) {
        positiveListener.onClick(view);
    }

    @OnClick(R.id.btn_boarding_report_no)
    public void onClickBoardingReportNo(View view) {
        negativeListener.onClick(view);
    }

    public void setContents(CharSequence contents) {
        mTvBoardingReportContents.setText(contents);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a press of the no button, so negativeListener receives the back action
        // with that button as its view.
        onClickBoardingReportNo(mBtnBoardingReportNo);
    }
}
