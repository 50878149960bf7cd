/*
 * Connects MoveToDestinationActivity's layout to its fields and click handlers. The constructor
 * looks up each view by id, stores the text views into the activity and attaches listeners that
 * forward clicks to the three handler methods, and unbind reverses all of this.
 */
package kr.co.quataro.passenger.taxi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class MoveToDestinationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind fails.
     */
    private MoveToDestinationActivity target;
    private View noBoardingReportView;
    private View callButtonView;
    private View safetyMessageView;

    public MoveToDestinationActivity_ViewBinding(MoveToDestinationActivity target, View source) {
        this.target = target;

        View view;
        // The no-boarding view is both a bound field and a click target, so one lookup serves both
        // and the error text names both; findRequiredView fails if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.tv_no_boarding_report, "field 'mTvNoBoardingReport' and method 'onClickNoBoardingReport'");
        target.mTvNoBoardingReport = Utils.castView(view, R.id.tv_no_boarding_report, "field 'mTvNoBoardingReport'", TextView.class);
        noBoardingReportView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled.
        noBoardingReportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNoBoardingReport();
            }
        });
        target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'", TextView.class);
        target.textTypeTaxi = Utils.findRequiredViewAsType(source, R.id.textTypeTaxi, "field 'textTypeTaxi'", TextView.class);
        // The call button and the safety layout are looked up only to attach listeners, so only
        // their views are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_move_to_destination_call, "method 'onClickMoveToDestinationCall'");
        callButtonView = view;
        callButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMoveToDestinationCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutSafetyMessage, "method 'onClickLayoutSafetyMessage'");
        safetyMessageView = view;
        safetyMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLayoutSafetyMessage();
            }
        });
    }

    @Override
    public void unbind() {
        MoveToDestinationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNoBoardingReport = null;
        target.textNumberTaxi = null;
        target.textTypeTaxi = null;

        noBoardingReportView.setOnClickListener(null);
        noBoardingReportView = null;
        callButtonView.setOnClickListener(null);
        callButtonView = null;
        safetyMessageView.setOnClickListener(null);
        safetyMessageView = null;
    }
}
