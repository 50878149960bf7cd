/*
 * Sends call requests by delegating to a TaxiRequestService built once from the given Activity in
 * the constructor, so every request from one instance goes through the same service.
 */
package kr.co.quataro.passenger.taxi.quickcall;

import android.app.Activity;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSet;

public class DefaultCallRequester implements CallRequester {

    Activity activity;
    TaxiRequestService service;

    public DefaultCallRequester(Activity activity) {
        this.activity = activity;
        createService();
    }

    private void createService() {
        service = new TaxiRequestServiceImpl(activity);
    }

    @Override
    public void request(RequestModelCallSet model, ApiCallback<ResponseModelCallSet> callback) {
        // Passes the model and callback straight through; the response arrives only through the
        // callback.
        service.requestCallSet(model, callback);
    }
}
