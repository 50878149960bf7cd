/*
 * Connects SafetyMessageActivity's layout to its nine text fields and two buttons. The constructor
 * finds each view by id, assigns the text views to the activity and forwards back and share clicks
 * through debouncing listeners. unbind clears all of it and may be called only once.
 */
package kr.co.quataro.passenger.taxi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class SafetyMessageActivity_ViewBinding implements Unbinder {
    private SafetyMessageActivity target;
    private View backButtonView;
    private View shareKakaoButtonView;

    public SafetyMessageActivity_ViewBinding(SafetyMessageActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the bound layout lacks the id, so
        // every one of these views must exist there.
        target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'", TextView.class);
        target.textTypeTaxi = Utils.findRequiredViewAsType(source, R.id.textTypeTaxi, "field 'textTypeTaxi'", TextView.class);
        target.textScore = Utils.findRequiredViewAsType(source, R.id.textScore, "field 'textScore'", TextView.class);
        target.textScoreString = Utils.findRequiredViewAsType(source, R.id.textScoreString, "field 'textScoreString'", TextView.class);
        target.textLocationCurrent = Utils.findRequiredViewAsType(source, R.id.textLocationCurrent, "field 'textLocationCurrent'", TextView.class);
        target.textTimeSpan = Utils.findRequiredViewAsType(source, R.id.textTimeSpan, "field 'textTimeSpan'", TextView.class);
        target.textTimeStart = Utils.findRequiredViewAsType(source, R.id.textTimeStart, "field 'textTimeStart'", TextView.class);
        target.textTimeEnd = Utils.findRequiredViewAsType(source, R.id.textTimeEnd, "field 'textTimeEnd'", TextView.class);
        target.textTimeGetOff = Utils.findRequiredViewAsType(source, R.id.textTimeGetOff, "field 'textTimeGetOff'", TextView.class);

        View view;
        // The buttons are kept only as views, so that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
        backButtonView = view;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareKakao, "method 'onClickBtnShareKakao'");
        shareKakaoButtonView = view;
        shareKakaoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnShareKakao();
            }
        });
    }

    @Override
    public void unbind() {
        SafetyMessageActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textNumberTaxi = null;
        target.textTypeTaxi = null;
        target.textScore = null;
        target.textScoreString = null;
        target.textLocationCurrent = null;
        target.textTimeSpan = null;
        target.textTimeStart = null;
        target.textTimeEnd = null;
        target.textTimeGetOff = null;

        // Removing the listeners stops the views from referencing the activity through the
        // captured target.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        shareKakaoButtonView.setOnClickListener(null);
        shareKakaoButtonView = null;
    }
}
