package kr.co.quataro.passenger.taxi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import kr.co.quataro.passenger.R;

/**
 * Binds the six text views of TaxiWaitingActivity and hooks labelCancelCall and btnCall to its
 * click methods.
 */
public class TaxiWaitingActivity_ViewBinding implements Unbinder {
    private TaxiWaitingActivity target;
    /**
     * Kept so that a() can detach their click listeners.
     */
    private View labelCancelCallView;
    private View btnCallView;

    public TaxiWaitingActivity_ViewBinding(TaxiWaitingActivity target, View source) {
        this.target = target;


        target.textWaitingMessage = butterknife.a.c.a(source, R.id.textWaitingMessage, "field 'textWaitingMessage'",
                TextView.class);
        target.textTypeTaxi = butterknife.a.c.a(source, R.id.textTypeTaxi, "field 'textTypeTaxi'",
                TextView.class);
        target.textNumberTaxi = butterknife.a.c.a(source, R.id.textNumberTaxi, "field 'textNumberTaxi'",
                TextView.class);
        target.textDeparture = butterknife.a.c.a(source, R.id.textDeparture, "field 'textDeparture'",
                TextView.class);
        target.textDestination = butterknife.a.c.a(source, R.id.textDestination, "field 'textDestination'",
                TextView.class);
        target.textExtraFee = butterknife.a.c.a(source, R.id.textExtraFee, "field 'textExtraFee'",
                TextView.class);
        View view;
        view = butterknife.a.c.a(source, R.id.labelCancelCall, "method 'onClickLabelCancelCall'");
        this.labelCancelCallView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onClickLabelCancelCall();
            }
        });
        view = butterknife.a.c.a(source, R.id.btnCall, "method 'onClickBtnCall'");
        this.btnCallView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onClickBtnCall();
            }
        });
    }

    /**
     * Clears the bindings once by nulling the target, the text views and both listeners. A second
     * call throws IllegalStateException.
     */
    @Override
    public void a() {
        TaxiWaitingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.textTypeTaxi = null;
        target.textNumberTaxi = null;
        target.textDeparture = null;
        target.textDestination = null;
        target.textExtraFee = null;
        target.textWaitingMessage = null;
        this.labelCancelCallView.setOnClickListener(null);
        this.labelCancelCallView = null;
        this.btnCallView.setOnClickListener(null);
        this.btnCallView = null;
    }
}
