package kr.co.quataro.passenger.taxi;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.b.c.c_2;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.KakaoSafetyMessage;

/**
 * Carries out safety message actions through the activity given at construction.
 */
public class SafetyMessageSender implements SafetyMessageListener {

    Activity activity;

    public SafetyMessageSender(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // The picked contact returns in the activity's onActivityResult under request code 1000,
        // which the caller must match.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void sendKakaoMessage(KakaoSafetyMessage message) {
        // message.getUrl() is used for both link calls, and the same link backs both the message
        // and its button.
        com.b.b.a.b_2 kakaoLink = com.b.b.a.b_2.b().a(message.getUrl())
                .b(message.getUrl())
                .a();
        com.b.b.a.d template = com.b.b.a.d.a(message.getMesage(), kakaoLink)
                .a(new com.b.b.a.a_2(activity.getString(R.string.safety_message_kakao_link_button), kakaoLink)).a();
        // Failures are only logged and success is ignored, so the user gets no feedback here.
        com.b.a.a.b_2.a().a(activity, template, new com.b.c.a.a_2<com.b.a.a.a_2>() {
            @Override
            public void a(c_2 errorResult) {
                com.b.d.b.a.a_2.b(errorResult.toString());
            }

            @Override
            public void a(com.b.a.a.a_2 result) {}
        });
    }
}
