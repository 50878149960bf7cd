/*
 * Implements TaxiRequestService over Retrofit. Each method turns its request model into a string
 * with encodeRequest and hands it to the matching TmoneyApi method as the req form field. It then
 * either enqueues the call, or executes it in place and forwards the response to the callback. The
 * TmoneyApi proxy is built once in the constructor from ApiClient's getOrangeRetrofit instance and
 * shared by every call. The only state that changes between calls is searchTaxiCallback, which
 * lets a new taxi search cancel the one before it.
 */
package kr.co.quataro.passenger.api;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.tmoney.RequestModelAgree;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsSet;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallCancel;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallFeeList;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallListHistoryS;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSet;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelFindRoadInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelGetOnReqLim;
import kr.co.quataro.passenger.models.tmoney.RequestModelIntro;
import kr.co.quataro.passenger.models.tmoney.RequestModelMessageRead;
import kr.co.quataro.passenger.models.tmoney.RequestModelNoticeList;
import kr.co.quataro.passenger.models.tmoney.RequestModelPassengerCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelPassengerDrvRate;
import kr.co.quataro.passenger.models.tmoney.RequestModelPromotionList;
import kr.co.quataro.passenger.models.tmoney.RequestModelPushDataCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelSearchTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAgree;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAuthSmsCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAuthSmsSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallCancel;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallFeeList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallListHistory;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelFindRoadInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelGetOnReqLim;
import kr.co.quataro.passenger.models.tmoney.ResponseModelIntro;
import kr.co.quataro.passenger.models.tmoney.ResponseModelMessageRead;
import kr.co.quataro.passenger.models.tmoney.ResponseModelNoticeList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPassengerCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPassengerDrvRate;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPromotionList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPushDataCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelSearchTaxi;
import kr.co.quataro.passenger.util.DebugLogger;

public class TaxiRequestServiceImpl implements TaxiRequestService {

    /**
     * Log tag, written only when requestSearchTaxi cancels an earlier search.
     */
    public static final String TAG = "k";

    Retrofit retrofit;
    Context context;
    /**
     * Created once by init and used by every request method, so it must exist before any of them
     * runs; the constructor ensures this.
     */
    TmoneyApi api;
    /**
     * Callback of the most recent requestSearchTaxi, null until the first search; no other method
     * reads or writes it.
     */
    ApiCallback<ResponseModelSearchTaxi> searchTaxiCallback;


    /**
     * Builds the Retrofit proxy at once, so a null result from getOrangeRetrofit would make
     * construction fail with a NullPointerException.
     */
    public TaxiRequestServiceImpl(Context c) {
        context = c;
        init();
    }

    private void init() {
        // Uses ApiClient's getOrangeRetrofit instance, not the getTmoneyRetrofit one that
        // AdidReporter uses, so every TmoneyApi path resolves against this instance's base URL.
        retrofit = ApiClient.getInstance().getOrangeRetrofit();
        api = retrofit.create(TmoneyApi.class);
    }

    @Override
    public void requestMessageRead(RequestModelMessageRead r, ApiCallback<ResponseModelMessageRead> callback) {
        String encoded = encodeRequest(r);
        // enqueue runs the call in the background and reports to callback; each request-prefixed
        // method here follows this pattern except requestCallInfo.
        Call<ResponseModelMessageRead> call = api.messageRead(encoded);
        call.enqueue(callback);
    }

    @Override
    public void requestCallListHistory(RequestModelCallListHistoryS r, ApiCallback<ResponseModelCallListHistory> callback) {
        String encoded = encodeRequest(r);
        api.callListHistory(encoded).enqueue(callback);
    }

    @Override
    public void requestAuthSmsSet(RequestModelAuthSmsSet r, ApiCallback<ResponseModelAuthSmsSet> callback) {
        String encoded = encodeRequest(r);
        api.authSmsSet(encoded).enqueue(callback);
    }

