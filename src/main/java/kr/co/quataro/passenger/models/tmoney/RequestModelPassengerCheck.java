package kr.co.quataro.passenger.models.tmoney;

/**
 * Request-model-passenger-check.
 */
public class RequestModelPassengerCheck extends RequestModel {
    /**
     * The push key and app version start null and must be set before use.
     */
    private String pushkey;      //Pushkey for push
    private String ostype;      //A - 안드로이드
    private String app_version; //App 버전

    public RequestModelPassengerCheck(){
        // Every new instance starts as Android; setOstype can overwrite it.
        ostype = "A";      //A-안드로이드
    }

    /**
     * Returns parameter 'Push-key'.
     * @return Push-key.
     */
    public String getPushkey() {
        return pushkey;
    }

    /**
     * Sets parameter 'Push-key'.
     * @param pushkey  'Push-key' to set.
     */
    public void setPushkey(String pushkey) {
        this.pushkey = pushkey;
    }

    /**
     * Returns type of operating system of user's device.
     * @return 'A' for Android.
     */
    public String getOstype() {
        return ostype;
    }

    /**
     * Sets type of operating system of user's device.
     * @param ostype  'Os type' to set.
     */
    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    /**
     * Returns version of application.
     * @return Version of application.
     */
    public String getAppVersion() {
        // The accessors are named AppVersion while the field is app_version.
        return app_version;
    }

    /**
     * Sets version of application.
     * @param version  Version of application.
     */
    public void setAppVersion(String version) {
        this.app_version = version;
    }
}
