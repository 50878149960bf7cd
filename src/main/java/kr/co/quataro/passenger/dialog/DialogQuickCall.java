/*
 * Shows a quick taxi-call dialog where the user picks a departure and a destination through the
 * place-search pickers, toggles any of four taxi types, and confirms the call. Each accepted place
 * is stored in a field and shown on screen. Once both places are known, requestRoadInfo asks the
 * road-info service for an expected fee and time and writes the answer into the fee and time
 * fields. The four taxi toggles live in taxiSelected and are folded into a 0–15 bitmask in
 * selectedTaxiIndex, which picks the summary label and gates confirmation. loadCallModel can
 * prefill the dialog from an earlier model, and the positive button validates the input, builds a
 * ModelDialogQuickCall snapshot and hands it to the ConfirmListener before dismissing.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.models.dialog.ModelDialogQuickCall;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.tmoney.RequestModelFindRoadInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelFindRoadInfo;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;
import kr.co.quataro.passenger.taxi.search.SearchPlaceView;
import kr.co.quataro.passenger.util.AppUtil;

public class DialogQuickCall extends BaseDialog {

    /**
     * Supplies this dialog's analytics screen name from a string resource.
     */
    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_quick_call);
    }
    /**
     * Place picker taken from PlaceSearchManager in initServices; it reports choices back through
     * departureListener or destinationListener.
     */
    SearchPlaceView placeSearcher;
    /**
     * Road-info client built with this dialog's context; only requestRoadInfo uses it.
     */
    TaxiRequestService roadInfoService;
    /**
     * Receives the finished call model once the positive button passes validation; it is called
     * before the dialog is dismissed.
     */
    public interface ConfirmListener {
        void onCallConfirmed(ModelDialogQuickCall call);
    }

    /**
     * Each taxi type has a layout, an icon and a label view; updateTaxiOption restyles the three
     * together for indexes 0 to 3, in the order private, corp, black, large.
     */
    @BindView(R.id.imageTaxiPrivate) ImageView imageTaxiPrivate;
    @BindView(R.id.imageTaxiCorp) ImageView imageTaxiCorp;
    @BindView(R.id.imageTaxiBlack) ImageView imageTaxiBlack;
    @BindView(R.id.imageTaxiLarge) ImageView imageTaxiLarge;
    @BindView(R.id.layoutTaxiPrivate) View layoutTaxiPrivate;
    @BindView(R.id.layoutTaxiCorp) View layoutTaxiCorp;
    @BindView(R.id.layoutTaxiBlack) View layoutTaxiBlack;
    @BindView(R.id.layoutTaxiLarge) View layoutTaxiLarge;
    @BindView(R.id.textTaxiPrivate) TextView textTaxiPrivate;
    @BindView(R.id.textTaxiCorp) TextView textTaxiCorp;
    @BindView(R.id.textTaxiBlack) TextView textTaxiBlack;
    @BindView(R.id.textTaxiLarge) TextView textTaxiLarge;
    @BindView(R.id.textDestination) TextView textDestination;
    @BindView(R.id.textDeparture) TextView textDeparture;
    /**
     * Shows the expected fee and time once a road-info response arrives, and stays unchanged when
     * a request fails.
     */
    @BindView(R.id.textFeeAndTimeExpect) TextView textFeeAndTimeExpect;
    @BindView(R.id.textSelectedTaxi) TextView textSelectedTaxi;
    @BindView(R.id.containerBtnCallFee) LinearLayout containerBtnCallFee;
    @BindView(R.id.textExtraFee) TextView textExtraFee;

    /**
     * Both stay null until a picker callback or loadCallModel sets them; requestRoadInfo and
     * validateInput treat null as not chosen yet.
     */
    ModelPlace departure = null;
    ModelPlace destination = null;
    /**
     * Last fee and time from a successful road-info response. They start at 0 and keep their
     * previous values if a later request fails or returns no body, so createCallModel sends
     * whatever was last received.
     */
    int fee;
    int timeExpect;
    /**
     * One flag per taxi type, indexed 0 private, 1 corp, 2 black, 3 large; loadCallModel replaces
     * the array with a copy.
     */
    boolean[] taxiSelected = new boolean[]{false,false,false,false};
    /**
     * Bitmask of taxiSelected, refreshed by updateSelectedTaxiText; 0 means no type is selected
     * and blocks confirmation.
     */
    int selectedTaxiIndex = 0;
    /**
     * Nothing in this class changes it except loadCallModel, which also displays it.
     */
    int extraFee;
    ConfirmListener listener;

    /**
     * Accepts a departure only if it differs from the current destination and, outside debug
     * builds, its address passes the area check; a rejected place shows a toast and leaves the
     * previous departure in place.
     */
    private OnPlaceSelectedListener departureListener = new OnPlaceSelectedListener() {
        @Override
        public void onPlaceSelected(ModelPlace place, boolean isClear) {
            if(isSamePlace(place,destination)) {
                AppUtil.showToast(context,"출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
                return;
            }
            if(isOutsideSeoul(place) && !TMoneyTaxiApplication.isDebugBuild()) {
                AppUtil.showToastRes(context, R.string.dialog_area_error, Toast.LENGTH_SHORT);
                return;
            }
            // The field is stored before requestRoadInfo because the request reads the fields, not
            // this argument.
            departure = place;
            textDeparture.setText(place.getName());
            requestRoadInfo();
        }
    };

    /**
     * Runs the same duplicate check as the departure listener but skips the area check, which
     * applies only to departures.
     */
    private OnPlaceSelectedListener destinationListener = new OnPlaceSelectedListener() {
        @Override
        public void onPlaceSelected(ModelPlace place, boolean isClear) {
            if(isSamePlace(place,departure)) {
                AppUtil.showToast(context,"출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
                return;
            }
            destination = place;
            textDestination.setText(place.getName());
            requestRoadInfo();
        }
    };

    /**
     * The layout is inflated and the views bound before initialize, because initTaxiOptions
     * restyles the bound views at once.
     */
    public DialogQuickCall(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;

        setContentView(R.layout.dialog_quick_call);
        ButterKnife.bind(this);
        initialize();
    }

    private void initServices() {
        placeSearcher = PlaceSearchManager.getInstance();
        roadInfoService = new TaxiRequestServiceImpl(context);
    }

    private void initialize() {
        initServices();
        initTaxiOptions();
    }

    private void initTaxiOptions() {
        restoreTaxiOptions(taxiSelected);
    }

    /**
     * Flips one type, restyles its views, then recomputes the mask and the summary label; for
     * example, toggling index 2 while only index 0 is on gives the mask 1 + 4 = 5.
     */
    private void toggleTaxi(int id) {
        taxiSelected[id] = !taxiSelected[id];
        updateTaxiOption(id,taxiSelected[id]);
        updateSelectedTaxiText(taxiSelected);
    }

    /**
     * Index values outside 0–3 match no case and change nothing.
     */
    private void updateTaxiOption(int taxiType, boolean isSelected) {
        switch (taxiType) {
            case 0:
                if (isSelected) {
                    layoutTaxiPrivate.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiPrivate.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiPrivate.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiPrivate.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiPrivate.setBackgroundResource(R.drawable.ic_popup_select_taxi_private_nor);
                    textTaxiPrivate.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType);
                }
                // The font is set after setTextAppearance because applying a text style can
                // replace the typeface, so every state ends with the app's regular font.
                textTaxiPrivate.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 1:
                if (isSelected) {
                    layoutTaxiCorp.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiCorp.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiCorp.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiCorp.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiCorp.setBackgroundResource(R.drawable.ic_popup_select_taxi_corp_nor);
                    textTaxiCorp.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiCorp.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 2:
                if (isSelected) {
                    layoutTaxiBlack.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiBlack.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiBlack.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiBlack.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiBlack.setBackgroundResource(R.drawable.ic_popup_select_taxi_black_nor);
                    textTaxiBlack.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiBlack.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 3:
                if (isSelected) {
                    layoutTaxiLarge.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    // Unlike the other three types, the large taxi uses its own selected icon.
                    imageTaxiLarge.setBackgroundResource(R.drawable.ic_popup_select_taxi_large_sel);
                    textTaxiLarge.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiLarge.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiLarge.setBackgroundResource(R.drawable.ic_popup_select_taxi_large_nor);
                    textTaxiLarge.setTextAppearance(context,R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiLarge.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
        }
    }

    /**
     * The label table is indexed by the 0–15 mask, so it needs an entry for every combination.
     */
    private void updateSelectedTaxiText(boolean[] taxiSelected) {
        selectedTaxiIndex = toBitmask(taxiSelected);
        textSelectedTaxi.setText(DialogSearchTaxiOption.taxiTypeLabels[selectedTaxiIndex]);
    }

    /**
     * Converts boolean array of length 4 to bitmask.
     * @param m boolean array
     * @return integer from 0 to 15
     */
    private int toBitmask(boolean[] m) {
        int accumulator = 0;
        for(int i=0; i<m.length; i++) {
            // Bit i is set when m[i] is true, and the compound assignment narrows the double from
            // Math.pow back to int; for example, {true,false,true,false} gives 1 + 4 = 5.
            accumulator += m[i] ? Math.pow(2,i) : 0;
        }
        return accumulator;
    }

    /**
     * Brings all four type views and the summary label in line with the given flags; it runs at
     * start-up and after a model is loaded.
     */
    private void restoreTaxiOptions(boolean[] taxiSelected) {
        for(int i=0; i<taxiSelected.length; i++) {
            updateTaxiOption(i,taxiSelected[i]);
        }
        updateSelectedTaxiText(taxiSelected);
    }

    /**
     * The flags are copied so later toggles in this dialog do not change the returned model; the
     * places are passed as the same objects, and the time is stored as its decimal string.
     */
    public ModelDialogQuickCall createCallModel() {
        ModelDialogQuickCall call = new ModelDialogQuickCall();
        call.setPlaceDeparture(departure);
        call.setPlaceDestination(destination);
        call.setTaxiSelected(taxiSelected.clone());
        call.setFee(fee);
        call.setTimeExpect(String.valueOf(timeExpect));
        call.setValueTaxiSelected(toBitmask(taxiSelected));
        call.setExtraFee(extraFee);

        return call;
    }

    /**
     * Null places or flags in the model keep the dialog's current values, while extraFee is always
     * overwritten; for example, 3000 is shown as "3,000원" with the Korean grouping separator.
     */
    public void loadCallModel(ModelDialogQuickCall callModel) {
        if(callModel.getPlaceDeparture() != null) {
            departure = callModel.getPlaceDeparture();
            textDeparture.setText(callModel.getPlaceDeparture().getName());
        }
        if(callModel.getPlaceDestination() != null) {
            destination = callModel.getPlaceDestination();
            textDestination.setText(callModel.getPlaceDestination().getName());
        }
        if(callModel.getTaxiSelected() != null) {
            taxiSelected = callModel.getTaxiSelected().clone();
        }

        extraFee = callModel.getExtraFee();
        textExtraFee.setText(String.format(Locale.KOREA,"%,d원",extraFee));
        // The views are refreshed only after taxiSelected is replaced, so they match the loaded
        // flags; the road-info request then runs only if both places are now set.
        restoreTaxiOptions(taxiSelected);
        requestRoadInfo();
    }

    /**
     * 출발지와 목적지 사이의 예상 요금을 요청한다.
     */
    private void requestRoadInfo() {
        // Nothing is sent until both ends are chosen, so the first place picked never triggers a
        // request.
        if(departure == null || destination == null) return;
        com.nhn.android.maps.tiletype.GeoPoint departureCoord = departure.getCoord();
        com.nhn.android.maps.tiletype.GeoPoint destinationCoord = destination.getCoord();
        RequestModelFindRoadInfo infoRequest = new RequestModelFindRoadInfo();
        // The API takes x as longitude and y as latitude, narrowed from the GeoPoint doubles to
        // float.
        infoRequest.setStart_pos_x((float) departureCoord.getLongitude());
        infoRequest.setStart_pos_y((float) departureCoord.getLatitude());
        infoRequest.setEnd_pos_x((float) destinationCoord.getLongitude());
        infoRequest.setEnd_pos_y((float) destinationCoord.getLatitude());

        roadInfoService.requestFindRoadInfo(infoRequest, new ApiCallback<ResponseModelFindRoadInfo>(context) {
            @Override
            public void onResponse(Call<ResponseModelFindRoadInfo> call, Response<ResponseModelFindRoadInfo> response) {
                super.onResponse(call, response);

                // If handleErrorResponse reports an error, the method returns early and the fee
                // and time keep their old values.
                if(handleErrorResponse(response)) return;

                ResponseModelFindRoadInfo model = response.body();
                if(model == null) return;

                fee = model.getDp_amount();
                timeExpect = model.getDp_time();

                // The format string receives the fee as a number and the time as a string.
                textFeeAndTimeExpect.setText(String.format(context.getString(R.string.expect_fee_format),fee,String.valueOf(timeExpect)));
            }

            @Override
            public void onFailure(Call<ResponseModelFindRoadInfo> call, Throwable t) {
                // Failures go to ApiCallback's default handling only; the fee, the time and the
                // text shown stay as they were.
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 입력값이 유효한지 체크한다
     * @param errorMsg 오류 메시지를 담을 버퍼
     * @return true=valid, false=error
     */
    private boolean validateInput(StringBuilder errorMsg) {
        // departure 체크
        if (departure == null) {
            // Checks stop at the first failure, so only one message is appended, tested in the
            // order departure, destination, taxi type.
            errorMsg.append("출발지를 입력해 주세요");
            return false;
        }
        // destination 체크
        if (destination == null) {
            errorMsg.append("목적지를 입력해 주세요");
            return false;
        }
        // taxiSelected 체크
        if (selectedTaxiIndex == 0) {
            // Relies on selectedTaxiIndex being current, which toggleTaxi and restoreTaxiOptions
            // keep up to date.
            errorMsg.append("택시 종류를 선택해 주세요");
            return false;
        }
        return true;
    }

    /**
     * A null on either side counts as different, so a first pick never conflicts; otherwise both
     * coordinates must match exactly, so points even slightly apart count as different places.
     */
    private boolean isSamePlace(ModelPlace place1, ModelPlace place2) {
        if(place1 == null) return false;
        if(place2 == null) return false;
        return place1.getCoord().getLongitude() == place2.getCoord().getLongitude() && place1.getCoord().getLatitude() == place2.getCoord().getLatitude();
    }

    private boolean isOutsideSeoul(ModelPlace place) {
        // A null place counts as outside, so the departure check rejects it in release builds;
        // otherwise the address must begin with the fixed region prefix.
        if(place == null) return true;
        return !place.getAddress().startsWith("서울특별시");
    }

    @OnClick
    public void onClickBtnPositive(View v) {
        // check if input is valid (call model is complete)
        StringBuilder errorMsg = new StringBuilder();
        // On failure the single message from validateInput is toasted and the dialog stays open.
        if (!validateInput(errorMsg)) {
            AppUtil.showToast(context, errorMsg.toString(), Toast.LENGTH_SHORT);
            return;
        }
        // The listener gets the model before dismiss, so it runs while the dialog is still
        // showing.
        ModelDialogQuickCall call = createCallModel();
        listener.onCallConfirmed(call);
        dismiss();
    }

    @OnClick
    public void onClickBtnNegative(View v) {
        // Cancelling is left to the negativeListener inherited from BaseDialog; this method does
        // not dismiss the dialog itself.
        negativeListener.onClick(v);
    }

    @OnClick
    public void onClickLayoutTaxiPrivate() {
        // The indexes passed here match the taxiSelected order and the switch cases in
        // updateTaxiOption.
        toggleTaxi(0);
    }

    @OnClick
    public void onClickLayoutTaxiCorp() {
        toggleTaxi(1);
    }

    @OnClick
    public void onClickLayoutTaxiBlack() {
        toggleTaxi(2);
    }

    @OnClick
    public void onClickLayoutTaxiLarge() {
        toggleTaxi(3);
    }

    @OnClick
    public void onClickBtnSelectDeparture(Button btn) {
        // The picker reports back through departureListener, which validates the place before
        // storing it.
        placeSearcher.showDeparturePicker(getActivity(),departureListener);
    }

    @OnClick
    public void onClickBtnSelectDestination(Button btn) {
        placeSearcher.showDestinationPicker(getActivity(), destinationListener);
    }
}