    @Override
    public void requestAuthSmsCheck(RequestModelAuthSmsCheck r, ApiCallback<ResponseModelAuthSmsCheck> callback) {
        String encoded = encodeRequest(r);
        // The interface method is named SmsCheck, but the endpoint behind it is
        // auth_sms_adid_check.do.
        api.authSmsAdidCheck(encoded).enqueue(callback);
    }


    /**
     * passenger_adid_check.do
     * 탑승객 유무 체크
     */
    @Override
    public void requestPassengerCheck(RequestModelPassengerCheck r, ApiCallback<ResponseModelPassengerCheck> callback) {
        String encoded = encodeRequest(r);
        api.passengerAdidCheck(encoded).enqueue(callback);
    }

    @Override
    public void requestIntro(RequestModelIntro r, ApiCallback<ResponseModelIntro> callback) {
        String encoded = encodeRequest(r);
        api.intro(encoded).enqueue(callback);
    }

    @Override
    public void requestAgree(RequestModelAgree r, ApiCallback<ResponseModelAgree> callback) {
        String encoded = encodeRequest(r);
        api.agree(encoded).enqueue(callback);
    }

    @Override
    public void requestPromotionList(RequestModelPromotionList r, ApiCallback<ResponseModelPromotionList> callback) {
        String encoded = encodeRequest(r);
        api.promotionList(encoded).enqueue(callback);
    }

    @Override
    public void requestNoticeList(RequestModelNoticeList r, ApiCallback<ResponseModelNoticeList> callback) {
        String encoded = encodeRequest(r);
        api.noticeList(encoded).enqueue(callback);
    }


    @Override
    public void requestSearchTaxi(RequestModelSearchTaxi r, ApiCallback<ResponseModelSearchTaxi> callback) {
        // cancel the previous search if it has not finished yet
        if (searchTaxiCallback != null && searchTaxiCallback != callback && !searchTaxiCallback.isSucceeded()) {
            // Only the stored callback is reachable here, not its Retrofit call, so stopping the
            // old search is left to ApiCallback.cancel.
            searchTaxiCallback.cancel();
            DebugLogger.logDebugWithTag(TAG, "searchTaxi2 Cancel!");
        }

        String encoded = encodeRequest(r);
        // The new search is enqueued whether or not a cancel happened above.
        api.searchTaxi(encoded).enqueue(callback);

        // Stored after enqueue so the next search can cancel this one. The same callback instance
        // passed again is not cancelled, so its new call still gets its answer.
        searchTaxiCallback = callback;
    }

    /**
     * Not declared in TaxiRequestService, so callers need a TaxiRequestServiceImpl reference to
     * reach call_fee_list.do.
     */
    public void requestCallFeeList(RequestModelCallFeeList r, ApiCallback<ResponseModelCallFeeList> callback) {
        String encoded = encodeRequest(r);
        api.callFeeList(encoded).enqueue(callback);
    }

    @Override
    public void requestCallSet(RequestModelCallSet r, ApiCallback<ResponseModelCallSet> callback) {
        String encoded = encodeRequest(r);
        api.callSet(encoded).enqueue(callback);
    }

    @Override
    public void requestCallSetAndTaxi(RequestModelCallSetAndTaxi r, ApiCallback<ResponseModelCallSetAndTaxi> callback) {
        String encoded = encodeRequest(r);
        api.callSetAndTaxi(encoded).enqueue(callback);
    }


    /**
     * 호출 정보 체크.
     *
     * @param r        RequestModelCallInfo
     * @param callback ApiCallback<ResponseModelCallInfo>
     */
    @Override
    public void requestCallInfo(RequestModelCallInfo r, ApiCallback<ResponseModelCallInfo> callback) {
        // Unlike the other request-prefixed methods this one does not enqueue, so it has to be
        // called off the Android main thread, where blocking network access is refused.
        String encoded = encodeRequest(r);
        Call<ResponseModelCallInfo> call = api.callInfo(encoded);

        // Blocks the calling thread until the server answers, and onResponse runs on that same
        // thread. On an IOException the callback receives onFailure on that same thread.
        try {
            // Only IOException is caught; a runtime exception from execute or from onResponse
            // propagates to the caller.
            Response<ResponseModelCallInfo> rs = call.execute();
            // The callback gets the Response whatever its HTTP status, so checking isSuccessful
            // and the body is up to the callback.
            callback.onResponse(call, rs);

        } catch (IOException e) {
            callback.onFailure(call, e);
        }

    }

