/*
 * Shows a promotion popup. It fetches the promotion list itself and takes the first entry's
 * sequence number, link and image. Any error, empty body, empty list or failed request finishes
 * the activity, and an entry already marked as read also finishes it; otherwise the layout is made
 * visible. Tapping the image opens the link in a viewer, the stop-show button records the sequence
 * number as read and closes, and the close button just closes.
 */
package kr.co.quataro.passenger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.tmoney.RequestModelPromotionList;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPromotionList;

public class NoticePromotionActivity extends BaseActivity
{
    @BindView(R.id.imagePromotion)
    ImageView imagePromotion;

    @BindView(R.id.btnStopShow)
    Button btnStopShow;

    @BindView(R.id.btnClose)
    Button btnClose;

    @BindView(R.id.layoutPromotion)
    ViewGroup layoutPromotion;

    /**
     * Initially read from the "promotion" extra and then replaced by the response's seq. It is the
     * key for both the read check and the read record.
     */
    String promotionSeq;
    /**
     * Set only when the response carries a link; the value is given an http scheme when it lacks
     * one.
     */
    private String linkUrl;
    TaxiRequestService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_promotion);

        ButterKnife.bind(this);

        initTracker();
    }

    @Override
    protected String getScreenName()
    {
        return getString(R.string.ga_screen_promotion);
    }

    /**
     * Reads the extras, creates the API service and sends the request, in that order, since the
     * request needs apiService.
     */
    private void initTracker()
    {
        readIntentExtras();
        initApiService();
        requestPromotion();
    }

    private void readIntentExtras()
    {
        Bundle args = getIntent().getExtras();
        if (args == null)
        {
            return;
        }

        promotionSeq = args.getString("promotion");
    }

    private void initApiService()
    {
        apiService = new TaxiRequestServiceImpl(this);
    }

    /**
     * The same type-M request HomeActivity sends, made again so the popup has the full entry.
     */
    private void requestPromotion()
    {
        RequestModelPromotionList param = new RequestModelPromotionList();
        param.setAuth_key(AppStateManager.getInstance().getAuthKey());
        param.setPromotion_type(RequestModelPromotionList.TypePromotion.M.name());

        apiService.requestPromotionList(param, promotionCallback);
    }

    private ApiCallback<ResponseModelPromotionList> promotionCallback = new ApiCallback<ResponseModelPromotionList>(this)
    {
        @Override public void onResponse(Call<ResponseModelPromotionList> call, Response<ResponseModelPromotionList> response)
        {
            super.onResponse(call, response);
            // Every early exit calls finish, so the screen closes instead of showing the popup
            // layout.
            if (handleErrorResponse(response))
            {
                finish();
                return;
            }

            ResponseModelPromotionList responseModel = response.body();
            if (responseModel == null)
            {
                finish();
                return;
            }

            if (responseModel.getPromotion() == null || responseModel.getPromotion().isEmpty())
            {
                finish();
                return;
            }

            // As in HomeActivity, only the first promotion is used.
            ResponseModelPromotionList.PromotionVO promotionVO = responseModel.getPromotion().get(0);

            promotionSeq = promotionVO.getSeq();

            String linkUrl = promotionVO.getLink_http();
            if (linkUrl != null)
            {
                if (!linkUrl.startsWith("http"))
                {
                    linkUrl = "http://" + linkUrl;
                }

                // The local variable shadows the field, so the field is written through the
                // outer-class reference.
                NoticePromotionActivity.this.linkUrl = linkUrl;
            }

            // The image load is started before showOrFinish decides whether to reveal the layout
            // or close.
            loadImage(promotionVO.getInfo_imageurl());

            showOrFinish();
        }

        @Override public void onFailure(Call<ResponseModelPromotionList> call, Throwable t)
        {
            super.onFailure(call, t);

            finish();
        }
    };

    private boolean shouldShow()
    {
        // The popup is shown when AppPreferences has no read record for the current seq.
        return !AppPreferences.getInstance().isPromotionRead(promotionSeq);
    }

    private void showOrFinish()
    {
        if (shouldShow())
        {
            layoutPromotion.setVisibility(View.VISIBLE);
        }
        else
        {
            finish();
        }
    }

    private void loadImage(String uri)
    {
        Glide.with(this)
            .load(uri)
            .into(imagePromotion);
    }

    @OnClick
    public void onClickPromotion(View vg)
    {
        // Opens linkUrl with ACTION_VIEW; the click is ignored when Uri.parse throws
        // NullPointerException.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri address;
        try
        {
            address = Uri.parse(linkUrl);
        }
        catch (NullPointerException e)
        {
            return;
        }

        intent.setData(address);
        startActivity(intent);
    }

    @Override public void finish()
    {
        super.finish();

        // Disable the transition animation between activities.
        overridePendingTransition(0, 0);
    }

    /**
     * Records the seq as read, so HomeActivity's check no longer launches the popup for that
     * promotion, then closes.
     */
    private void hideForever()
    {
        AppPreferences.getInstance().setPromotionRead(promotionSeq);
        finish();
    }

    @OnClick
    public void onClickBtnStopShow()
    {
        hideForever();
    }

    @OnClick
    public void onClickBtnClose()
    {
        // Closes without recording anything, so the same promotion can open again the next time
        // the home screen checks.
        finish();
    }
}
