/*
 * Model with a single message field, filled when the error body of a failed response is converted.
 */
package kr.co.quataro.passenger.api;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 실패한 응답의 오류 본문. 요청을 보낸 Retrofit 의 변환기로 읽는다
 */
public class MessageResponse {
    private String message;

    public static MessageResponse parse(Retrofit retrofit, ResponseBody errorBody) throws IOException {
        // No annotations are passed, so the converter lookup depends on the type alone.
        return retrofit.<MessageResponse>responseBodyConverter(MessageResponse.class, new Annotation[0]).convert(errorBody);
    }

    public String getMessage() {
        return message;
    }
}
