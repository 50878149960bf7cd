/*
 * Declares the passenger-side server operations. Each takes a request model and an ApiCallback
 * typed to the matching response model and returns nothing, so every result arrives through the
 * callback. In TaxiRequestServiceImpl each method encodes the model into one form field and posts
 * it to its own endpoint. Most of them enqueue the call, while requestCallInfo and the
 * execute-prefixed methods block until the answer comes and then invoke the callback on the
 * calling thread. Pairs such as requestDrvInfo and executeDrvInfo hit the same endpoint and differ
 * only in that threading.
 */
package kr.co.quataro.passenger.api;

import kr.co.quataro.passenger.models.tmoney.RequestModelAgree;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsSet;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallCancel;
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

public interface TaxiRequestService {

    /**
     * In TaxiRequestServiceImpl this posts to intro.do.
     */
    void requestIntro(RequestModelIntro r, ApiCallback<ResponseModelIntro> callback);

    /**
     * Posts to passenger_adid_check.do in TaxiRequestServiceImpl.
     */
    void requestPassengerCheck(RequestModelPassengerCheck r, ApiCallback<ResponseModelPassengerCheck> callback);

    void requestAgree(RequestModelAgree r, ApiCallback<ResponseModelAgree> callback);

    void requestPromotionList(RequestModelPromotionList r, ApiCallback<ResponseModelPromotionList> callback);

    void requestNoticeList(RequestModelNoticeList r, ApiCallback<ResponseModelNoticeList> callback);

    /**
     * Enqueued, while executeDrvInfo below sends the same drv_info.do request synchronously.
     */
    void requestDrvInfo(RequestModelDrvInfo r, ApiCallback<ResponseModelDrvInfo> callback);

    void executeDrvInfo(RequestModelDrvInfo r, ApiCallback<ResponseModelDrvInfo> callback);

    /**
     * Despite the request prefix, TaxiRequestServiceImpl runs this one synchronously, so callers
     * need to invoke it off the main thread.
     */
    void requestCallInfo(RequestModelCallInfo r, ApiCallback<ResponseModelCallInfo> callback);

    /**
     * Enqueued counterpart of executeCallCancel; both post to call_cancel.do.
     */
    void requestCallCancel(RequestModelCallCancel r, ApiCallback<ResponseModelCallCancel> callback);

    void executeCallCancel(RequestModelCallCancel r, ApiCallback<ResponseModelCallCancel> callback);

    void requestMessageRead(RequestModelMessageRead r, ApiCallback<ResponseModelMessageRead> callback);

    /**
     * Posts to auth_sms_adid_check.do, while requestAuthSmsSet posts to auth_sms_set.do.
     */
    void requestAuthSmsCheck(RequestModelAuthSmsCheck r, ApiCallback<ResponseModelAuthSmsCheck> callback);

    void requestAuthSmsSet(RequestModelAuthSmsSet r, ApiCallback<ResponseModelAuthSmsSet> callback);

    void requestPushDataCheck(RequestModelPushDataCheck modelPushDataCheck, ApiCallback<ResponseModelPushDataCheck> callback);

    void requestFindRoadInfo(RequestModelFindRoadInfo r, ApiCallback<ResponseModelFindRoadInfo> callback);

    /**
     * The request type carries an S suffix that the response type lacks, and the endpoint is
     * call_list_history_s.do.
     */
    void requestCallListHistory(RequestModelCallListHistoryS r, ApiCallback<ResponseModelCallListHistory> callback);

    /**
     * Posts to call_set_2.do, while requestCallSetAndTaxi below uses call_set_and_taxi2.do.
     */
    void requestCallSet(RequestModelCallSet r, ApiCallback<ResponseModelCallSet> callback);

    /**
     * In TaxiRequestServiceImpl a new search cancels the previous callback, unless it is the same
     * instance or has already succeeded.
     */
    void requestSearchTaxi(RequestModelSearchTaxi r, ApiCallback<ResponseModelSearchTaxi> callback);

    /**
     * Posts to passenger_drv_rate2.do.
     */
    void requestPassengerDrvRate(RequestModelPassengerDrvRate r, ApiCallback<ResponseModelPassengerDrvRate> callback);

    void requestCallSetAndTaxi(RequestModelCallSetAndTaxi r, ApiCallback<ResponseModelCallSetAndTaxi> callback);

    void requestGetOnReqLim(RequestModelGetOnReqLim r, ApiCallback<ResponseModelGetOnReqLim> callback);
}
