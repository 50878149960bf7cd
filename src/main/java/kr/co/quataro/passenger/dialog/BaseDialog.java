package kr.co.quataro.passenger.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import kr.co.quataro.passenger.TMoneyTaxiApplication;

/**
 * Base of the app's dialogs. It keeps the context, the positive and negative button listeners
 * (both dismiss the dialog until a caller sets its own), and reports a screen view named by
 * getScreenName() when the dialog is shown.
 */
public abstract class BaseDialog extends Dialog {

    public interface ClickListener {
        void onClick(View view);
    }

    protected Context context;
    protected String className = getClass().getSimpleName();
    protected ClickListener positiveListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    protected ClickListener negativeListener = positiveListener;
    Tracker tracker;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initTracker();
    }

    protected abstract String getScreenName();

    private void initTracker() {
        try {
            // As in BaseActivity: under another Application class the tracker stays null and
            // nothing is sent.
            tracker = ((TMoneyTaxiApplication) context.getApplicationContext()).getTracker();
        } catch (ClassCastException ignored) {

        }
    }

    public void setPositiveListener(ClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(ClickListener listener) {
        negativeListener = listener;
    }

    /**
     * The dialogs that start other screens for a result are always opened by an activity.
     */
    protected Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        if (tracker == null) {
            return;
        }
        tracker.setScreenName(getScreenName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void sendEvent(String category, String action) {
        if (tracker == null) {
            return;
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    protected void sendEventWithLabel(String category, String action, String label) {
        if (tracker == null) {
            return;
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
