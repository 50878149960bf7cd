/*
 * Fetches the notice list from the server and copies it into the list the screen's adapter shows.
 * load clears that list right away and sends a request carrying the current auth key. In the
 * asynchronous callback, each returned NoticeVO becomes a NoticeListItem, and then the adapter is
 * notified. On failure, the callback notifies the adapter and shows the empty-state text. Because
 * the callback writes to the list and views passed in, these must stay usable until the request
 * finishes.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.listitem.NoticeListItem;
import kr.co.quataro.passenger.models.tmoney.RequestModelNoticeList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelNoticeList;
import kr.co.quataro.passenger.util.DebugLogger;

public class NoticeLoaderImpl implements NoticeLoader {

    TaxiRequestService apiService;
    Activity activity;

    String authKey;

    public NoticeLoaderImpl(Activity activity) {
        this.activity = activity;
        initialize();
    }

    private void initialize() {
        createApiService();
    }

    private void createApiService() {
        apiService = new TaxiRequestServiceImpl(activity);
    }

    @Override
    public void load(RecyclerView.Adapter adapter, List<NoticeListItem> items, TextView textEmpty){

        // The list is cleared before the request is sent, so the old rows are gone from it while
        // the request runs; the adapter is notified only later.
        items.clear();

        RequestModelNoticeList requestModel = new RequestModelNoticeList();
        // The auth key is read on every load, so a key that changed since the last call is used.
        authKey = AppStateManager.getInstance().getAuthKey();

        requestModel.setAuth_key(authKey);

        apiService.requestNoticeList(requestModel, new ApiCallback<ResponseModelNoticeList>(activity) {
            @Override
            public void onResponse(Call<ResponseModelNoticeList> call, Response<ResponseModelNoticeList> response) {
                super.onResponse(call, response);

                // When handleErrorResponse reports an error, this returns with the list empty and
                // textEmpty left as it was.
                if (handleErrorResponse(response)) {
                    return;
                }

                ResponseModelNoticeList responseModel = response.body();
                if (responseModel == null) {
                    return;
                }

                // An empty result also returns here, without notifying the adapter or showing
                // textEmpty.
                if (responseModel.getNotice_info().isEmpty()) {
                    return;
                }

                DebugLogger.logDebugWithTag("noticelist", responseModel.toString());
                for (ResponseModelNoticeList.NoticeVO noticeVO : responseModel.getNotice_info()) {
                    NoticeListItem item = new NoticeListItem();
                    item.setTitle(noticeVO.getInfo_title());
                    item.setDate(noticeVO.getStart_date());
                    item.setContents(noticeVO.getInfo_string());
                    item.setSeq(noticeVO.getSeq());
                    item.setUrlImage(noticeVO.getInfo_imageurl1());

                    items.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseModelNoticeList> call, Throwable t) {
                super.onFailure(call, t);
                adapter.notifyDataSetChanged();
                textEmpty.setVisibility(View.VISIBLE);
            }
        });
    }
}
