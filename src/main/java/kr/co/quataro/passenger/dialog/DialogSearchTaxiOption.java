/*
 * Lets the user pick any mix of four taxi kinds and one of four search distances, then hands the
 * choice to an OptionSelectedListener. Each taxi tap flips one flag in taxiSelected, repaints that
 * tile and turns the four flags into a bitmask that indexes taxiTypeLabels for the summary text.
 * Each distance tap stores a TypeDistance and highlights its button. buildOption snapshots this
 * state into a ModelDialogSearchTaxiOption, and applyOption loads one back in. The confirm button
 * will not close the dialog until at least one taxi kind is chosen.
 */
package kr.co.quataro.passenger.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.dialog.ModelDialogSearchTaxiOption;

public class DialogSearchTaxiOption extends BaseDialog {
    /**
     * There are sixteen labels, one per combination of the four flags. The index is the bitmask
     * with bit 0 private, bit 1 corp, bit 2 black and bit 3 large, so entry 0 means no flag is set
     * and entry 15 means all four are.
     */
    public static final String taxiTypeLabels[] = new String[]{
            "선택 안함",
            "개인",
            "법인",
            "개인, 법인",
            "모범",
            "개인, 모범",
            "법인, 모범",
            "개인, 법인, 모범",
            "대형",
            "개인, 대형",
            "법인, 대형",
            "개인, 법인, 대형",
            "모범, 대형",
            "개인, 모범, 대형",
            "법인, 모범, 대형",
            "전체"
    };

    @BindView(R.id.layoutTaxiPrivate) View layoutTaxiPrivate;
    @BindView(R.id.imageTaxiPrivate) ImageView imageTaxiPrivate;
    @BindView(R.id.textTaxiPrivate) TextView textTaxiPrivate;
    @BindView(R.id.layoutTaxiCorp) View layoutTaxiCorp;
    @BindView(R.id.imageTaxiCorp) ImageView imageTaxiCorp;
    @BindView(R.id.textTaxiCorp) TextView textTaxiCorp;
    @BindView(R.id.layoutTaxiBlack) View layoutTaxiBlack;
    @BindView(R.id.imageTaxiBlack) ImageView imageTaxiBlack;
    @BindView(R.id.textTaxiBlack) TextView textTaxiBlack;
    @BindView(R.id.layoutTaxiLarge) View layoutTaxiLarge;
    @BindView(R.id.imageTaxiLarge) ImageView imageTaxiLarge;
    @BindView(R.id.textTaxiLarge) TextView textTaxiLarge;
    @BindView(R.id.textSelectedTaxi) TextView textSelectedTaxi;
    @BindView(R.id.textDistance) TextView textDistance;
    /**
     * The buttons are bound in the order 1 to 4, so list position i is the index that
     * selectDistance receives.
     */
    @BindViews({R.id.btnDistance1, R.id.btnDistance2, R.id.btnDistance3, R.id.btnDistance4}) List<Button> listBtnDistance;

    /**
     * Flag i is on when tile i is chosen (0 private, 1 corp, 2 black, 3 large). All flags start
     * off, so the dialog opens with nothing chosen.
     */
    private boolean[] taxiSelected = new boolean[]{false, false, false, false};
    /**
     * Cached by updateSelectedText. A value of 0 makes validateSelection block confirmation.
     */
    int selectedTaxiIndex = 0;   // 0 ~ 15

    /**
     * Stays Distance1 until a distance button or applyOption changes it.
     */
    TypeDistance distance = TypeDistance.Distance1;

    DialogSearchTaxiOption.OptionSelectedListener listener;

    @Override
    protected String getScreenName() {
        return context.getString(R.string.ga_dialog_search_option);
    }

    public DialogSearchTaxiOption(Context context, DialogSearchTaxiOption.OptionSelectedListener listener) {
        super(context);

        this.listener = listener;
        setContentView(R.layout.dialog_search_taxi_option);
        // Binding must come before selectDistance and the loop below, because both use
        // listBtnDistance.
        ButterKnife.bind(this);

        selectDistance(distance.getIndex());
        // Every TypeDistance index must lie within the four bound buttons, or get throws
        // IndexOutOfBoundsException.
        for (TypeDistance d : TypeDistance.values()) {
            listBtnDistance.get(d.getIndex()).setText(d.getValueString());
        }

        // With every flag still false, this paints all four tiles unselected and sets the summary
        // to entry 0.
        restoreTaxiSelection(taxiSelected);
    }

