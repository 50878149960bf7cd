package com.kakao.network;

/**
 * Stand-in for the Kakao SDK's error result (the SDK is not served here): the reason a request
 * failed.
 */
public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorMessage='" + errorMessage + "'}";
    }
}
