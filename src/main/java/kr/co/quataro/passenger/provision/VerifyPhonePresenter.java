/*
 * Declares the two calls the verification screen makes: request an SMS code, then check it.
 */
package kr.co.quataro.passenger.provision;

public interface VerifyPhonePresenter {

    void requestAuthSms(String phoneNumber);

    void verifyAuthNumber(String verifyNumber);
}
