/*
 * Holds call-fee rules fetched from the server and answers which fee applies at a given moment.
 * fetchFees requests the list with the stored auth key and replaces fees when a usable response
 * arrives. getCallFee scans the current list, so it returns 0 until a fetch has succeeded.
 */
package kr.co.quataro.passenger.core;

import retrofit2.Call;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallFeeList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallFeeList;

public class CallFeeManager {

    private CallFeeManager() {}

    public static CallFeeManager getInstance() {
        if (instance == null) {
            instance = new CallFeeManager();
        }

        return instance;
    }

    public static CallFeeManager instance;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.KOREA);
    /**
     * Starts empty and is replaced as a whole by fetchFees, never merged.
     */
    List<ResponseModelCallFeeList.FeeVO> fees = new ArrayList<>();
    TaxiRequestServiceImpl api;

    public int getCallFee(Date currentTime) {

        // Rules are checked in list order, and the first one matching both date and time wins; a
        // rule whose fields fail to parse is skipped.
        for (ResponseModelCallFeeList.FeeVO vo : fees) {
            try {
                String compareTimeString = timeFormat.format(currentTime);
                // Formatting to "HH:mm" and parsing back keeps only hour and minute on a fixed
                // day, so times compare by time of day alone. For a rule from 09:00 to 18:00,
                // 14:30:45 becomes 14:30 and matches, and 18:00:59 becomes 18:00 and still
                // matches, since both ends are inclusive.
                Date compareTime = timeFormat.parse(compareTimeString);
                // The day alone is compared with the date range, so its last day counts in full.
                Date compareDate = dateFormat.parse(dateFormat.format(currentTime));
                Date startDate = dateFormat.parse(vo.getStart_date());
                Date startTime = timeFormat.parse(vo.getStart_time());
                Date endDate = dateFormat.parse(vo.getEnd_date());
                Date endTime = timeFormat.parse(vo.getEnd_time());
                int startDateCompare = compareDate.compareTo(startDate);
                int endDateCompare = compareDate.compareTo(endDate);
                if (startDateCompare >= 0 && endDateCompare <= 0) {
                    int startTimeCompare = compareTime.compareTo(startTime);
                    int endTimeCompare = compareTime.compareTo(endTime);
                    if (startTimeCompare >= 0 && endTimeCompare <= 0) {
                        return vo.getFee_call();
                    }
                }
            } catch (ParseException e) { }
        }

        // No matching rule, or no rules yet, means no call fee.
        return 0;
    }

    public void fetchFees() {
        api = new TaxiRequestServiceImpl(TMoneyTaxiApplication.getAppContext());

        RequestModelCallFeeList request = new RequestModelCallFeeList();
        request.setAuth_key(AppStateManager.getInstance().getAuthKey());

        api.requestCallFeeList(request, new ApiCallback<ResponseModelCallFeeList>(TMoneyTaxiApplication.getAppContext()) {
            @Override
            public void onResponse(Call<ResponseModelCallFeeList> call, Response<ResponseModelCallFeeList> response) {
                super.onResponse(call, response);

                // When handleErrorResponse reports an error, the earlier list is kept.
                if (handleErrorResponse(response)) return;

                ResponseModelCallFeeList body = response.body();

                if (body == null) return;

                // A missing body or a failed call leaves the earlier list in place.
                fees = body.getFee();
            }

            @Override
            public void onFailure(Call<ResponseModelCallFeeList> call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }
}
