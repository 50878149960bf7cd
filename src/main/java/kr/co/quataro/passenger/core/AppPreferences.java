/*
 * Persists the passenger app's local state in several private SharedPreferences files chosen by
 * topic: "search_place" for recent places, "state" for call, session and push data, "notice" and
 * "promotion" for read flags, "location" for the last coordinates, and "favorite", "verify_phone"
 * and "agreement". Each getter and setter opens its file afresh, reads or writes one key, and
 * returns. Writes go through apply, so they are queued asynchronously rather than committed before
 * the setter returns. Lists and call-waiting info are stored as JSON text through Gson.
 */
package kr.co.quataro.passenger.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.models.listitem.FavoriteListItem;
import kr.co.quataro.passenger.models.listitem.PickPlaceListItem;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;

public class AppPreferences {

    private static AppPreferences instance;

    /**
     * The context comes from the application, not from a caller, so the instance outlives any
     * activity; getAppContext must already return a context when getInstance is first called.
     */
    private AppPreferences() {
        context = TMoneyTaxiApplication.getAppContext();
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * prefs and editor are reassigned at the start of every method that uses them, so no method
     * depends on what another left in them.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Context context;

    // 최근 장소
    public List<PickPlaceListItem> getRecentPlaces() {
        prefs = context.getSharedPreferences("search_place", Context.MODE_PRIVATE);

        // A null default lets a never-saved list be told apart from a saved empty one.
        String jsonString = prefs.getString("recent", null);

        // When nothing has been saved yet this returns a new empty list, unlike getFavoritePlaces,
        // which returns null in the same case.
        if (jsonString == null) {
            return new ArrayList<>();
        }

        Type type = new TypeToken<List<PickPlaceListItem>>(){}.getType();
        // Gson rebuilds the list from the JSON written by saveRecentPlaces; the TypeToken keeps
        // the element type, so items come back as PickPlaceListItem.
        return new Gson().fromJson(jsonString, type);
    }

    public void saveRecentPlaces(List<PickPlaceListItem> recentPlaceList) {
        prefs = context.getSharedPreferences("search_place", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // The whole list is written as one JSON string, replacing whatever was stored before;
        // callers add or remove items by reading, changing and saving the full list.
        editor.putString("recent", new Gson().toJson(recentPlaceList));
        editor.apply();
    }

    // 대기상태
    public void setCallWaiting(String waiting) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("call_waiting", waiting);
        editor.apply();
    }

    public String getCallWaiting() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);

