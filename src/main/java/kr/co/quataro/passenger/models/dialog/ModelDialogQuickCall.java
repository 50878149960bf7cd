/*
 * Holds the data for a quick-call request that is not tied to one driver: a per-kind taxi
 * selection array, the departure and destination places, fee, extra fee, expected time and memo.
 * It is a plain set of accessors with no logic; callers fill each field and read it back.
 */
package kr.co.quataro.passenger.models.dialog;

import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public class ModelDialogQuickCall extends DataModel {
    private int id;
    /**
     * One flag per selectable taxi kind. setTaxiSelected stores the array by reference and the
     * getter returns that same array, so a caller that edits it after setting also changes this
     * model. The array's length and what each index means come from the caller.
     */
    private boolean[] taxiSelected;
    private ModelPlace placeDeparture;
    private ModelPlace placeDestination;
    private int fee;
    private int extraFee; //추가 요금
    private int valueTaxiSelected;
    private String timeExpect;
    private String memo;

    public boolean[] getTaxiSelected() {
        return taxiSelected;
    }

    public void setTaxiSelected(boolean[] taxiSelected) {
        this.taxiSelected = taxiSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ModelPlace getPlaceDeparture() {
        return placeDeparture;
    }

    public void setPlaceDeparture(ModelPlace placeDeparture) {
        this.placeDeparture = placeDeparture;
    }

    public ModelPlace getPlaceDestination() {
        return placeDestination;
    }

    public void setPlaceDestination(ModelPlace placeDestination) {
        this.placeDestination = placeDestination;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(int extraFee) {
        this.extraFee = extraFee;
    }

    public String getTimeExpect() {
        return timeExpect;
    }

    public void setTimeExpect(String timeExpect) {
        this.timeExpect = timeExpect;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getValueTaxiSelected() {
        return valueTaxiSelected;
    }

    public void setValueTaxiSelected(int valueTaxiSelected) {
        this.valueTaxiSelected = valueTaxiSelected;
    }
}
