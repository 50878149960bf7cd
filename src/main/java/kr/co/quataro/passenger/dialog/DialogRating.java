/*
 * Lets the user choose a 1–5 rating with up and down buttons, showing the number, a matching
 * phrase and a taxi image, then reports the score to a ScoreListener on confirm. The score starts
 * at 5. increaseScore and decreaseScore keep it within range and keep the text and image in step,
 * and the confirm and close buttons send analytics events through the inherited helpers.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.util.DebugLogger;

public class DialogRating extends BaseDialog {

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_rating);
    }

    /**
     * The up and down handlers keep it between 1 and 5; initDefaults starts it at 5.
     */
    private int score; // 1~5
    @BindView(R.id.btnUp) Button btnUp;
    @BindView(R.id.btnDown) Button btnDown;
    @BindView(R.id.textScore) TextView textScore;
    @BindView(R.id.textScoreString) TextView textScoreString;
    @BindView(R.id.imageTaxi) ImageView imageTaxi;
    private Drawable btnUpBackground;
    private Drawable btnDownBackground;
    /**
     * Index 0 holds empty text for out-of-range scores, so indexes 1 to 5 line up with the score
     * itself.
     */
    public static final String[] scoreTexts = {"","별로예요!","그저 그래요","보통이에요","친절해요","최고에요!"};
    /**
     * The first entry repeats the second so the array can be indexed directly by score.
     */
    private static final int[] scoreImages = {
            R.drawable.ic_popup_taxi_1,
            R.drawable.ic_popup_taxi_1,
            R.drawable.ic_popup_taxi_2,
            R.drawable.ic_popup_taxi_3,
            R.drawable.ic_popup_taxi_4,
            R.drawable.ic_popup_taxi_5,
    };
    ScoreListener listener;
    public interface ScoreListener {
        void onScoreConfirmed(int score);
    }

    public DialogRating(Context context, ScoreListener callback) {
        super(context);
        listener = callback;
        setContentView(R.layout.dialog_rating);
        ButterKnife.bind(this);
        // The original backgrounds are saved before any dimming so they can be restored when a
        // button is usable again.
        btnUpBackground = btnUp.getBackground();
        btnDownBackground = btnDown.getBackground();
        initDefaults();
    }

    private void initDefaults() {
        resetScoreText();
        resetScoreImage();
    }
    private void resetScoreText() {
        score = 5;
        updateScoreText(score);
    }
    private void resetScoreImage() {
        score = 5;
        updateScoreImage(score);
    }

    public static String getScoreText(int score) {
        // An out-of-range score returns the empty entry instead of failing.
        if(score > 5 || score < 1) return scoreTexts[0];
        return scoreTexts[score];
    }
    private int getImageResource(int score) {
        // Unlike getScoreText, this method throws on an invalid score.
        if(score > 5 || score < 1) throw new IllegalArgumentException("score is in 1~5 values");
        return scoreImages[score];
    }
    @OnClick
    public void onClickBtnPositive(View v) {
        // The event label is the score plus the Korean point suffix, for example "4점", and it is
        // sent before the listener is told.
        sendEventWithLabel(getScreenName(),context.getString(R.string.ga_action_click_btn_review_taxi_confirm),score+"점");
        listener.onScoreConfirmed(score);
        dismiss();
    }
    @OnClick
    public void onClickBtnNegative(View v) {
        sendEvent(getScreenName(),context.getString(R.string.ga_action_click_btn_review_taxi_close));
        negativeListener.onClick(v);
    }
    @OnClick
    public void onClickBtnUp() {
        // The anonymous class's enclosing method gives this method's own name for the debug log.
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        DebugLogger.logDebugWithTag(className, methodName);
        increaseScore();
    }
    @OnClick
    public void onClickBtnDown() {
        String methodName = new Object() {}.getClass().getEnclosingMethod().getName();
        DebugLogger.logDebugWithTag(className, methodName);
        decreaseScore();
    }
    
    private void increaseScore() {
        // At 5 a press only dims the up button and leaves the score as it is; otherwise the down
        // button is enabled again and gets its saved background back.
        if(score >= 5) {
            btnUp.setBackgroundResource(R.drawable.btn_popup_up_arrow_dim);
            return;
        }
        score++;
        updateScoreText(score);
        updateScoreImage(score);
        btnDown.setEnabled(true);
        btnDown.setBackground(btnDownBackground);
    }
    private void decreaseScore() {
        // Mirrors increaseScore: at 1 only the down button is dimmed, and any decrease restores
        // the up button's saved background.
        if(score <= 1) {
            btnDown.setBackgroundResource(R.drawable.btn_popup_down_arrow_dim);
            return;
        }
        score--;
        updateScoreText(score);
        updateScoreImage(score);
        btnUp.setEnabled(true);
        btnUp.setBackground(btnUpBackground);
    }
    private void updateScoreText(int score) {
        textScore.setText(String.format(Locale.KOREA,"%d점",score));
        textScoreString.setText(String.valueOf(getScoreText(score)));
    }
    private void updateScoreImage(int score) {
        // score is in 1~5
        imageTaxi.setBackgroundResource(getImageResource(score));
    }
}
