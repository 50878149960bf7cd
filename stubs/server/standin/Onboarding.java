package standin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.provision.AgreementActivity;
import kr.co.quataro.passenger.provision.PermissionActivity;
import kr.co.quataro.passenger.provision.VerifyPhoneActivity;

/**
 * A new user's first start, as the user meets it: the permission guide and the system's
 * permission question (allowed), the terms (all checked; the marketing term left as
 * {@code marketing} says), the phone number, the SMS with the code the server made for it, and
 * on to home. Each step returns the screen it reached.
 */
public class Onboarding {
	/** The sender number of the server's SMS. */
	public static final String SMS_SENDER = "15880000";

	private final AppRunner runner;

	public Onboarding(AppRunner runner) {
		this.runner = runner;
	}

	public AgreementActivity allowPermissions() {
		if (runner.runUntilScreen(PermissionActivity.class, 10000) != null) {
			runner.click(runner.dialog().findViewById(R.id.btnPositive));
			runner.answerPermissions(true);
		}
		return runner.runUntilScreen(AgreementActivity.class, 10000);
	}

	public VerifyPhoneActivity agree(boolean marketing) {
		AgreementActivity terms = runner.runUntilScreen(AgreementActivity.class, 10000);
		runner.click(terms.findViewById(R.id.checkboxAll));
		if (!marketing) {
			ViewGroup optional = terms.findViewById(R.id.containerCheckboxOptional);
			runner.click(optional.getChildAt(0).findViewById(R.id.checkboxAgree));
		}
		runner.click(terms.findViewById(R.id.btnNext));
		return runner.runUntilScreen(VerifyPhoneActivity.class, 10000);
	}

	/** Enters the number and asks for the code; the SMS carries the code the server made. */
	public VerifyPhoneActivity askCode(String phone) {
		VerifyPhoneActivity verify = runner.runUntilScreen(VerifyPhoneActivity.class, 10000);
		EditText number = verify.findViewById(R.id.editPhoneNumber);
		number.setText(phone);
		runner.click(verify.findViewById(R.id.btnSubmit));
		String sent = number.getText().toString();
		runner.runUntil(() -> AccountServer.smsCode(sent) != null, 10000);
		runner.receiveSms(SMS_SENDER, "[지브로에서] 인증번호 [" + AccountServer.smsCode(sent) + "]를 입력해 주세요.");
		return verify;
	}

	public Activity verify() {
		VerifyPhoneActivity verify = runner.runUntilScreen(VerifyPhoneActivity.class, 10000);
		runner.click(verify.findViewById(R.id.btnNext));
		runner.runUntil(() -> runner.find(HomeActivity.class) != null, 15000);
		return runner.top();
	}

	/** The whole first start, for the start: from a new install to home. */
	public Activity run(String phone, boolean marketing) {
		allowPermissions();
		agree(marketing);
		askCode(phone);
		runner.printScreen();
		return verify();
	}
}
