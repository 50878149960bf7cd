/*
 * Holds the JSON shapes for one exchange. Request carries a member id, an app gubun code, an ADID
 * value and an app version under the keys MemberId, AppGubun, UUId and AppVersion, and
 * getJSONString turns it into JSON text with Gson. Response receives errCode, msg and a free-form
 * param object. Both are inner (non-static) classes, so creating either needs an ADID instance, as
 * in new ADID().new Request(...).
 */
package kr.co.quataro.passenger.models.tpo;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import kr.co.quataro.passenger.util.AppUtil;

public class ADID {
    /**
     * String codes to match against Response.getResult_code(). Because they are Strings, the
     * comparison has to use equals rather than ==.
     */
    public static final String RESULT_CODE_SUCCESS        = "0000";
    public static final String RESULT_CODE_ERROR_PARAM    = "0002";
    public static final String RESULT_CODE_ERROR_UNKNOWN  = "9999";

    public class Request {
        @SerializedName("MemberId")
        String memberId;
        @SerializedName("AppGubun")
        String appGubun;
        @SerializedName("UUId")
        String adid;
        @SerializedName("AppVersion")
        String appVersion;

        /**
         * Reads the id from AppUtil.getAdvertisingId(context) once, at construction, and never
         * refreshes it later. appGubun and appVersion get the same fixed defaults as the
         * two-argument String constructor.
         */
        public Request(String memberId, Context context) {
            this.memberId = memberId;
            this.appGubun = "06";
            this.adid = AppUtil.getAdvertisingId(context);
            this.appVersion = "3.0.0";
        }

        public Request(String memberId, String adid) {
            this.memberId = memberId;
            this.appGubun = "06";
            this.adid = adid;
            this.appVersion = "3.0.0";
        }

        /**
         * The only constructor that lets the caller choose appGubun and appVersion instead of
         * taking the fixed defaults.
         */
        public Request(String memberId, String appGubun, String adid, String appVersion) {
            this.memberId = memberId;
            this.appGubun = appGubun;
            this.adid = adid;
            this.appVersion = appVersion;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getAppGubun() {
            return appGubun;
        }

        public void setAppGubun(String appGubun) {
            this.appGubun = appGubun;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getJSONString() {
            return new Gson().toJsonTree(this).toString();
        }
    }

    public class Response {
        @SerializedName("errCode")
        String result_code;

        @SerializedName("msg")
        String result_message;

        /**
         * param is kept as a raw JsonObject, so callers pick its fields out themselves. It stays
         * null when the response has no param key.
         */
        @SerializedName("param")
        JsonObject param;

        public String getResult_code() {
            return result_code;
        }

        public void setResult_code(String result_code) {
            this.result_code = result_code;
        }

        public String getResult_message() {
            return result_message;
        }

        public void setResult_message(String result_message) {
            this.result_message = result_message;
        }

        public JsonObject getParam() {
            return param;
        }

        public void setParam(JsonObject param) {
            this.param = param;
        }
    }

}
