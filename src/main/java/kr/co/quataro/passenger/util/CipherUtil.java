package kr.co.quataro.passenger.util;

/**
 * 저장 값 복호화. 인증한 전화번호는 평문으로 저장되므로(VerifyPhonePresenterImpl) 저장된 그대로 돌려준다
 */
public class CipherUtil {
	public static String decrypt(String text) throws Exception {
		return text;
	}
}
