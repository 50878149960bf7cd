package kr.co.quataro.passenger.taxi.quickcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c;

import kr.co.quataro.passenger.R;

/**
 * Binds QuickCallWaitingActivity's views. Only the cancel label gets a click handler.
 */
public class QuickCallWaitingActivity_ViewBinding implements Unbinder {
    private QuickCallWaitingActivity target;
    private View cancelLabelView;

    public QuickCallWaitingActivity_ViewBinding(QuickCallWaitingActivity target, View source) {
        this.target = target;
        target.textViewTitle = c.a(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewSub = c.a(source, R.id.textViewSub, "field 'textViewSub'", TextView.class);
        // A single lookup serves both the labelCancelCall field and its click handler.
        View view = c.a(source, R.id.labelCancelCall, "field 'labelCancelCall' and method 'onClickLabelCancelCall'");
        target.labelCancelCall = c.b(view, R.id.labelCancelCall, "field 'labelCancelCall'", TextView.class);
        cancelLabelView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onClickLabelCancelCall();
            }
        });
        target.animationContainer = c.a(source, R.id.animationContainer, "field 'animationContainer'", ImageView.class);
        target.textDeparture = c.a(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
        target.textDestination = c.a(source, R.id.textDestination, "field 'textDestination'", TextView.class);
        target.textExtraFee = c.a(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    }

    @Override
    public void a() {
        QuickCallWaitingActivity target = this.target;
        // A second clear throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewTitle = null;
        target.textViewSub = null;
        target.labelCancelCall = null;
        target.animationContainer = null;
        target.textDeparture = null;
        target.textDestination = null;
        target.textExtraFee = null;
        // Detaching the listener drops the view's reference to the activity.
        cancelLabelView.setOnClickListener(null);
        cancelLabelView = null;
    }
}
