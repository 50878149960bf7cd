/*
 * Carries a trip's details as a Parcelable: call id, departure and destination places, start, end
 * and driving time strings, taxi number and an extra fee. writeToParcel and readFromParcel walk
 * the same eight fields in the same order, and the two ModelPlace fields nest their own parcel
 * data. Because of this, the two methods have to be changed together, and a new field must go at
 * the same position in both.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelArriveInfo implements Parcelable {

    private String idCall;
    private ModelPlace placeDeparture;
    private ModelPlace placeDestination;
    private String timeStart;
    private String timeEnd;
    private String timeDrive;
    private String numberTaxi;
    private int feeExtra;

    /**
     * Builds an empty instance to be filled through the setters; feeExtra starts at 0 and every
     * reference field starts at null.
     */
    public ModelArriveInfo() {

    }

    /**
     * Called by CREATOR with a parcel positioned at data that writeToParcel produced.
     */
    public ModelArriveInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling; createFromParcel
     * rebuilds one instance and newArray allocates a typed array.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelArriveInfo createFromParcel(Parcel in) {
            return new ModelArriveInfo(in);
        }

        public ModelArriveInfo[] newArray(int size) {
            return new ModelArriveInfo[size];
        }
    };

    /**
     * The write order here is the parcel format. Swapping the two ModelPlace writes would not
     * throw, but it would silently exchange departure and destination on the reading side.
     * writeString and writeParcelable both accept null, which reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idCall);
        dest.writeParcelable(placeDeparture, flags);
        dest.writeParcelable(placeDestination, flags);
        dest.writeString(timeStart);
        dest.writeString(timeEnd);
        dest.writeString(timeDrive);
        dest.writeString(numberTaxi);
        dest.writeInt(feeExtra);
    }

    /**
     * Mirrors writeToParcel step for step; ModelPlace's class loader is passed so the nested
     * places can be instantiated.
     */
    private void readFromParcel(Parcel in) {
        idCall = in.readString();
        placeDeparture = in.readParcelable(ModelPlace.class.getClassLoader());
        placeDestination = in.readParcelable(ModelPlace.class.getClassLoader());
        timeStart = in.readString();
        timeEnd = in.readString();
        timeDrive = in.readString();
        numberTaxi = in.readString();
        feeExtra = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdCall() {
        return idCall;
    }

    public void setIdCall(String idCall) {
        this.idCall = idCall;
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

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTimeDrive() {
        return timeDrive;
    }

    public void setTimeDrive(String timeDrive) {
        this.timeDrive = timeDrive;
    }

    public String getNumberTaxi() {
        return numberTaxi;
    }

    public void setNumberTaxi(String numberTaxi) {
        this.numberTaxi = numberTaxi;
    }

    public int getFeeExtra() {
        return feeExtra;
    }

    public void setFeeExtra(int feeExtra) {
        this.feeExtra = feeExtra;
    }
}
