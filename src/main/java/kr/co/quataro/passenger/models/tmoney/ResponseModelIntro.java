/*
 * Holds app version, refresh interval, polling interval and update URL strings. It has getters
 * only, with camelCase names unlike its snake_case fields, so no code outside the class can set
 * these values through methods.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelIntro extends ResponseModel {
    private String app_cur_version;
    private String app_force_update_version;
    private String taxi_select_map_refresh_interval;
    private String push_polling_interval;
    private String update_url;

    public String getUpdateUrl() {
        return update_url;
    }

    public String getAppCurVersion() {
        return app_cur_version;
    }

    public String getAppForceUpdateVersion() {
        return app_force_update_version;
    }

    public String getTaxiSelectMapRefreshInterval() {
        return taxi_select_map_refresh_interval;
    }

    public String getPushPollingInterval() {
        return push_polling_interval;
    }
}
