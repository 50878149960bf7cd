/*
 * Declares the Retrofit endpoints that TaxiRequestServiceImpl uses. Every method is a form-encoded
 * POST with a single field named req, which carries the already encoded request string, and
 * returns a Call typed to its response model. Paths have no leading slash, so Retrofit resolves
 * them against the full base URL of the instance that built the proxy, which in the implementation
 * is getOrangeRetrofit. Retrofit percent-encodes the req value in the form body, so characters
 * such as '+', '/' and '=' are escaped on the wire.
 */
package kr.co.quataro.passenger.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
import kr.co.quataro.passenger.models.tmoney.ResponseModelPoiSearch;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPromotionList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPushDataCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelSearchTaxi;

public interface TmoneyApi {

    @FormUrlEncoded
    @POST("intro.do")
    Call<ResponseModelIntro> intro(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("passenger_adid_check.do")
    Call<ResponseModelPassengerCheck> passengerAdidCheck(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("agree.do")
    Call<ResponseModelAgree> agree(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("promotion_list.do")
    Call<ResponseModelPromotionList> promotionList(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("notice_list.do")
    Call<ResponseModelNoticeList> noticeList(@Field("req") String reqBody);

    /**
     * Reached only through TaxiRequestServiceImpl.requestCallFeeList, which TaxiRequestService
     * does not declare.
     */
    @FormUrlEncoded
    @POST("call_fee_list.do")
    Call<ResponseModelCallFeeList> callFeeList(@Field("req") String reqBody);


    /**
     * 호출 정보 체크.
     * @param reqBody String
     * @return ResponseModelCallInfo
     */
    @FormUrlEncoded
    @POST("call_info.do")
    Call<ResponseModelCallInfo> callInfo(@Field("req") String reqBody);


    /**
     * 호출 취소.
     * @param reqBody String
     * @return ResponseModelCallCancel
     */
    @FormUrlEncoded
    @POST("call_cancel.do")
    Call<ResponseModelCallCancel> callCancel(@Field("req") String reqBody);

    /**
     * Used asynchronously by requestDrvInfo and synchronously by executeDrvInfo. A Call may run
     * only once, so each of them asks for a fresh one.
     */
    @FormUrlEncoded
    @POST("drv_info.do")
    Call<ResponseModelDrvInfo> drvInfo(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("message_read.do")
    Call<ResponseModelMessageRead> messageRead(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("auth_sms_set.do")
    Call<ResponseModelAuthSmsSet> authSmsSet(@Field("req") String reqBody);

    /**
     * Backs TaxiRequestService.requestAuthSmsCheck despite the adid in its path.
     */
    @FormUrlEncoded
    @POST("auth_sms_adid_check.do")
    Call<ResponseModelAuthSmsCheck> authSmsAdidCheck(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("poi_search.do")
    Call<ResponseModelPoiSearch> poiSearch(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("push_data_check.do")
    Call<ResponseModelPushDataCheck> pushDataCheck(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("find_road_info.do")
    Call<ResponseModelFindRoadInfo> findRoadInfo(@Field("req") String reqBody);

    /**
     * The path keeps the _s suffix that matches RequestModelCallListHistoryS.
     */
    @FormUrlEncoded
    @POST("call_list_history_s.do")
    Call<ResponseModelCallListHistory> callListHistory(@Field("req") String reqBody);

    /**
     * Backs requestCallSet; the _2 suffix is part of the path and must be kept as written.
     */
    @FormUrlEncoded
    @POST("call_set_2.do")
    Call<ResponseModelCallSet> callSet(@Field("req") String reqBody);

    /**
     * Backs requestSearchTaxi, whose earlier calls the implementation may cancel through their
     * callbacks.
     */
    @FormUrlEncoded
    @POST("search_taxi_2.do")
    Call<ResponseModelSearchTaxi> searchTaxi(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("passenger_drv_rate2.do")
    Call<ResponseModelPassengerDrvRate> passengerDrvRate(@Field("req") String reqBody);

    /**
     * Backs requestCallSetAndTaxi; here the suffix 2 has no underscore, unlike call_set_2.do.
     */
    @FormUrlEncoded
    @POST("call_set_and_taxi2.do")
    Call<ResponseModelCallSetAndTaxi> callSetAndTaxi(@Field("req") String reqBody);

    @FormUrlEncoded
    @POST("get_on_req_lim.do")
    Call<ResponseModelGetOnReqLim> getOnReqLim(@Field("req") String reqBody);
}