        // Returns an empty string, not null, when no call is waiting.
        return prefs.getString("call_waiting", "");
    }

    public void setCallWaitingInfo(ModelCallWaitingInfo waitingInfo) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("call_waiting_data", waitingInfo.toJson());
        editor.apply();
    }

    public ModelCallWaitingInfo getCallWaitingInfo() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With nothing stored, the empty default is parsed, and Gson returns null for empty input,
        // so callers get null rather than an object.
        return gson.fromJson(prefs.getString("call_waiting_data", ""), ModelCallWaitingInfo.class);
    }

    // 탑승여부
    public void setBoarding(long boarded) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putLong("boarding", boarded);
        editor.apply();
    }

    public long getBoarding() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        // With nothing stored, the current time at the moment of the call is returned, so an unset
        // value reads as "now" and differs between calls.
        return prefs.getLong("boarding", Calendar.getInstance().getTimeInMillis());
    }

    // 읽음여부
    public void setNoticeRead(String id) {
        prefs = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // The notice id itself is the key in the "notice" file; only true is ever written, so a
        // notice cannot be marked unread here.
        editor.putBoolean(id, true);
        editor.apply();
    }

    public boolean isNoticeRead(String id) {
        prefs = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        return prefs.getBoolean(id, false);
    }

    // 최종 위치
    public double getLongitude() {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Coordinates are kept as float and widened to double on read, so a value read back
        // carries only float precision, about seven significant digits; an unset coordinate reads
        // as 0.0.
        return prefs.getFloat("longitude", 0.0f);
    }

    public double getLatitude() {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        return prefs.getFloat("latitude", 0.0f);
    }

    public void setLongitude(float longitude) {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putFloat("longitude", longitude);
        editor.apply();
    }

    public void setAdid(String adid) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("ADID", adid);
        editor.apply();
    }

    public String getAdid() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return prefs.getString("ADID", "");
    }

    public void setMemberId(String memberId) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("memberid", memberId);
        editor.apply();
    }

    public String getMemberId() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return prefs.getString("memberid", "");
    }

    public void setLatitude(float latitude) {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putFloat("latitude", latitude);
        editor.apply();
    }

    public void setLastPushData(String pushData) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("last_push_data", pushData);
        editor.apply();
    }

    public String getLastPushData() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return prefs.getString("last_push_data", "");
    }

    public void setCallState(String callState) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("call_state", callState);
        editor.apply();
    }

    public String getCallState() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return prefs.getString("call_state", "");
    }

    public void setLastCall(String lastData) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("last_call", lastData);
        editor.apply();
    }

    public String getLastCall() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        return prefs.getString("last_call", "");
    }

    public void setAuthKey(String authKey) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("auth_key", authKey);
        editor.apply();
    }

    public void setPushKey(String pushKey) {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putString("push_key", pushKey);
        editor.apply();
    }
    public String getPushKey() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);

        return prefs.getString("push_key", "");
    }

    public String getAuthKey() {
        prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);

        return prefs.getString("auth_key", "");
    }

    // 즐겨찾기
    public List<FavoriteListItem> getFavoritePlaces() {
        prefs = context.getSharedPreferences("favorite", Context.MODE_PRIVATE);

        String jsonString = prefs.getString("list_place", null);

        // Returns null when no favorites were saved, so callers must check before iterating.
        if (jsonString == null) {
            return null;
        }

        Type type = new TypeToken<List<FavoriteListItem>>(){}.getType();
        return new Gson().fromJson(jsonString, type);
    }

    public FavoriteListItem getFavoritePlace(int favoriteRemain) {
        prefs = context.getSharedPreferences("favorite", Context.MODE_PRIVATE);

        // 배열 리스트로 가져옴
        String jsonString = prefs.getString("list_place", null);

        if (jsonString == null) {
            return null;
        }

        Type type = new TypeToken<List<FavoriteListItem>>(){}.getType();
        // The full list is parsed on each call and only the item at index favoriteRemain is
        // returned; an index outside the saved list makes get throw IndexOutOfBoundsException.
        return ((List<FavoriteListItem>) new Gson().fromJson(jsonString, type)).get(favoriteRemain);
    }

    public String getVerifyPhoneNumber() {
        prefs = context.getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        // Returns null when no number has been saved.
        return prefs.getString("verify_phone_number", null);
    }

    public boolean isPhoneVerified() {
        prefs = context.getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        return prefs.getBoolean("verify_phone_check", false);
    }

    public void setPhoneVerified(boolean isVerifyPhone) {
        prefs = context.getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("verify_phone_check", isVerifyPhone);
        editor.apply();
    }

    public void setVerifyPhoneNumber(String verifyPhoneNumber) {
        prefs = context.getSharedPreferences("verify_phone", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("verify_phone_number", verifyPhoneNumber);
        editor.apply();
    }

    public void setPromotionRead(String key) {
        prefs = context.getSharedPreferences("promotion", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.putBoolean(key, true);
        editor.apply();
    }

    public boolean isPromotionRead(String key) {
        prefs = context.getSharedPreferences("promotion", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Each consent is its own boolean key in the "agreement" file; isAgreed reads it back with
     * false as the default.
     */
    public void setAgreement(String key, boolean value) {
        prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean(key, value);

        editor.apply();
    }

    public boolean isAgreed(String key) {
        prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public boolean isAllAgreed() {
        prefs = context.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        // Uses non-short-circuit &, so all four keys are read; the result is true only when every
        // one of the four consents has been stored as true, and a missing key counts as false.
        return prefs.getBoolean("service_provision", false) &
                prefs.getBoolean("location", false) &
                prefs.getBoolean("personal_info", false) &
                prefs.getBoolean("provide_personal_info_to_third_party", false);
    }
}
