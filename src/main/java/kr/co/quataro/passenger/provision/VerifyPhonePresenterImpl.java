/*
 * Carries out phone verification against the taxi request API in three chained calls: requesting
 * an SMS code for a number, checking the entered code, and, after a passing check, sending the
 * agreement list. The phone number saved by requestAuthSms is reused by verifyAuthNumber and
 * onVerifySuccess, so the request must come first. A successful agreement response stores the auth
 * key, marks the phone as verified and closes the activity with RESULT_OK. A failed agreement call
 * shows a dialog whose button calls AppUtil.forceFinish.
 */
package kr.co.quataro.passenger.provision;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.ErrorHandler;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.dialog.DialogIncorrectNumber;
import kr.co.quataro.passenger.models.tmoney.RequestModelAgree;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsCheck;
import kr.co.quataro.passenger.models.tmoney.RequestModelAuthSmsSet;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAgree;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAuthSmsCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelAuthSmsSet;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class VerifyPhonePresenterImpl implements VerifyPhonePresenter {

    /**
     * Used for the API service, dialogs, toasts and finishing with a result.
     */
    Activity activity;
    TaxiRequestService apiService;
    /**
     * Set by requestAuthSms and read later by the check request and onVerifySuccess; it is null if
     * no code was requested.
     */
    String phoneNumber;
    /**
     * Kept so the agreement callback can pass the key to onVerifySuccess.
     */
    private String authKey;

    public VerifyPhonePresenterImpl(Activity activity) {
        this.activity = activity;
        initApiService();
    }

    private void initApiService() {
        apiService = new TaxiRequestServiceImpl(activity);
    }

    @Override
    public void requestAuthSms(String phoneNumber) {
        // Stored before the request is sent, so it is kept even when the call fails.
        this.phoneNumber = phoneNumber;

        RequestModelAuthSmsSet requestModel = new RequestModelAuthSmsSet();
        requestModel.setPhonenumber(phoneNumber);
        requestModel.setImei("IMEI");
        requestModel.setOstype("A");
        requestModel.setPushkey("");

        apiService.requestAuthSmsSet(requestModel, new ApiCallback<ResponseModelAuthSmsSet>(activity) {
            @Override public void onResponse(Call<ResponseModelAuthSmsSet> call,
                    Response<ResponseModelAuthSmsSet> response) {
                super.onResponse(call, response);

                // The response is only logged; an error or an empty body ends handling without
                // telling the screen.
                if (handleErrorResponse(response)) {
                    return;
                }
                ResponseModelAuthSmsSet responseModel = response.body();
                if (responseModel == null) {
                    return;
                }
                DebugLogger.logDebugWithTag("VerifyPhone", responseModel.toString());
            }

            @Override
            public void onFailure(Call<ResponseModelAuthSmsSet> call, Throwable t) {
                super.onFailure(call, t);
            }

        });
    }

    @Override
    public void verifyAuthNumber(String verifyNumber) {
        RequestModelAuthSmsCheck requestModelAuthSmsCheck = new RequestModelAuthSmsCheck();
        requestModelAuthSmsCheck.setPhonenumber(phoneNumber);
        requestModelAuthSmsCheck.setImei("IMEI");
        requestModelAuthSmsCheck.setOstype("A");
        requestModelAuthSmsCheck.setPushkey(AppPreferences.getInstance().getPushKey());
        DebugLogger.logDebugWithTag("verityNumber", "pushkey" + AppPreferences.getInstance().getPushKey());
        requestModelAuthSmsCheck.setSms_auth_key(verifyNumber);
        requestModelAuthSmsCheck.setAppVersion("3.0.0");

        apiService.requestAuthSmsCheck(requestModelAuthSmsCheck,
                new ApiCallback<ResponseModelAuthSmsCheck>(activity) {

                    @Override public void onResponse(Call<ResponseModelAuthSmsCheck> call,
                            Response<ResponseModelAuthSmsCheck> response) {
                        super.onResponse(call, response);

                        // A null body is checked first: a 404 shows a network-error toast with the
                        // code appended, and any other null-body status ends with no message.
                        ResponseModelAuthSmsCheck responseModel = response.body();

                        if (responseModel == null) {
                            if (response.code() == 404) {
                                String errorMsg = activity.getResources().getString(R.string.dialog_network_error)
                                        + " code:" + response.code();
                                AppUtil.showToast(activity, errorMsg, Toast.LENGTH_SHORT);
                            }
                            return;
                        }

                        // When the response counts as an error, the incorrect-number dialog is
                        // shown and the body's error code is passed to ErrorHandler.
                        if (handleErrorResponse(response)) {
                            onVerifyIncorrect(responseModel.getErr_code());
                            return;
                        }

                        // The member id is stored as soon as the check passes and before the
                        // agreement call, so it stays stored even if that call fails.
                        AppStateManager.getInstance().setMemberId(responseModel.getAdid_key());

                        DebugLogger.logDebugWithTag("VerifyPhone", responseModel.toString());
                        // Verification does not finish here; it finishes only when the agreement
                        // request succeeds.
                        requestAgreement(responseModel.getAuth_key());
                    }

                    @Override
                    public void onFailure(Call<ResponseModelAuthSmsCheck> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                }.setMaxRetries(0));
    }

    public void onVerifySuccess(String authKey) {
        // The log hides the key and shows only whether it was null.
        DebugLogger.logDebugWithTag("verifyPhone", "authKey::" + (authKey == null ? null : "****"));
        AppStateManager.getInstance().setAuthKey(authKey);
        AppPreferences.getInstance().setPhoneVerified(true);
        // Saves the number stored by requestAuthSms, with surrounding whitespace trimmed.
        AppPreferences.getInstance().setVerifyPhoneNumber(phoneNumber.trim());

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public void onVerifyIncorrect(String errorCode) {
        new DialogIncorrectNumber(activity).show();
        ErrorHandler.handleResultCode(activity, ErrorHandler.ResultCode.fromCode(errorCode));
    }

    /**
     * Builds one entry per agreement. Essential ones are all sent as accepted, with their array
     * index as the type; for example, three essential agreements give types 0, 1 and 2. Each
     * optional one is sent as type 99 and is accepted only if the marketing preference is set. All
     * entries use version 2.
     */
    private void requestAgreement(String authKey){
        this.authKey = authKey;

        RequestModelAgree agreeRequest = new RequestModelAgree();
        agreeRequest.setAuth_key(authKey);
        RequestModelAgree.AgreeVO agreeVO;
        ArrayList<RequestModelAgree.AgreeVO> list = new ArrayList<>();

        for(int i = 0; i < AgreementActivity.essentialAgreements.length; i++){
            agreeVO = new RequestModelAgree.AgreeVO();
            agreeVO.setAgree_type(i);
            agreeVO.setAgree_yn("Y");
            agreeVO.setAgree_version(2);
            list.add(agreeVO);
        }

        for(int i = 0; i < AgreementActivity.optionalAgreements.length; i++){
            agreeVO = new RequestModelAgree.AgreeVO();
            agreeVO.setAgree_type(99);

            if(AppPreferences.getInstance().isAgreed("marketing")){
                agreeVO.setAgree_yn("Y");
            }
            else{
                agreeVO.setAgree_yn("N");
            }

            agreeVO.setAgree_version(2);
            list.add(agreeVO);
        }

        agreeRequest.setAgree_list(list);

        apiService.requestAgree(agreeRequest, new ApiCallback<ResponseModelAgree>(activity) {
            @Override
            public void onResponse(Call<ResponseModelAgree> call, Response<ResponseModelAgree> response) {
                super.onResponse(call, response);

                ResponseModelAgree responseModel = response.body();

                // A null body and a non-success body both lead to the same error dialog; only a
                // success response completes verification.
                if(responseModel == null){
                    showNetworkErrorDialog();
                }else {
                    if (AppUtil.isSuccessResponse(responseModel)) {
                        onVerifySuccess(VerifyPhonePresenterImpl.this.authKey);
                    } else {
                        showNetworkErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModelAgree> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure also shows the dialog, after the base callback has run.
                showNetworkErrorDialog();
            }
        });
    }

    /**
     * The dialog has only a positive button, and that button calls AppUtil.forceFinish on the
     * activity.
     */
    private void showNetworkErrorDialog(){
        DialogAlert dialog = new DialogAlert(activity);
        dialog.setMessage(kr.co.quataro.passenger.R.string.dialog_network_error);
        dialog.hideNegativeButton();
        dialog.setPositiveListener(new BaseDialog.ClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.forceFinish(activity);
            }
        });
        // A new dialog is built on every call, so this check looks only at this instance.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

}
