/*
 * Runs the phone verification screen: the user types a phone number, requests an SMS code, then
 * types the code or has it filled in automatically, and submits it. Text watchers enable the
 * submit button once the number is long enough and the next button once the code is long enough. A
 * three-minute countdown shows the time left and enables submission again when it expires. Code
 * requests are counted and capped, and both network calls go through the presenter created in
 * initialize, which keeps the phone number between the request and the check. An SMS broadcast
 * receiver, registered only when SMS permission is granted, fills the code field.
 */
package kr.co.quataro.passenger.provision;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.receiver.SmsReceiver;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.TextUtil;

public class VerifyPhoneActivity extends BaseActivity {

    @BindView(R.id.editPhoneNumber)
    EditText editPhoneNumber;
    @BindView(R.id.editVerifyNumber)
    EditText editVerifyNumber;
    @BindView(R.id.textCountdown)
    TextView textCountdown;
    @BindView(R.id.layoutCountdown)
    View layoutCountdown;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.labelVerifyNumber1)
    TextView labelVerifyNumber1;
    @BindView(R.id.labelVerifyNumber2)
    TextView labelVerifyNumber2;

    /**
     * Created in initialize but not started until the first submit; restartTimer replaces it on
     * each submit.
     */
    private CountDownTimer countdownTimer;
    /**
     * Countdown length in milliseconds: 180000 ms is 180 s, the same 180 seconds that
     * VerifyCountdownTimer counts down from.
     */
    private int countdownMillis = 180000;
    /**
     * Last text that onTick wrote to the countdown label.
     */
    String countdownText;

    /**
     * Stays null when SMS permission is missing, which is why onDestroy checks it before
     * unregistering.
     */
    private SmsReceiver smsReceiver;
    /**
     * Number of code requests made on this screen; canRetry checks it before each submit.
     */
    private int attemptCount;

    private VerifyPhonePresenter presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(kr.co.quataro.passenger.R.layout.activity_verify_phone);
        // Binding must come before initialize, because the watchers and the timer use the bound
        // views.
        ButterKnife.bind(this);

        initialize();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_verify_phone);
    }

    /**
     * Only creates the presenter that sends the SMS request and the code check.
     */
    private void initTracker() {
        presenter = new VerifyPhonePresenterImpl(this);
    }

    private void resetAttemptCount() {
        attemptCount = 0;
    }

    /**
     * The presenter is created first so it exists before any click can call it; the timer is built
     * here but starts only on a submit.
     */
    private void initialize() {
        initTracker();
        createTimer();
        setupPhoneWatcher();
        setupVerifyWatcher();
        resetAttemptCount();
        registerSmsReceiver();
    }

    private void setupPhoneWatcher() {
        editPhoneNumber.addTextChangedListener(new PhoneNumberWatcher());
        editPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    private void setupVerifyWatcher() {
        editVerifyNumber.addTextChangedListener(new VerifyNumberWatcher());
    }

    private void createTimer() {
        countdownTimer = new VerifyCountdownTimer(countdownMillis, 1000);
    }

    // Sms 자동입력
    private void registerSmsReceiver() {
        boolean hasPermission = AppStateManager.getInstance().hasSmsPermission(this);
        if (hasPermission) {
            smsReceiver = new SmsReceiver(new SmsReceiver.SmsCallback() {
                @Override
                public void onResult(String message) {
                    // A non-empty message replaces the code field and moves the cursor to its end;
                    // setting the text runs VerifyNumberWatcher, so a code of six or more
                    // characters enables the next button.
                    if (TextUtil.isNotEmpty(message)) {
                        editVerifyNumber.setText(message);
                        editVerifyNumber.setSelection(message.length());
                    }
                }
            });
            // Listens for the incoming-SMS broadcast action; onDestroy unregisters it.
            registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (null != countdownTimer) {
            countdownTimer.cancel();
        }

        if (null != smsReceiver) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored so the rest of teardown still runs.
            try {
                unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Turns whole seconds into minutes and seconds text; for example 125 gives 2 minutes and 5
     * seconds, while 45 has no minutes and shows only 45 seconds.
     */
    private String formatCountdown(int timeLeft) {
        int minutes = timeLeft / 60;
        int seconds = timeLeft % 60;

        String timeLeftText = "";

        if (minutes > 0) {
            timeLeftText += minutes + "분 " + seconds + "초";
        } else {
            timeLeftText = seconds + "초";
        }
        return timeLeftText;
    }

    private void restartTimer() {
        // The old timer is cancelled first so it does not also keep ticking into the same label.
        countdownTimer.cancel();
        countdownTimer = null;
        countdownTimer = new VerifyCountdownTimer(countdownMillis, 1000);
        countdownTimer.start();
    }

    private void showVerifyViews() {
        layoutCountdown.setVisibility(View.VISIBLE);
        labelVerifyNumber1.setVisibility(View.VISIBLE);
        labelVerifyNumber2.setVisibility(View.VISIBLE);
        editVerifyNumber.setVisibility(View.VISIBLE);
    }

    private void requestAuthSms() {
        String phoneNumber = editPhoneNumber.getText().toString();

        presenter.requestAuthSms(phoneNumber);
    }

    private void verifyAuthNumber() {
        String verifyNumber = editVerifyNumber.getText().toString();

        presenter.verifyAuthNumber(verifyNumber);
    }

    /**
     * A request is allowed while fewer than six have been made: counts 0 through 5 pass, so the
     * seventh press, at count 6, is refused.
     */
    private boolean canRetry() {
        boolean isAvailable = true;
        int maxAttempt = 6;

        if (attemptCount >= maxAttempt) {
            isAvailable = false;
        }
        return isAvailable;
    }

    private void showAttemptLimitError() {
        String msg = "인증번호 발송 횟수가 초과되었습니다.";
        AppUtil.showToast(this, msg, Toast.LENGTH_SHORT);
        // The screen closes after the toast instead of letting the user keep pressing.
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onCLickBtnSubmit(View view) {
        // The limit is checked before the count goes up, and the code field is cleared before the
        // new countdown starts. The button stays disabled until the number text changes or the
        // countdown finishes.
        if (canRetry() == false) {
            showAttemptLimitError();
            return;
        }
        attemptCount += 1;
        showVerifyViews();
        requestAuthSms();
        // Emptying the field also runs VerifyNumberWatcher, which disables the next button until a
        // new code is entered.
        clearVerifyInput();
        restartTimer();
        view.setEnabled(false);
    }

    private void clearVerifyInput() {
        editVerifyNumber.setText("");
        editVerifyNumber.requestFocus();
    }

    @OnClick(R.id.btnNext)
    public void onClickBtnNext(View view) {
        verifyAuthNumber();
        // Only VerifyNumberWatcher enables the button again, when the code text changes.
        view.setEnabled(false);
    }

    private class VerifyNumberWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        /**
         * Runs after every edit, including text set by the SMS receiver or cleared on submit.
         */
        @Override public void afterTextChanged(Editable s) {
            String verifyCode = s.toString();
            if (isVerifyCodeValid(verifyCode)) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        };
    }

    /**
     * Accepts any code of at least six characters (length greater than 5); longer input also
     * passes, and the characters themselves are not checked.
     */
    private boolean isVerifyCodeValid(String verifyCode) {
        int length = 6;
        boolean valid = false;
        if (verifyCode.length() > (length - 1)) {
            valid = true;
        }
        return valid;
    }

    private class PhoneNumberWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(Editable s) {
            String phoneNumber = s.toString();
            if (isPhoneNumberValid(phoneNumber)) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
        };

    }

    /**
     * Accepts eleven or more characters; the count includes any separators the formatting watcher
     * inserts, so this is a length check only.
     */
    private boolean isPhoneNumberValid(String phoneNumber) {
        boolean valid = false;
        if (phoneNumber.length() > 10) {
            valid = true;
        }
        return valid;
    }

    private class VerifyCountdownTimer extends CountDownTimer {
        /**
         * Starts at 180 and goes down by one on each tick; the displayed value comes from this
         * counter, not from millisUntilFinished.
         */
        int remainingSeconds = 180;

        public VerifyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingSeconds -= 1;

            countdownText = String.format("%s", formatCountdown(remainingSeconds));
            textCountdown.setText(countdownText);
        }

        @Override
        public void onFinish() {
            // On expiry the code labels are hidden and the submit button is enabled, so a new code
            // can be requested.
            textCountdown.setText("인증시간이 만료되었습니다.");
            labelVerifyNumber1.setVisibility(View.GONE);
            labelVerifyNumber2.setVisibility(View.GONE);
            btnSubmit.setEnabled(true);
        }
    }

}
