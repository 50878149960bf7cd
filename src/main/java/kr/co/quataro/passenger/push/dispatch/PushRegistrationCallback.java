/*
 * Implements the push SDK's FpmsCallback; almost every callback only writes its arguments to the
 * debug log under the given tag. onSubscribePush also calls FpmsController.checkSubscribePush
 * after logging. onIsSubscribePush is the one callback that changes app state and tells the
 * RegistrationResultListener the outcome. With result true it stores the current FCM token as the
 * push key and calls onSuccess; otherwise it calls onFailure. onStringResult and onBooleanResult
 * have empty bodies.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;

import org.json.JSONObject;

import com.melvetix.push.FpmsController;
import com.melvetix.push.FpmsRequest;
import com.melvetix.push.callback.FpmsCallback;
import com.melvetix.push.message.MessageItem;
import com.melvetix.push.message.MessageList;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * Push SDK의 Callback 인터페이스를 구현한 클래스.
 * 대부분 로그만 출력하고, 푸쉬 구독 여부 결과는 RegistrationResultListener로 전달한다.
 */
public class PushRegistrationCallback implements FpmsCallback {

    /**
     * Every log line from this callback uses this tag.
     */
    private final String tag;
    /**
     * Called without a null check in onIsSubscribePush, so it must be non-null by the time that
     * callback arrives.
     */
    RegistrationResultListener resultCallback;
    Context context;

    public PushRegistrationCallback(Context context, String tag, RegistrationResultListener resultCallback) {
        this.context = context;
        this.tag = tag;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSubscribeTpo(FpmsRequest fpmsRequest, String s) {
        DebugLogger.logDebugWithTag(tag, "subscribeTpoCallback : "+ fpmsRequest.toString()+", "+s);
    }

    @Override
    public void onUnsubscribeTpo(FpmsRequest fpmsRequest, String s) {
        DebugLogger.logDebugWithTag(tag, "unsubscribeTpoCallback : "+ fpmsRequest.toString()+", "+s);
    }

    @Override
    public void onIsSubscribeTpo(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "isSubscribeTpoCallback : "+ result+", "+s);
    }
    
    @Override
    public void onSubscribePush(FpmsRequest fpmsRequest, String s) {
        DebugLogger.logDebugWithTag(tag, "subscribePushCallback : "+ fpmsRequest.toString()+", "+s);

        // After a subscribe result comes back, this asks the SDK to check the subscription.
        FpmsController.checkSubscribePush();
    }

    @Override
    public void onUnsubscribePush(FpmsRequest fpmsRequest, String s) {
        DebugLogger.logDebugWithTag(tag, "unsubscribePushCallback : "+ fpmsRequest.toString()+", "+s);
    }

    /**
     * 푸쉬 구독 여부 결과를 저장하고 listener로 전달한다.
     */
    @Override
    public void onIsSubscribePush(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "isSubscribePushCallback : "+ result+ "  error : " +s);
        // The token is read from FpmsController on each use instead of being cached.
        DebugLogger.logDebugWithTag(tag, "RegistrationId : "+ FpmsController.getFcmTokenValue());
        if (result) {
            // The push key is saved before onSuccess runs, so the listener can already read it
            // from AppPreferences.
            AppPreferences.getInstance().setPushKey(FpmsController.getFcmTokenValue());
            // This success message is written at error level.
            DebugLogger.logError(tag, "pushkey : "+ FpmsController.getFcmTokenValue() + "reg id = success");
            resultCallback.onSuccess();
        } else {
            // A false result leaves the previously stored push key unchanged.
            resultCallback.onFailure();
        }
    }

    @Override
    public void onAgreement(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "agreementCallback : "+ result+", "+s);
    }

    @Override
    public void onBirth(String result, String s) {
        DebugLogger.logDebugWithTag(tag, "birthCallback : "+ result+", "+s);
    }

    @Override
    public void onFirstAgreement(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "firstAgreementCallback : "+ result+", "+s);
    }

    @Override
    public void onCheckMessage(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "checkMessageCallback");
    }

    @Override
    public void onDeleteMessage(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "deleteMessageCallback");
    }

    @Override
    public void onGetDetail(JSONObject result, String s) {
        DebugLogger.logDebugWithTag(tag, "getDetailCallback::"+s);
    }

    @Override
    public void onGetList(MessageList result, String s) {
        DebugLogger.logDebugWithTag(tag, s);
        // The list is dereferenced without a null check, so a null result throws
        // NullPointerException.
        DebugLogger.logDebugWithTag(tag,"----------- getListCallback : result = "+result.toString());
        // Each item in the list is logged along with its event name.
        for (MessageItem item : result.getItems()) {
            DebugLogger.logDebugWithTag(tag,"----------- getListCallback : list item = "+ item.toString());
            DebugLogger.logDebugWithTag(tag,"------ eventName = "+item.getEventName());
        }
    }

    @Override
    public void onUncheckMessage(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "uncheckMessageCallback");
    }

    @Override
    public void onGetBadge(String result, String s) {
        DebugLogger.logDebugWithTag(tag, "getBadgeCallback");
    }

    @Override
    public void onStringResult(String result, String s) {

    }

    @Override
    public void onChangeListOrder(boolean result, String s) {
        DebugLogger.logDebugWithTag(tag, "changeListOrderCallback");
    }

    @Override
    public void onBooleanResult(boolean result, String s) {

    }

    /**
     * Each onIsSubscribePush call fires exactly one of the two methods, chosen by its boolean
     * result.
     */
    public interface RegistrationResultListener {
        void onSuccess();
        void onFailure();
    }
}
