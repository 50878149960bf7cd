/*
 * Shows the notice list screen and opens a notice's detail when a row is tapped. onCreate binds
 * the views, then creates the loader, builds the list and adapter, and starts loading, in that
 * order. The loader fills the same list object the adapter holds and notifies the adapter. Each
 * row's new badge comes from the stored read state. A tap updates that state before
 * NoticeDetailActivity opens, and onResume redraws the rows, so a notice that was read loses its
 * badge when the user comes back.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.models.listitem.NoticeListItem;
import kr.co.quataro.passenger.models.parcelable.ModelNoticeDetailInfo;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textEmpty)
    TextView textEmpty;

    RecyclerView.Adapter adapter;
    List<NoticeListItem> notices;

    NoticeLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        initTracker();
    }

    private void initTracker() {
        // setUpRecycler must run before loadNotices, or adapter and notices are still null when
        // handed to the loader, whose load begins by clearing the list.
        createLoader();
        setUpRecycler();
        loadNotices();
    }

    private void createLoader() {
        loader = new NoticeLoaderImpl(this);
    }

    private void loadNotices(){
        loader.load(adapter, notices, textEmpty);
    }

    private void setUpRecycler() {
        // 데이터 소스 설정
        notices = new ArrayList<>();
        // 어댑터 설정
        adapter = new NoticeAdapter(notices);
        recyclerView.setAdapter(adapter);
        // 레이아웃 매니저 설정
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Rebinding every row re-reads each notice's read flag, so the notice just opened
            // shows without its new badge on return.
            adapter.notifyDataSetChanged();
        }
    }

    //region ButterKnife Injected Callback
    @OnClick(R.id.btnBack)
    public void onClickBtnBack() {
        onBackPressed();
    }
    //endregion

    //region Inner Class
    private class NoticeAdapter extends RecyclerView.Adapter {
        List<NoticeListItem> items;
        /**
         * Overwritten by each inflation and used only to build the holder just created.
         */
        View itemView;

        public NoticeAdapter(List<NoticeListItem> noticeList) {
            items = noticeList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((ViewHolderNotice) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public ViewHolderNotice inflateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_list_notice, parent, false);

            return new ViewHolderNotice(itemView);
        }

        public void bindViewHolder(ViewHolderNotice holder, int position) {

            // The row is looked up by the holder's adapter position; the position argument is not
            // used.
            NoticeListItem item = items.get(holder.getAdapterPosition());
            holder.item = item;

            holder.textNoticeTitle.setText(item.getTitle());
            holder.textNoticeDate.setText(item.getDate());
            // The new flag is recomputed from AppPreferences on each bind rather than kept from
            // the load, so it reflects reads made after the list arrived.
            item.setNoticeNew(!AppPreferences.getInstance().isNoticeRead(item.getSeq()));
            if (item.isNoticeNew()) {
                holder.imageBadgeNew.setVisibility(View.VISIBLE);
            } else {
                holder.imageBadgeNew.setVisibility(View.GONE);
            }
        }
    }

    public class ViewHolderNotice extends RecyclerView.ViewHolder {
        /**
         * The notice shown by this row, reset on each bind and read by the click handler to build
         * the detail info.
         */
        NoticeListItem item;

        @BindView(R.id.viewNoticeItem)
        View viewNoticeItem;
        @BindView(R.id.textNoticeTitle)
        TextView textNoticeTitle;
        @BindView(R.id.textNoticeDate)
        TextView textNoticeDate;
        @BindView(R.id.badge_new)
        ImageView imageBadgeNew;

        public ViewHolderNotice(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        //region ButterKnife Injected Callback
        @OnClick(R.id.viewNoticeItem)
        public void onClickNoticeItem(){
            Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
            Bundle extras = new Bundle();

            ModelNoticeDetailInfo info = new ModelNoticeDetailInfo();
            info.setSeq(item.getSeq());
            info.setTitle(item.getTitle());
            info.setDate(item.getDate());
            info.setContents(item.getContents());
            info.setUrlImage(item.getUrlImage());
            // Taken before setNoticeRead below, so it holds the unread state from before this tap.
            info.setNoticeNew(!AppPreferences.getInstance().isNoticeRead(item.getSeq()));


            // Marked read before the detail screen starts; with onResume's refresh this clears the
            // row's badge on return, while the detail screen still gets the earlier flag.
            AppPreferences.getInstance().setNoticeRead(item.getSeq());

            extras.putParcelable("info", info);
            intent.putExtras(extras);
            startActivity(intent);
            // The analytics label joins the notice's sequence number and title.
            sendEventWithLabel(getScreenName(), getString(R.string.ga_action_click_btn_notice_detail),
                    "번호: " + info.getSeq() + ", 제목: " + info.getTitle());
        }
        //endregion
    }
    //endregion

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_notice);
    }
}
