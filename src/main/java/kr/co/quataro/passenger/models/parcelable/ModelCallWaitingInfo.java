/*
 * Holds a pending taxi call so it can be passed between components as a Parcelable: places, fare,
 * extra fare, expected time, memo and a taxi-selection value, plus the driver sequence and taxi
 * number for direct calls. The two setModel overloads copy these values from the quick-call or
 * direct-call dialog models. Neither overload sets id or idCall, which arrive only through their
 * setters or a parcel. writeToParcel and readFromParcel share an eleven-field order that starts
 * with id rather than following declaration order.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.dialog.ModelDialogDirectCall;
import kr.co.quataro.passenger.models.dialog.ModelDialogQuickCall;

public class ModelCallWaitingInfo extends DataModel implements Parcelable {

    /**
     * In this class, drvSeq is filled only by the direct-call setModel, setDrvSeq or a parcel.
     */
    private String drvSeq;
    private String idCall;
    private int id;
    private String numberTaxi;
    private ModelPlace placeDeparture;
    private ModelPlace placeDestination;
    private int fee;
    private int feeExtra;
    private String timeExpect;
    private String memo;
    private int valueTaxiSelected;

    /**
     * Quick-call copy: drvSeq and numberTaxi keep whatever they held before, so on a fresh
     * instance they stay null. The dialog's getExtraFee value feeds feeExtra.
     */
    public void setModel(ModelDialogQuickCall call) {
        setPlaceDeparture(call.getPlaceDeparture());
        setPlaceDestination(call.getPlaceDestination());
        setFee(call.getFee());
        setFeeExtra(call.getExtraFee());
        setMemo(call.getMemo());
        setTimeExpect(call.getTimeExpect());
        setValueTaxiSelected(call.getValueTaxiSelected());
    }

    /**
     * Direct-call copy: sets the same fields as the quick-call overload plus drvSeq and
     * numberTaxi. id and idCall are still untouched.
     */
    public void setModel(ModelDialogDirectCall call) {
        setDrvSeq(call.getDrvSeq());
        setNumberTaxi(call.getNumberTaxi());
        setPlaceDeparture(call.getPlaceDeparture());
        setPlaceDestination(call.getPlaceDestination());
        setFee(call.getFee());
        setFeeExtra(call.getExtraFee());
        setMemo(call.getMemo());
        setTimeExpect(call.getTimeExpect());
        setValueTaxiSelected(call.getValueTaxiSelected());
    }

    public ModelCallWaitingInfo() {  }

    /**
     * Called by CREATOR; the parcel must hold data written by writeToParcel.
     */
    public ModelCallWaitingInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads id first and then the rest in writeToParcel's sequence. This differs from the field
     * declaration order above, so follow writeToParcel, not the field list, when adding a field.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        numberTaxi = in.readString();
        placeDeparture = in.readParcelable(ModelPlace.class.getClassLoader());
        placeDestination = in.readParcelable(ModelPlace.class.getClassLoader());
        fee = in.readInt();
        feeExtra = in.readInt();
        timeExpect = in.readString();
        memo = in.readString();
        drvSeq = in.readString();
        idCall = in.readString();
        valueTaxiSelected = in.readInt();
    }

    /**
     * Public static CREATOR that Android requires to recreate instances and arrays of this class
     * when unparceling.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelCallWaitingInfo createFromParcel(Parcel in) {
            return new ModelCallWaitingInfo(in);
        }

        public ModelCallWaitingInfo[] newArray(int size) {
            return new ModelCallWaitingInfo[size];
        }
    };

    /**
     * Returns 0 since no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sequence: id, numberTaxi, departure, destination, fee, feeExtra, timeExpect, memo, drvSeq,
     * idCall, valueTaxiSelected. readFromParcel must consume the same types in this exact order.
     * Otherwise the values land in the wrong fields, and two places or two strings swapped on one
     * side would not even throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(numberTaxi);
        dest.writeParcelable(placeDeparture, flags);
        dest.writeParcelable(placeDestination, flags);
        dest.writeInt(fee);
        dest.writeInt(feeExtra);
        dest.writeString(timeExpect);
        dest.writeString(memo);
        dest.writeString(drvSeq);
        dest.writeString(idCall);
        dest.writeInt(valueTaxiSelected);
    }

    public String getDrvSeq() {
        return drvSeq;
    }

    public void setDrvSeq(String drvSeq) {
        this.drvSeq = drvSeq;
    }

    public String getIdCall() {
        return idCall;
    }

    public void setIdCall(String idCall) {
        this.idCall = idCall;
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

    public int getFeeExtra() {
        return feeExtra;
    }

    public void setFeeExtra(int feeExtra) {
        this.feeExtra = feeExtra;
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
