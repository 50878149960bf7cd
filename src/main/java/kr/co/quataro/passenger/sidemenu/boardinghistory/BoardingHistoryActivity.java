/*
 * Lists the passenger's taxi rides from the last three months, loading them page by page from the
 * taxi request API as the user scrolls to the end. The activity and the adapter share the items
 * list. The API callback appends each page's rides to it, advances currentPage and notifies the
 * adapter, which renders the rows and shows a driver call button only for rides within the past
 * day. The loading flag is set by the scroll listener and cleared in both callback paths, blocking
 * a second scroll-triggered request while one is pending. An empty-state text appears when a
 * request returns empty or fails before any ride was loaded, and a bookmark button opens the
 * favorites screen.
 */
package kr.co.quataro.passenger.sidemenu.boardinghistory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.listitem.BoardingHistoryListItem;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallListHistoryS;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallListHistory;
import kr.co.quataro.passenger.util.DebugLogger;

public class BoardingHistoryActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnBookmark)
    Button btnBookmark;
    @BindView(R.id.textEmpty)
    TextView textEmpty;

    BoardingHistoryAdapter adapter;
    LinearLayoutManager layoutManager;
    TaxiRequestService apiService;

    /**
     * This list instance is handed to the adapter, so appending here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    List<BoardingHistoryListItem> items = new ArrayList<>();
    /**
     * currentPage is the next page to request, starting at 0, and advances only after a non-empty
     * page arrives; pageSize is the number of records asked for per page.
     */
    int currentPage, pageSize;
    /**
     * True while a scroll-triggered request is pending; the first request from setupRecyclerView
     * does not set it.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boarding_history);
        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_boarding_history);
    }

    /**
     * Paging values and the API service must exist before setupRecyclerView, which issues the
     * first request with them.
     */
    private void initTracker() {
        initPaging();
        initApi();
        setupRecyclerView();
    }

    private void initPaging() {
        currentPage = 0;
        pageSize = 10; //한페이지당 레코드 건수
    }

    private void initApi() {
        apiService = new TaxiRequestServiceImpl(this);
    }

    private void setupRecyclerView() {
        adapter = new BoardingHistoryAdapter(items);
        recyclerView.setAdapter(adapter);
        // The listener reads layoutManager, which is assigned a few lines below in this same
        // method, before any scroll can be delivered.
        recyclerView.setOnScrollListener(scrollListener);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The first page is requested right away, without setting loading.
        loadHistory(currentPage, pageSize);
    }

    public static final String TAG = "BoardingHistoryActivity";
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (loading) {
                return;
            }
            int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            // Fires when the visible rows reach the end: with 10 items, first visible 3 and 7 rows
            // on screen, 3 + 7 >= 10 requests page currentPage.
            if (firstVisibleItems + layoutManager.getChildCount() >= totalItemCount) {
                loading = true;
                loadHistory(currentPage, pageSize);
                DebugLogger.logDebugWithTag(TAG, "end of list");
            }
        }
    };

    /**
     * The parameters shadow the fields of the same names, so callers pass the current values; each
     * request covers the period from three months ago up to today.
     */
    private void loadHistory(int currentPage, int pageSize) {
        RequestModelCallListHistoryS request = new RequestModelCallListHistoryS();

        /*조회 기간: 3개월 전부터 오늘까지 (yyyy-MM-dd)*/
        String startDate, endDate;
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();
        endDate = formatDate.format(new Date(calendar.getTimeInMillis()));
        // Calendar.add clamps the day of month when the earlier month is shorter, so the start
        // date is always a real date.
        calendar.add(Calendar.MONTH, -3);
        startDate = formatDate.format(new Date(calendar.getTimeInMillis()));

        // auth_key comes from the app-wide state; cur_page and page_count select one slice of the
        // three-month range.
        request.setAuth_key(AppStateManager.getInstance().getAuthKey());
        request.setCur_page(currentPage);
        request.setFrom_date(startDate);
        request.setPage_count(pageSize);
        request.setTo_date(endDate);

        apiService.requestCallListHistory(request, responseCallback);
    }

    /**
     * A single callback, created as a field initializer with the activity as its context, serves
     * every page request.
     */
    ApiCallback<ResponseModelCallListHistory> responseCallback = new ApiCallback<ResponseModelCallListHistory>(this) {
        @Override
        public void onResponse(retrofit2.Call<ResponseModelCallListHistory> call, Response<ResponseModelCallListHistory> response) {
            super.onResponse(call, response);
            // Cleared before any early return so an error or empty page does not block later
            // scroll-triggered requests.
            loading = false;

            if (handleErrorResponse(response)) {
                return;
            }

            ResponseModelCallListHistory resp = response.body();
            if (resp == null) {
                return;
            }
            // An empty page leaves currentPage unchanged. The empty-state text appears only when
            // nothing has been loaded yet, so reaching the end of a filled list keeps its rows.
            if (resp.getCall_info().size() < 1) {
                if (items.isEmpty()) {
                    textEmpty.setVisibility(View.VISIBLE);
                }
                return;
            }

            for (ResponseModelCallListHistory.CallVO vo : resp.getCall_info()) {
                BoardingHistoryListItem item = new BoardingHistoryListItem();
                item.setModel(vo);
                items.add(item);
            }
            // Advanced only after a page with rows, so the next scroll asks for the following
            // page.
            currentPage++;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(retrofit2.Call<ResponseModelCallListHistory> call, Throwable t) {
            super.onFailure(call, t);
            // currentPage is not advanced on failure, so the next scroll to the end asks for the
            // same page again.
            loading = false;
            if (items.isEmpty()) {
                textEmpty.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Non-static inner class so the call button can use the activity's sendScreenEvent, getString
     * and startActivity.
     */
    public class ViewHolderBoardingHistory extends RecyclerView.ViewHolder {
        @BindView(R.id.textDate)
        TextView textDate;
        @BindView(R.id.textNumberTaxi)
        TextView textNumberTaxi;
        @BindView(R.id.timeStart)
        TextView textTimeStart;
        @BindView(R.id.timeEnd)
        TextView textTimeEnd;
        @BindView(R.id.textDeparture)
        TextView textDeparture;
        @BindView(R.id.textDestination)
        TextView textDestination;
        @BindView(R.id.textExtraFee)
        TextView textExtraFee;
        @BindView(R.id.btnCall)
        Button btnCall;
        @BindView(R.id.viewExtraFee)
        LinearLayout viewExtraFee;

        /**
         * Set on every bind and read by onClickBtnCall, so a recycled holder dials the number of
         * the row it currently shows.
         */
        String phoneNumber;

        public ViewHolderBoardingHistory(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports the click, then opens the dialer pre-filled with the row's number; the user
         * places the call.
         */
        @OnClick(R.id.btnCall)
        public void onClickBtnCall() {
            sendScreenEvent(getString(R.string.ga_action_click_btn_call_to_driver));
            String uri = "tel:" + phoneNumber;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
            startActivity(intent);
        }
    }

    private class BoardingHistoryAdapter extends RecyclerView.Adapter<ViewHolderBoardingHistory> {
        /**
         * Holds only the most recently inflated row; each onCreateViewHolder overwrites it.
         */
        View inflatedView;
        List<BoardingHistoryListItem> items;

        public BoardingHistoryAdapter(List<BoardingHistoryListItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolderBoardingHistory onCreateViewHolder(ViewGroup parent, int viewType) {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_boarding_history, parent, false);
            return new ViewHolderBoardingHistory(inflatedView);
        }

        @Override
        public void onBindViewHolder(ViewHolderBoardingHistory holder, int position) {
            // Reads the item at the holder's adapter position rather than at the position
            // argument.
            BoardingHistoryListItem listItem = items.get(holder.getAdapterPosition());
            holder.textDate.setText(listItem.getDate());
            holder.textNumberTaxi.setText(listItem.getNumberTaxi());
            holder.textTimeStart.setText(listItem.getPlaceDeparture().getTime());
            holder.textTimeEnd.setText(listItem.getPlaceDestination().getTime());
            holder.textDeparture.setText(listItem.getPlaceDeparture().getPlace());
            holder.textDestination.setText(listItem.getPlaceDestination().getPlace());
            int extraFee = listItem.getExtraFee();
            // A fee of zero hides the whole extra-fee section; otherwise Korean-locale grouping
            // formats, for example, 1500 as 1,500원.
            if (extraFee == 0) {
                holder.viewExtraFee.setVisibility(View.GONE);
            } else {
                holder.viewExtraFee.setVisibility(View.VISIBLE);
                holder.textExtraFee.setText(String.format(Locale.KOREA, "%,d원", extraFee));
            }
            holder.phoneNumber = listItem.getNumberPhone();


            // The call button shows only for rides whose original date is later than exactly 24
            // hours before now: a ride 23 hours ago shows it, one 25 hours ago hides it.
            Date d = listItem.getDateOrigin();
            Calendar calendar = Calendar.getInstance(Locale.KOREA);
            calendar.add(Calendar.DATE, -1);
            Date aDayAgo = new Date(calendar.getTimeInMillis());
            if (d.compareTo(aDayAgo) > 0) {
                holder.btnCall.setVisibility(View.VISIBLE);
            } else {
                holder.btnCall.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Behaves like the system back key.
     */
    @OnClick(R.id.btnBack)
    public void onClickBtnBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnBookmark)
    public void onClickBtnBookmark() {
        // Reports the click before opening the favorites screen.
        sendScreenEvent(getString(R.string.ga_action_click_btn_setting_favorite));
        Intent intent = new Intent(this, FavoriteActivity.class);
        startActivity(intent);
    }
}
