package com.kakao.kakaolink.v2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

/**
 * Stand-in for the Kakao Link SDK's sender (the SDK is not served here): it hands the template's
 * text and links to the KakaoTalk app as a plain text share, and reports a failure when KakaoTalk
 * is not installed.
 */
public class KakaoLinkService {
    private static final String TALK_PACKAGE = "com.kakao.talk";
    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, TextTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        StringBuilder text = new StringBuilder(template.getText());
        text.append('\n').append(template.getLink().getMobileWebUrl());
        for (ButtonObject button : template.getButtons()) {
            text.append('\n').append(button.getTitle()).append(' ').append(button.getLink().getMobileWebUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(TALK_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            callback.onFailure(new ErrorResult("KakaoTalk is not installed"));
            return;
        }
        try {
            context.startActivity(intent);
            callback.onSuccess(new KakaoLinkResponse());
        } catch (ActivityNotFoundException e) {
            callback.onFailure(new ErrorResult(e.getMessage()));
        }
    }
}
