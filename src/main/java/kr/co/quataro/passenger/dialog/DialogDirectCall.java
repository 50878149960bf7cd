/*
 * Shows a confirmation dialog for calling one taxi directly. A caller fills it through
 * applyCallModel, which copies the taxi, places, driver sequence and extra fee into fields and
 * labels. It then starts a road-info request whose callback stores the fee and expected minutes
 * and writes them as text. The positive button checks that both places are set, rebuilds a
 * ModelDialogDirectCall from the current fields through buildCallModel, hands it to the confirm
 * listener and dismisses. Because fee and timeExpect are written only by that asynchronous
 * callback, confirming before the callback returns sends both as 0.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.dialog.ModelDialogDirectCall;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.tmoney.RequestModelFindRoadInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelFindRoadInfo;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;
import kr.co.quataro.passenger.taxi.search.SearchPlaceView;

public class DialogDirectCall extends BaseDialog {

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_direct_call);
    }

    /**
     * Receives the model built at confirm time; it is called before the dialog dismisses itself.
     */
    public interface DirectCallConfirmListener {
        void onConfirm(ModelDialogDirectCall model);
    }

    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.textNumberTaxi) TextView textNumberTaxi;
    @BindView(R.id.imageTypeTaxi) ImageView imageTypeTaxi;
    @BindView(R.id.textTypeTaxi) TextView textTypeTaxi;
    @BindView(R.id.textDeparture) TextView textDeparture;
    @BindView(R.id.textDestination) TextView textDestination;
    @BindView(R.id.textFeeAndTimeExpect) TextView textFeeAndTimeExpect;
    @BindView(R.id.btnPositive) Button btnPositive;
    @BindView(R.id.btnNegative) Button btnNegative;
    @BindView(R.id.containerBtnCallFee) LinearLayout containerBtnCallFee;

    @BindView(R.id.btnSelectDeparture) Button btnSelectDeparture;
    @BindView(R.id.btnSelectDestination) Button btnSelectDestination;

    @BindView(R.id.textExtraFee) TextView textExtraFee;
    /**
     * Row holding the extra-fee label; applyCallModel hides it when the extra fee is zero or
     * negative.
     */
    @BindView(R.id.linearLayout10) ConstraintLayout mLinearLayout10;

    SearchPlaceView placeSearchLauncher;
    TaxiRequestService roadInfoService;

    TypeTaxi typeTaxi;
    String drvSeq;
    ModelPlace departure = null;
    ModelPlace destination = null;

    /**
     * Fee and expected minutes from the road-info response. Both stay 0 until a successful
     * response arrives, and they keep their old values when a later response is an error or has no
     * body.
     */
    private int fee;
    private int timeExpect;
    int extraFee;

    /**
     * Stores the picked departure and shows its name. The final-selection flag is ignored and no
     * new road-info request is made, so the fee text can still describe the previous route.
     */
    private OnPlaceSelectedListener departureListener = new OnPlaceSelectedListener() {
        @Override
        public void onPlaceSelected(ModelPlace place, boolean isFinalSelection) {
            departure = place;
            textDeparture.setText(place.getName());
        }
    };

    private OnPlaceSelectedListener destinationListener = new OnPlaceSelectedListener() {
        @Override
        public void onPlaceSelected(ModelPlace place, boolean isFinalSelection) {
            destination = place;
            textDestination.setText(place.getName());
        }
    };

    DirectCallConfirmListener confirmListener;

    /**
     * Content must be set before ButterKnife.bind so the bound views exist, and bind must run
     * before init because hideSelectButtons touches those views; a null window only skips the
     * resize mode.
     */
    public DialogDirectCall(Context context, DirectCallConfirmListener confirmListener) {
        super(context);
        this.confirmListener = confirmListener;
        setContentView(R.layout.dialog_direct_call);
        ButterKnife.bind(this);
        init();

        final Window window = getWindow();
        if (window == null) return;

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    private void init() {
        initServices();

        // Both place picker buttons start hidden, so the picker listeners run only if the buttons
        // are made visible again.
        hideSelectButtons();
    }

    private void hideSelectButtons() {
        btnSelectDeparture.setVisibility(View.GONE);
        btnSelectDestination.setVisibility(View.GONE);
    }


    private void initServices() {
        placeSearchLauncher = PlaceSearchManager.getInstance();
        roadInfoService = new TaxiRequestServiceImpl(context);
    }

    /**
     * Appends at most one message, for the first missing place in departure-then-destination
     * order, and returns false. It returns true and leaves the builder untouched when both places
     * are set.
     */
    private boolean validateInput(StringBuilder builder) {
        if (departure == null) {
            builder.append("출발지를 입력해 주세요");
            return false;
        }
        if (destination == null) {
            builder.append("목적지를 입력해 주세요");
            return false;
        }
        return true;
    }

    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        StringBuilder sb = new StringBuilder();
        // On failure the toast shows the single message and the dialog stays open; confirmListener
        // must be non-null past this point.
        if (!validateInput(sb)) {
            Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        ModelDialogDirectCall callModel = buildCallModel();
        confirmListener.onConfirm(callModel);
        dismiss();
    }

    /**
     * The taxi number is read back from its label rather than from a field, and timeExpect is sent
     * as text, for example "0" if the road-info response has not arrived yet.
     */
    public ModelDialogDirectCall buildCallModel() {
        ModelDialogDirectCall callModel = new ModelDialogDirectCall();
        callModel.setNumberTaxi(textNumberTaxi.getText().toString());
        callModel.setTypeTaxi(typeTaxi);
        callModel.setPlaceDeparture(departure);
        callModel.setPlaceDestination(destination);
        callModel.setFee(fee);
        callModel.setTimeExpect(String.valueOf(timeExpect));
        callModel.setExtraFee(extraFee);
        callModel.setDrvSeq(drvSeq);

        return callModel;
    }

    /**
     * The model's taxi type and departure must be non-null because each is dereferenced; the
     * destination may be null (a direct call from home without one). Every call starts a new
     * road-info request.
     */
    public void applyCallModel (ModelDialogDirectCall model) {
        textNumberTaxi.setText(model.getNumberTaxi());

        typeTaxi = model.getTypeTaxi();
        textTypeTaxi.setText(model.getTypeTaxi().toString());
        imageTypeTaxi.setBackgroundResource(model.getTypeTaxi().getDrawableRes());
        departure = model.getPlaceDeparture();
        destination = model.getPlaceDestination();
        textDeparture.setText(model.getPlaceDeparture().getName());
        if (destination != null) textDestination.setText(destination.getName());
        this.drvSeq = model.getDrvSeq();

        this.extraFee = model.getExtraFee();
        // A zero or negative extra fee hides the row. Otherwise the fee is shown with grouping
        // separators, so 1500 becomes "+1,500원" under Locale.KOREA.
        if (extraFee <= 0) {
            mLinearLayout10.setVisibility(View.GONE);
        } else {
            mLinearLayout10.setVisibility(View.VISIBLE);
            textExtraFee.setText(String.format(Locale.KOREA, "+%,d원", extraFee));
        }

        // 출발지와 목적지로 운행정보를 요청한다.(예상요금 등)
        requestRoadInfo();
    }


    /**
     * 출발지, 목적지 정보를 API로 요청한다.
     */
    private void requestRoadInfo() {
        // Without both places no request is sent and the fee label keeps whatever it already
        // shows, as happens when applyCallModel gets no destination.
        if (departure == null || destination == null) return;

        RequestModelFindRoadInfo requestModel = new RequestModelFindRoadInfo();
        // Coordinates are narrowed to float for the request model.
        requestModel.setStart_pos_x((float) departure.getCoord().getX());
        requestModel.setStart_pos_y((float) departure.getCoord().getY());
        requestModel.setEnd_pos_x((float) destination.getCoord().getX());
        requestModel.setEnd_pos_y((float) destination.getCoord().getY());

        roadInfoService.requestFindRoadInfo(requestModel, new ApiCallback<ResponseModelFindRoadInfo>(context) {
            @Override
            public void onResponse(retrofit2.Call<ResponseModelFindRoadInfo> call, Response<ResponseModelFindRoadInfo> response) {
                super.onResponse(call, response);

                // A true result marks an error response. The label then shows a fixed message
                // asking the user to check the places, and fee and timeExpect keep their previous
                // values.
                if (handleErrorResponse(response)) {
                    // 에러가 발생한 경우
                    textFeeAndTimeExpect.setText("예상요금을 조회할 수 없습니다. \n출발지, 목적지를 확인해주세요.");
                    return;
                }

                ResponseModelFindRoadInfo roadInfo = response.body();
                if (roadInfo == null) return;

                fee = roadInfo.getDp_amount();
                timeExpect = roadInfo.getDp_time();

                String textFee = String.format(context.getString(R.string.dialog_direct_call_expect_fee), fee);

                // timeExpect is treated as minutes. For 135, hour is 2 and minute is 135 - 120 =
                // 15, which uses the hours-and-minutes string; for 45, hour is 0 and minute is 45,
                // which uses the minutes-only string.
                long hour   = TimeUnit.MINUTES.toHours(timeExpect);
                long minute = TimeUnit.MINUTES.toMinutes(timeExpect) - TimeUnit.HOURS.toMinutes(hour);

                String textExpectTime;
                if (hour > 0) {
                    textExpectTime = String.format(context.getString(R.string.dialog_direct_call_expect_time_hour), hour, minute);
                } else {
                    textExpectTime = String.format(context.getString(R.string.dialog_direct_call_expect_time_minutes), minute);
                }

                textFeeAndTimeExpect.setText(textFee + "  " + textExpectTime);
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseModelFindRoadInfo> call, Throwable t) {
                // Only the base handling runs, so on a network failure the label and the stored
                // fee stay unchanged.
                super.onFailure(call, t);
            }
        });
    }

    @OnClick(R.id.btnNegative)
    public void onClickBtnNegative(View view) {
        // Delegates to the negativeListener inherited from BaseDialog; this handler does not
        // dismiss the dialog itself.
        negativeListener.onClick(view);
    }

    @OnClick(R.id.btnSelectDeparture)
    public void onClickBtnSelectDeparture(Button btn) {
        // The activity comes from BaseDialog, and the picked place arrives through
        // departureListener.
        placeSearchLauncher.showDeparturePicker(
                getActivity(), departureListener);
    }

    @OnClick(R.id.btnSelectDestination)
    public void onClickBtnSelectDestination(Button btn) {
        placeSearchLauncher.showDestinationPicker(
                getActivity(), destinationListener);
    }
}
