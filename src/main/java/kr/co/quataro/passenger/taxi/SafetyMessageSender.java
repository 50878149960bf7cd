/*
 * Carries out the safety message actions for an activity. One action launches a contact picker for
 * a result. The other sends a KakaoLink text message whose body and single button both open the
 * message URL. The picker's result returns to the activity, not to this class.
 */
package kr.co.quataro.passenger.taxi;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.LinkObject;
import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.helper.log.Logger;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.KakaoSafetyMessage;

public class SafetyMessageSender implements SafetyMessageListener {

    Activity activity;

    public SafetyMessageSender(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void pickContact() {
        // ACTION_PICK with the phone content type limits the picker to contacts that have phone
        // numbers.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // Request code 1000 is the value the activity's onActivityResult must match to read the
        // chosen contact.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public void sendKakaoMessage(KakaoSafetyMessage message) {
        // One link object serves both the web and mobile web targets and is shared by the message
        // body and the button.
        LinkObject kakaoLink = LinkObject.newBuilder().setWebUrl(message.getUrl())
                .setMobileWebUrl(message.getUrl())
                .build();
        TextTemplate template = TextTemplate.newBuilder(message.getMesage(), kakaoLink)
                .addButton(new ButtonObject(activity.getString(R.string.safety_message_kakao_link_button), kakaoLink)).build();
        KakaoLinkService.getInstance().sendDefault(activity, template, new ResponseCallback<KakaoLinkResponse>() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                // Failures are only logged and success has an empty handler, so the caller is
                // never told the outcome.
                Logger.e(errorResult.toString());
            }

            @Override
            public void onSuccess(KakaoLinkResponse result) {}
        });
    }
}