    /**
     * 호출 취소
     *
     * @param r        RequestModelCallCancel
     * @param callback ApiCallback<ResponseModelCallCancel>
     */
    @Override
    public void requestCallCancel(RequestModelCallCancel r, ApiCallback<ResponseModelCallCancel> callback) {

        String encoded = encodeRequest(r);
        // Asynchronous twin of executeCallCancel; both build their call with api.callCancel.
        api.callCancel(encoded).enqueue(callback);
    }

    @Override
    public void executeCallCancel(RequestModelCallCancel r, ApiCallback<ResponseModelCallCancel> callback) {
        String encoded = encodeRequest(r);
        // Builds the same call_cancel.do call that requestCallCancel enqueues. Because a Retrofit
        // Call runs only once, each method creates its own.
        Call<ResponseModelCallCancel> call = api.callCancel(encoded);

        // Same blocking contract as requestCallInfo. An IOException is printed and passed to
        // onFailure.
        try {
            Response<ResponseModelCallCancel> response = call.execute();
            callback.onResponse(call, response);

        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(call, e);
        }

    }

    /**
     * 기사 정보
     *
     * @param r        RequestModelDrvInfo
     * @param callback ApiCallback<ResponseModelDrvInfo>
     */
    @Override
    public void requestDrvInfo(RequestModelDrvInfo r, ApiCallback<ResponseModelDrvInfo> callback) {

        String encoded = encodeRequest(r);
        // Asynchronous twin of executeDrvInfo, which sends the same drv_info.do request blocking.
        api.drvInfo(encoded).enqueue(callback);
    }

    @Override
    public void executeDrvInfo(RequestModelDrvInfo r, ApiCallback<ResponseModelDrvInfo> callback) {
        String encoded = encodeRequest(r);
        Call<ResponseModelDrvInfo> call = api.drvInfo(encoded);

        // Same contract as executeCallCancel, except that an IOException is passed to onFailure
        // without being printed.
        try {
            Response<ResponseModelDrvInfo> response = call.execute();
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    @Override
    public void requestPushDataCheck(RequestModelPushDataCheck r, ApiCallback<ResponseModelPushDataCheck> callback) {
        String encoded = encodeRequest(r);
        api.pushDataCheck(encoded).enqueue(callback);
    }

    @Override
    public void requestFindRoadInfo(RequestModelFindRoadInfo r, ApiCallback<ResponseModelFindRoadInfo> callback) {
        String encoded = encodeRequest(r);
        api.findRoadInfo(encoded).enqueue(callback);
    }

    @Override
    public void requestPassengerDrvRate(RequestModelPassengerDrvRate r, ApiCallback<ResponseModelPassengerDrvRate> callback) {
        String encoded = encodeRequest(r);
        api.passengerDrvRate(encoded).enqueue(callback);
    }

    @Override
    public void requestGetOnReqLim(RequestModelGetOnReqLim r, ApiCallback<ResponseModelGetOnReqLim> callback) {
        String encoded = encodeRequest(r);
        api.getOnReqLim(encoded).enqueue(callback);
    }


    /**
     * req 파라미터 값 형식 변환
     *
     * @param requestModel Object
     * @return String
     */
    private String encodeRequest(Object requestModel) {

        // Stays empty if getBase64 throws the caught exception, so the request is still sent with
        // an empty req field instead of failing.
        String encoded = "";

        try {
            // Only UnsupportedEncodingException is caught; any other exception from getBase64
            // reaches the request method before the call is built, so nothing is sent.
            encoded = DataModel.getBase64(requestModel);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }


}
