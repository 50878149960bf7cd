/*
 * Sets up the side navigation drawer's header when constructed. It binds the drawer's views, shows
 * the stored verification phone number, wires three menu rows to open their screens, loads the top
 * image and fetches the analytics tracker from the application, in that order. The row listeners
 * read the shared tracker field only when clicked, so by then it has already been fetched or left
 * null. The header arrow button opens a guide screen through an annotation-bound handler, and
 * drawer menu item selections are left unhandled.
 */
package kr.co.quataro.passenger.sidemenu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.telephony.PhoneNumberUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.customviews.MenuTitleArrow;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.sidemenu.boardinghistory.BoardingHistoryActivity;
import kr.co.quataro.passenger.sidemenu.guide.GuideHomeActivity;
import kr.co.quataro.passenger.sidemenu.guide.SideServiceGuideActivity;
import kr.co.quataro.passenger.sidemenu.notice.NoticeActivity;

public class NavigationViewListener implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays null when the application context is not a TMoneyTaxiApplication; sendEvent then skips
     * reporting.
     */
    Tracker tracker = null;

    @BindView(R.id.textPhone)
    TextView textPhone;
    @BindView(R.id.menuNotice)
    MenuTitleArrow menuNotice;
    @BindView(R.id.menuBoardingHistory)
    MenuTitleArrow menuBoardingHistory;
    @BindView(R.id.menuServiceGuide)
    MenuTitleArrow menuServiceGuide;
    @BindView(R.id.imageTop)
    ImageView imageTop;

    /**
     * Used both to start the menu screens and as the Glide request context; the shown caller
     * passes its Activity, and none of the intents here set FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;
    View view;

    private OnClickListener noticeClickListener;
    private OnClickListener boardingHistoryClickListener;
    private OnClickListener serviceGuideClickListener;

    public NavigationViewListener(Context context, NavigationView navigationView) {
        view = navigationView;
        this.context = context;

        // Binding must come before initViews, which reads textPhone, the menu rows and imageTop;
        // without it those fields would be null.
        ButterKnife.bind(this, view);
        initViews();
    }

    private void initViews() {
        showPhoneNumber();
        setupMenuListeners();
        loadTopImage();
        initTracker();
    }

    /**
     * A ClassCastException is swallowed, leaving tracker null so events are dropped instead of
     * stopping the drawer's setup.
     */
    private void initTracker() {
        try {
            TMoneyTaxiApplication application = (TMoneyTaxiApplication) context.getApplicationContext();
            tracker = application.getTracker();
        } catch (ClassCastException e) { }
    }

    /**
     * Builds a Google Analytics event hit from category and action and sends it; a null tracker
     * makes the call do nothing.
     */
    private void sendEvent(Tracker tracker, String category, String action) {
        if (tracker == null) {
            return;
        }
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        tracker.send(builder.build());
    }

    /**
     * Without a stored number the text view keeps its layout default. On Lollipop and later the
     * number is formatted for the default locale's country code; earlier versions use the
     * one-argument formatter.
     */
    private void showPhoneNumber() {
        String phoneNumber = AppPreferences.getInstance().getVerifyPhoneNumber();
        if (phoneNumber == null) {
            return;
        }

        String formattedPhone;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            formattedPhone = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
        else
            formattedPhone = PhoneNumberUtils.formatNumber(phoneNumber);

        textPhone.setText(formattedPhone);
    }

    /**
     * Each listener logs, reports a side-menu click event with its own action label, then starts
     * its screen from context; the three differ only in the action label and the target activity.
     */
    private void setupMenuListeners() {
        noticeClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.logDebug("side menu notice clicked");
                sendEvent(tracker, "사이드메뉴", "클릭-공지사항");
                Intent intent = new Intent(context, NoticeActivity.class);
                context.startActivity(intent);
            }
        };

        boardingHistoryClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogger.logDebug("side menu boarding history clicked");
                sendEvent(tracker, "사이드메뉴", "클릭-탑승내역");
                Intent intent = new Intent(context, BoardingHistoryActivity.class);
                context.startActivity(intent);
            }
        };
        serviceGuideClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogger.logDebug("side menu service guide clicked");
                sendEvent(tracker, "사이드메뉴", "클릭-이용안내");
                Intent intent = new Intent(context, GuideHomeActivity.class);
                context.startActivity(intent);
            }
        };

        // Listeners are attached through MenuTitleArrow's arrow setter, not through the row's own
        // setOnClickListener.
        menuNotice.setOnclickListenerArrow(noticeClickListener);
        menuBoardingHistory.setOnclickListenerArrow(boardingHistoryClickListener);
        menuServiceGuide.setOnclickListenerArrow(serviceGuideClickListener);
    }

    /**
     * The same drawable serves as placeholder and loaded image, so the header shows it before
     * Glide finishes.
     */
    private void loadTopImage() {
        Glide.with(context)
                .load(R.drawable.side_menu_top_image)
                .placeholder(R.drawable.side_menu_top_image)
                .into(imageTop);
    }

    /**
     * Unlike the menu rows, this handler sends no analytics event before opening the guide screen.
     */
    @OnClick(R.id.btnArrow)
    public void onClickBtnArrow() {
        Intent intent = new Intent(context, SideServiceGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returning false tells NavigationView not to mark the item as selected; navigation goes
     * through the row listeners instead.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }
}
