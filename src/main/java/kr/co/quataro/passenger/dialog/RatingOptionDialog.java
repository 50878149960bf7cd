package kr.co.quataro.passenger.dialog;

import android.content.Context;

import kr.co.quataro.passenger.R;

/**
 * Opened after a low rating: the passenger tells what went wrong, and the text goes out as the
 * rating's note.
 */
public class RatingOptionDialog extends DialogSubmitMessage {

    public RatingOptionDialog(Context context, MessageSubmitListener listener) {
        super(context, listener);
    }

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_rating_option);
    }
}
