/*
 * Reports an adid for a user through TpoAdidApi, and keeps it in AppStateManager only when the
 * server accepts it. sendAdid stores the value in a field, builds an ADID.Request and enqueues a
 * GET that carries the request's JSON string. The shared callback logs each outcome and, on result
 * code "0000", saves whatever the field holds at that moment.
 */
package kr.co.quataro.passenger.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.tpo.ADID;
import kr.co.quataro.passenger.util.DebugLogger;

public class AdidReporter {

    public final String tag = getClass().getSimpleName();

    /**
     * sendAdid writes this before each enqueue and the callback reads it when the answer arrives,
     * so with two requests in flight the saved value is the one from the latest sendAdid.
     */
    String adid = "";

    TpoAdidApi adidApi;
    Retrofit retrofit;

    final Callback<ADID.Response> adidCallback = new Callback<ADID.Response>() {
        @Override
        public void onResponse(Call<ADID.Response> call, Response<ADID.Response> response) {

            if (!response.isSuccessful()) {
                DebugLogger.logDebugWithTag(tag, "not successful post adid");
                return;
            }

            ADID.Response responseModel = response.body();

            if (responseModel == null) {
                DebugLogger.logDebugWithTag(tag, "response body is null");
                return;
            }

            DebugLogger.logDebugWithTag(tag, responseModel.getResult_code() + ":" + responseModel.getResult_message());
            DebugLogger.logDebugWithTag(tag, responseModel.toString());

            // A non-2xx status, a null body, a transport failure or any other result code leaves
            // the stored adid as it was.
            if ("0000".equals(responseModel.getResult_code())) {
                DebugLogger.logDebugWithTag(tag, "save adid : " + adid);
                AppStateManager.getInstance().setAdid(adid);
            }
        }

        @Override
        public void onFailure(Call<ADID.Response> call, Throwable t) {
            DebugLogger.logDebugWithTag(tag, "failed post adid");
            DebugLogger.logDebugWithTag(tag, t.getMessage());
        }
    };

    public AdidReporter() {
        retrofit = ApiClient.getInstance().getTmoneyRetrofit();
        adidApi = retrofit.create(TpoAdidApi.class);
    }

    public void sendAdid(String userId, String adid) {
        this.adid = adid;
        // Request is an inner class of ADID, so an ADID instance is created just to construct it.
        ADID.Request requestModel = new ADID().new Request(userId, adid);
        DebugLogger.logDebugWithTag("tpoAdid", requestModel.getJSONString());
        Call<ADID.Response> call = adidApi.collectAdId(requestModel.getJSONString());
        call.enqueue(adidCallback);
    }
}
