/*
 * Holds the data for one direct-call request to a specific taxi. It combines the chosen driver and
 * car, copied from a list item by setModel, with the trip itself: departure and destination
 * places, fee, extra fee, expected time and memo. Every field is a plain value with its own
 * accessor. setModel fills only the driver-side fields, so the caller must set the trip fields
 * separately before the model is complete.
 */
package kr.co.quataro.passenger.models.dialog;

import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.listitem.DirectCallListItem;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public class ModelDialogDirectCall extends DataModel {
    /**
     * Driver sequence key, carried over unchanged from the list item's drvSeq.
     */
    private String drvSeq;
    private int id;
    private String numberTaxi;
    private TypeTaxi typeTaxi;
    private float score; //별점
    private String scoreString; //별점 텍스트
    /**
     * Departure and destination are kept as the ModelPlace references given to the setters, so
     * later changes to those objects show through here.
     */
    private ModelPlace placeDeparture;
    private ModelPlace placeDestination;
    private int fee;
    private int extraFee; //추가 요금
    private int valueTaxiSelected;
    private String timeExpect;
    private String memo;

    /**
     * Copies car number, taxi type, score, score text and driver sequence from the chosen list
     * entry. Places, fees, time, memo, id and valueTaxiSelected keep whatever they held before. A
     * null model throws NullPointerException on the first getter.
     */
    public void setModel(DirectCallListItem model) {
        setNumberTaxi(model.getNumberCar());
        setTypeTaxi(model.getType());
        setScore(model.getScore());
        setScoreString(model.getScoreString());
        setDrvSeq(model.getDrvSeq());
    }

    public String getDrvSeq() {
        return drvSeq;
    }

    public void setDrvSeq(String drvSeq) {
        this.drvSeq = drvSeq;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumberTaxi() {
        return numberTaxi;
    }

    public void setNumberTaxi(String numberTaxi) {
        this.numberTaxi = numberTaxi;
    }

    public TypeTaxi getTypeTaxi() {
        return typeTaxi;
    }

    public void setTypeTaxi(TypeTaxi typeTaxi) {
        this.typeTaxi = typeTaxi;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScoreString(String scoreString) {
        this.scoreString = scoreString;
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
