/*
 * Exposes session and call state through one singleton that forwards each get and set to
 * AppPreferences, converting CallState to and from its stored string and parsing push data through
 * DataModel. It also checks runtime permissions against an activity, either the full required set
 * from PermissionActivity or SEND_SMS alone.
 */
package kr.co.quataro.passenger.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.provision.PermissionActivity;

public class AppStateManager {

    private AppStateManager() {

    }

    public static AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }

        return instance;
    }

    private static AppStateManager instance;

    /**
     * This is fetched when the manager is constructed, so the first getInstance call here also
     * creates AppPreferences and needs the application context ready.
     */
    final AppPreferences preferences = AppPreferences.getInstance();

    public String getAuthKey() {
        return preferences.getAuthKey();
    }

    public void setAuthKey(String authKey) {
        preferences.setAuthKey(authKey);
    }

    public void setMemberId(String phone) {
        preferences.setMemberId(phone);
    }

    public String getMemberId() {
        return preferences.getMemberId();
    }

    public void setAdid(String adid) {
        preferences.setAdid(adid);
    }

    public String getAdid() {
        return preferences.getAdid();
    }

    public CallState getCallState() {
        // The stored string, which is empty when none was saved, is turned back into a CallState
        // by CallState.getCallState.
        return CallState.getCallState(preferences.getCallState());
    }

    public void setCallState(CallState callState) {
        // Stores callState.getCallState(), so a null callState throws NullPointerException before
        // anything is written.
        preferences.setCallState(callState.getCallState());
    }

    public String getLastCall() {
        return preferences.getLastCall();
    }

    public void setLastCall(String lastCall) {
        preferences.setLastCall(lastCall);
    }

    public void setLastPushData(String pushData) {
        preferences.setLastPushData(pushData);
    }

    public String getLastPushData() {
        return preferences.getLastPushData();
    }

    public String[] getPushData() {
        // Parses the most recently stored push payload on every call instead of caching the
        // result.
        return DataModel.getPushData(getLastPushData());
    }

    public long getBoarding() {
        return preferences.getBoarding();
    }

    public void setBoarding(long boarded) {
        preferences.setBoarding(boarded);
    }

    public String getCallWaiting() {
        return preferences.getCallWaiting();
    }

    public void setCallWaiting(String callId) {
        preferences.setCallWaiting(callId);
    }

    public ModelCallWaitingInfo getCallWaitingInfo() {
        return preferences.getCallWaitingInfo();
    }

    public void setCallWaitingInfo(ModelCallWaitingInfo waitingInfo) {
        preferences.setCallWaitingInfo(waitingInfo);
    }

    public boolean hasPermissions(Activity activity) {
        String[] permissions = PermissionActivity.requiredPermissions;
        // Stops at the first permission not granted and returns false; it returns true only when
        // each listed permission is granted, including when the list is empty.
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public boolean hasSmsPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED;
    }
}