    /**
     * Only the toggled tile is repainted, but the summary is recomputed from every flag because
     * the label depends on the whole combination.
     */
    private void toggleTaxi(int index) {
        taxiSelected[index] = !taxiSelected[index];
        updateTaxiView(index, taxiSelected[index]);
        updateSelectedText(taxiSelected);
    }

    /**
     * Indices 0 to 3 map to the private, corp, black and large tiles, and any other index changes
     * nothing. Only the large tile has its own selected icon; the other three share one.
     */
    private void updateTaxiView(int index, boolean selected) {
        switch (index) {
            case 0:
                if (selected) {
                    layoutTaxiPrivate.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiPrivate.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiPrivate.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiPrivate.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiPrivate.setBackgroundResource(R.drawable.ic_popup_select_taxi_private_nor);
                    textTaxiPrivate.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType);
                }
                // Set after setTextAppearance so the style switch does not leave the label in a
                // different typeface.
                textTaxiPrivate.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 1:
                if (selected) {
                    layoutTaxiCorp.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiCorp.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiCorp.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiCorp.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiCorp.setBackgroundResource(R.drawable.ic_popup_select_taxi_corp_nor);
                    textTaxiCorp.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiCorp.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 2:
                if (selected) {
                    layoutTaxiBlack.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiBlack.setBackgroundResource(R.drawable.ic_popup_select_taxi_sel);
                    textTaxiBlack.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiBlack.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiBlack.setBackgroundResource(R.drawable.ic_popup_select_taxi_black_nor);
                    textTaxiBlack.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiBlack.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
            case 3:
                if (selected) {
                    layoutTaxiLarge.setBackgroundResource(R.drawable.btn_popup_select_taxi_sel);
                    imageTaxiLarge.setBackgroundResource(R.drawable.ic_popup_select_taxi_large_sel);
                    textTaxiLarge.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType_Selected);
                } else {
                    layoutTaxiLarge.setBackgroundResource(R.drawable.btn_popup_select_taxi);
                    imageTaxiLarge.setBackgroundResource(R.drawable.ic_popup_select_taxi_large_nor);
                    textTaxiLarge.setTextAppearance(context, R.style.dialogSearchOptionTextTaxiType);
                }
                textTaxiLarge.setTypeface(TMoneyTaxiApplication.getFontRegular());
                break;
        }
    }

    // The selection flags form a bitmask that indexes taxiTypeLabels.
    private void updateSelectedText(boolean[] taxiSelected) {
        // Flag i adds 2^i. For example, private and large chosen gives 1 + 8 = 9, and corp alone
        // gives 2. Math.pow returns a double, which is exact for these small powers before the int
        // cast.
        int index = 0;
        for (int i = 0; i < taxiSelected.length; i++) {
            index += (taxiSelected[i] ? (int) Math.pow(2, i) : 0);
        }
        // Stored so validateSelection can check for an empty choice without recounting the flags.
        this.selectedTaxiIndex = index;
        textSelectedTaxi.setText(taxiTypeLabels[index]);
    }

    /**
     * Repaints every tile from the given flags, then refreshes the summary. Used by the
     * constructor and by applyOption.
     */
    private void restoreTaxiSelection(boolean[] taxiSelected) {
        for (int i = 0; i < taxiSelected.length; i++) {
            updateTaxiView(i, taxiSelected[i]);
        }
        updateSelectedText(taxiSelected);
    }

    /**
     * All four buttons are reset to the normal look first so the previously highlighted one is
     * cleared, then only the button at index is highlighted.
     */
    private void selectDistance(int index) {

        for (int i=0; i < listBtnDistance.size(); i++) {
            listBtnDistance.get(i).setBackgroundResource(R.drawable.bg_popup_option_distance_normal);
            listBtnDistance.get(i).setTextColor(context.getResources().getColor(R.color.distancePanelTextColor));
        }

        listBtnDistance.get(index).setBackgroundResource(R.drawable.bg_popup_option_distance_selected);
        listBtnDistance.get(index).setTextColor(context.getResources().getColor(R.color.distancePanelTextColorSelected));
    }

