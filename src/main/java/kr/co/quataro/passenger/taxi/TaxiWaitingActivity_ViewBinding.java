/*
 * Binds TaxiWaitingActivity's views with ButterKnife. The constructor finds each required view by
 * id in the given root and stores the TextViews in the activity's fields. It also sets click
 * listeners that forward to onClickLabelCancelCall and onClickBtnCall. unbind reverses all of
 * this, nulling the fields and removing the listeners, and can run only once.
 */
package kr.co.quataro.passenger.taxi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class TaxiWaitingActivity_ViewBinding implements Unbinder {
    private TaxiWaitingActivity target;
    /**
     * Kept so that unbind() can detach their click listeners.
     */
    private View labelCancelCallView;
    private View btnCallView;

    public TaxiWaitingActivity_ViewBinding(TaxiWaitingActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The
        // quoted text names the field in that error.
        target.textWaitingMessage = Utils.findRequiredViewAsType(source, R.id.textWaitingMessage, "field 'textWaitingMessage'",
                TextView.class);
        target.textTypeTaxi = Utils.findRequiredViewAsType(source, R.id.textTypeTaxi, "field 'textTypeTaxi'",
                TextView.class);
        target.textNumberTaxi = Utils.findRequiredViewAsType(source, R.id.textNumberTaxi, "field 'textNumberTaxi'",
                TextView.class);
        target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'",
                TextView.class);
        target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'",
                TextView.class);
        target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.labelCancelCall, "method 'onClickLabelCancelCall'");
        this.labelCancelCallView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // next main-thread post, so a quick double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLabelCancelCall();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCall, "method 'onClickBtnCall'");
        this.btnCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnCall();
            }
        });
    }

    @Override
    public void unbind() {
        TaxiWaitingActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textTypeTaxi = null;
        target.textNumberTaxi = null;
        target.textDeparture = null;
        target.textDestination = null;
        target.textExtraFee = null;
        target.textWaitingMessage = null;
        // The listeners are removed so the views no longer call into the activity after unbind.
        this.labelCancelCallView.setOnClickListener(null);
        this.labelCancelCallView = null;
        this.btnCallView.setOnClickListener(null);
        this.btnCallView = null;
    }
}
