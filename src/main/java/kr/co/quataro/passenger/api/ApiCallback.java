/*
 * Base Retrofit callback that logs each response, records whether its HTTP status was successful,
 * and re-enqueues failed calls up to a set retry limit. handleErrorResponse combines the cancel
 * flag, the HTTP status and, for ResponseModel bodies, the server result code. One instance serves
 * every retry, so its counter and cancel flag span them all.
 */
package kr.co.quataro.passenger.api;

import android.content.Context;

import kr.co.quataro.passenger.models.tmoney.ResponseModel;
import kr.co.quataro.passenger.util.DebugLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 서버 응답 콜백의 기본 클래스. 하위 클래스는 super 를 먼저 부른 뒤 handleErrorResponse 로 오류를 거른다
 */
public class ApiCallback<T> implements Callback<T> {
    protected Context context;

    private boolean succeeded;
    private boolean canceled;
    /**
     * Stays zero unless setMaxRetries is called, so by default failures are not retried.
     */
    private int maxRetries;
    private int retries;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        succeeded = response.isSuccessful();
        DebugLogger.logDebugWithTag("ApiCallback", response.code() + " " + response.body());
    }

    /**
     * 실패한 요청은 최대 재시도 횟수까지 다시 보낸다 (취소된 요청은 제외)
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DebugLogger.logDebugWithTag("ApiCallback", "failure : " + t);
        if (!canceled && retries < maxRetries) {
            retries++;
            // A Retrofit call can be enqueued only once, so a clone is sent instead, and this same
            // callback handles its result.
            call.clone().enqueue(this);
        }
    }

    /**
     * 취소되었거나, HTTP 오류이거나, 결과 코드가 성공이 아니면 true
     */
    public boolean handleErrorResponse(Response<T> response) {
        if (canceled || !response.isSuccessful()) {
            return true;
        }
        T body = response.body();
        if (body instanceof ResponseModel) {
            String code = ((ResponseModel) body).getErr_code();
            // The codes S0000 and S1000 both count as success. A null err_code counts as an error.
            return !ErrorHandler.ResultCode.S0000.getCode().equals(code)
                    && !ErrorHandler.ResultCode.S1000.getCode().equals(code);
        }
        return false;
    }

    public ApiCallback<T> setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