    /**
     * The summary text is read back from the label view. The flags are cloned so later taps in
     * this dialog, which flip taxiSelected in place, do not alter the returned option.
     */
    public ModelDialogSearchTaxiOption buildOption() {
        ModelDialogSearchTaxiOption option = new ModelDialogSearchTaxiOption();
        option.setId(1);
        option.setTaxiSelectedString(textSelectedTaxi.getText().toString());
        option.setTaxiSelected(taxiSelected.clone());
        option.setTypeDistance(distance);
        return option;
    }

    public void applyOption(ModelDialogSearchTaxiOption option) {
        // Whatever array getTaxiSelected returns becomes the one later taps flip in place. The
        // restore call then repaints the tiles and the summary from it.
        taxiSelected = option.getTaxiSelected();
        restoreTaxiSelection(taxiSelected);

        distance = option.getTypeDistance();
        // Unlike the constructor, this also fills the distance caption from the format string.
        textDistance.setText(String.format(context.getString(R.string.dialog_taxi_select_within), distance.getValueString()));
        selectDistance(distance.getIndex());

        DebugLogger.logDebugWithTag("typeDistance ", distance.getValueString());
    }

    /**
     * Judges the choice by the cached bitmask. When no flag is set it appends the user-facing
     * message to sb and returns false.
     */
    private boolean validateSelection(StringBuilder sb) {
        if (selectedTaxiIndex == 0) {
            sb.append("택시 종류를 선택해 주세요");
            return false;
        }

        return true;
    }

    /**
     * An invalid choice shows a short toast and leaves the dialog open. Otherwise the listener
     * receives a fresh option before the dialog dismisses.
     */
    @OnClick(R.id.btnPositive)
    public void onClickBtnPositive(View view) {
        StringBuilder sb = new StringBuilder();
        if (!validateSelection(sb)) {
            AppUtil.showToast(context, sb.toString(), Toast.LENGTH_SHORT);
            return;
        }

        ModelDialogSearchTaxiOption option = buildOption();
        listener.onOptionSelected(option);
        dismiss();
    }


    @OnClick(R.id.btnNegative)
    public void onClickBtnNegative(View view) {
        // Defers entirely to the base dialog's negative listener; this method does not dismiss on
        // its own.
        negativeListener.onClick(view);
    }

    /**
     * Each tile handler passes the flag index that updateTaxiView maps back to the same tile.
     */
    @OnClick(R.id.layoutTaxiPrivate)
    public void onClickLayoutTaxiPrivate() {
        toggleTaxi(0);
    }

    @OnClick(R.id.layoutTaxiCorp)
    public void onClickLayoutTaxiCorp() {
        toggleTaxi(1);
    }

    @OnClick(R.id.layoutTaxiBlack)
    public void onClickLayoutTaxiBlack() {
        toggleTaxi(2);
    }

    @OnClick(R.id.layoutTaxiLarge)
    public void onClickLayoutTaxiLarge() {
        toggleTaxi(3);
    }

    /**
     * Each distance handler stores its TypeDistance, writes the caption with that distance's value
     * string, and moves the highlight to the matching button.
     */
    @OnClick(R.id.btnDistance1)
    public void onClickBtnDistance1(Button view) {
        distance = TypeDistance.Distance1;
        textDistance.setText(String.format(context.getString(R.string.dialog_taxi_select_within), distance.getValueString()));
        selectDistance(distance.getIndex());
    }

    @OnClick(R.id.btnDistance2)
    public void onClickBtnDistance2(Button view) {
        distance = TypeDistance.Distance2;
        textDistance.setText(String.format(context.getString(R.string.dialog_taxi_select_within), distance.getValueString()));
        selectDistance(distance.getIndex());
    }

    @OnClick(R.id.btnDistance3)
    public void onClickBtnDistance3(Button view) {
        distance = TypeDistance.Distance3;
        textDistance.setText(String.format(context.getString(R.string.dialog_taxi_select_within), distance.getValueString()));
        selectDistance(distance.getIndex());
    }

    @OnClick(R.id.btnDistance4)
    public void onClickBtnDistance4(Button view) {
        distance = TypeDistance.Distance4;
        textDistance.setText(String.format(context.getString(R.string.dialog_taxi_select_within), distance.getValueString()));
        selectDistance(distance.getIndex());
    }

    /**
     * Called with the confirmed option only after validation passes, and just before the dialog
     * dismisses.
     */
    public interface OptionSelectedListener {
        void onOptionSelected(ModelDialogSearchTaxiOption option);
    }
}
