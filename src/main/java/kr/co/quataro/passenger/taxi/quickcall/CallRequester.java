/*
 * Declares the single operation that sends a call-setup request and reports the typed response
 * through a callback.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSet;

public interface CallRequester {
    void request(RequestModelCallSet model, ApiCallback<ResponseModelCallSet> callback);
}
