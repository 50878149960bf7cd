package com.melvetix.push.callback;

import com.melvetix.push.FpmsRequest;
import com.melvetix.push.message.MessageList;

import org.json.JSONObject;

/**
 * Results of the push server's commands, handed on by FpmsController.onResponse. The String
 * argument is the error code: "success", "con_err", "fail" or the server's message.
 */
public interface FpmsCallback {
	void onSubscribeTpo(FpmsRequest request, String error);

	void onUnsubscribeTpo(FpmsRequest request, String error);

	void onIsSubscribeTpo(boolean result, String error);

	void onSubscribePush(FpmsRequest request, String error);

	void onUnsubscribePush(FpmsRequest request, String error);

	void onIsSubscribePush(boolean result, String error);

	void onAgreement(boolean result, String error);

	void onBirth(String result, String error);

	void onFirstAgreement(boolean result, String error);

	void onCheckMessage(boolean result, String error);

	void onDeleteMessage(boolean result, String error);

	void onGetDetail(JSONObject result, String error);

	void onGetList(MessageList result, String error);

	void onUncheckMessage(boolean result, String error);

	void onGetBadge(String result, String error);

	/** Result of getPushNotice. */
	void onStringResult(String result, String error);

	void onChangeListOrder(boolean result, String error);

	/** Result of updatePushNotice. */
	void onBooleanResult(boolean result, String error);
}
