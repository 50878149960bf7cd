package com.kakao.kakaolink.v2;

/**
 * Stand-in for the Kakao Link SDK's send result (the SDK is not served here).
 */
public class KakaoLinkResponse {
}
