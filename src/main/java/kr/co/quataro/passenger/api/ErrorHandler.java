/*
 * Maps server result code strings to the ResultCode enum, and logs a code together with the simple
 * class name of the activity that reported it.
 */
package kr.co.quataro.passenger.api;

import android.app.Activity;

import kr.co.quataro.passenger.util.DebugLogger;

/**
 * 서버 결과 코드 처리
 */
public class ErrorHandler {

    public enum ResultCode {
        S0000("S0000"), // 성공
        S1000("S1000"), // 성공
        UNKNOWN("");

        private final String code;

        ResultCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public static ResultCode fromCode(String code) {
            // Scans the values in order. A code that matches none of them, including null, yields
            // UNKNOWN.
            for (ResultCode resultCode : values()) {
                if (resultCode.code.equals(code)) {
                    return resultCode;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * 결과 코드를 기록한다. 오류 안내는 호출한 화면이 보여준다
     */
    public static void handleResultCode(Activity activity, ResultCode resultCode) {
        // Throws NullPointerException if activity is null.
        DebugLogger.logDebugWithTag("ErrorHandler", activity.getClass().getSimpleName() + " : " + resultCode);
    }
}
