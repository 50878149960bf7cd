/*
 * Shows one notice's title, date, text, image and new badge, taken from the ModelNoticeDetailInfo
 * that the list screen puts in the intent under "info". onCreate binds the views before showNotice
 * fills them.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import kr.co.quataro.passenger.BaseActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.parcelable.ModelNoticeDetailInfo;

public class NoticeDetailActivity extends BaseActivity {
    @BindView(R.id.textNoticeTitle)
    TextView textNoticeTitle;
    @BindView(R.id.textNoticeDate)
    TextView textNoticeDate;
    @BindView(R.id.textNoticeContents)
    TextView textNoticeContents;
    @BindView(R.id.imageNotice)
    ImageView imageNotice;
    @BindView(R.id.badge_new)
    ImageView imageBadgeNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initTracker();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_notice_detail);
    }

    private void initTracker() {
        showNotice();
    }

    private void showNotice() {
        Bundle extras = getIntent().getExtras();
        // Opened without extras, or without the "info" parcel, the screen returns early and leaves
        // its views unfilled instead of failing.
        if (extras == null) {
            return;
        }

        ModelNoticeDetailInfo info = extras.getParcelable("info");

        if (info == null) {
            return;
        }

        textNoticeTitle.setText(info.getTitle());
        textNoticeDate.setText(info.getDate());
        textNoticeContents.setText(info.getContents());
        // Glide loads the image URL asynchronously into imageNotice, tied to this activity's
        // lifecycle.
        Glide.with(this).load(info.getUrlImage()).into(imageNotice);

        // The flag records whether the notice was unread before this opening, because the list
        // captures it before marking the notice read.
        if (info.isNoticeNew()) {
            imageBadgeNew.setVisibility(View.VISIBLE);
        } else {
            imageBadgeNew.setVisibility(View.GONE);
        }

    }

    //region ButterKnife Injected Callback
    @OnClick(R.id.btnBack)
    public void onClickBtnBack() {
        onBackPressed();
    }
    //endregion
}
