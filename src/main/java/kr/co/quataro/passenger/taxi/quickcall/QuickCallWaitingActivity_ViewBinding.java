/*
 * Binds the QuickCallWaitingActivity summary and status views by id into its fields and routes
 * clicks on the cancel label, through a debouncing listener, to onClickLabelCancelCall. unbind
 * nulls each bound field and detaches that listener, and throws if called a second time.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class QuickCallWaitingActivity_ViewBinding implements Unbinder {
    private QuickCallWaitingActivity target;
    /**
     * The cancel label view, kept so unbind can remove its click listener.
     */
    private View cancelLabelView;

    public QuickCallWaitingActivity_ViewBinding(QuickCallWaitingActivity target, View source) {
        this.target = target;
        target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
        target.textViewSub = Utils.findRequiredViewAsType(source, R.id.textViewSub, "field 'textViewSub'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error raised when the id is missing.
        View view = Utils.findRequiredView(source, R.id.labelCancelCall, "field 'labelCancelCall' and method 'onClickLabelCancelCall'");
        // castView checks that the found view is a TextView before it is stored in the field.
        target.labelCancelCall = Utils.castView(view, R.id.labelCancelCall, "field 'labelCancelCall'", TextView.class);
        cancelLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLabelCancelCall();
            }
        });
        target.animationContainer = Utils.findRequiredViewAsType(source, R.id.animationContainer, "field 'animationContainer'", ImageView.class);
        target.textDeparture = Utils.findRequiredViewAsType(source, R.id.textDeparture, "field 'textDeparture'", TextView.class);
        target.textDestination = Utils.findRequiredViewAsType(source, R.id.textDestination, "field 'textDestination'", TextView.class);
        target.textExtraFee = Utils.findRequiredViewAsType(source, R.id.textExtraFee, "field 'textExtraFee'", TextView.class);
    }

    @Override
    public void unbind() {
        QuickCallWaitingActivity target = this.target;
        // Nulling the target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textViewTitle = null;
        target.textViewSub = null;
        target.labelCancelCall = null;
        target.animationContainer = null;
        target.textDeparture = null;
        target.textDestination = null;
        target.textExtraFee = null;
        cancelLabelView.setOnClickListener(null);
        cancelLabelView = null;
    }
}
