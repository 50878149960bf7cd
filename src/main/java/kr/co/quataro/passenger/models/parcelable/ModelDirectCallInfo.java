/*
 * Carries just a departure and a destination ModelPlace between Android components as a
 * Parcelable, written and read in that order.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelDirectCallInfo implements Parcelable {

    private ModelPlace placeDeparture;
    private ModelPlace placeDestination;

    /**
     * Creates an instance whose two places start as null and are set through the setters.
     */
    public ModelDirectCallInfo() {

    }

    public ModelDirectCallInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Departure is read before destination, matching writeToParcel. Both are ModelPlace, so
     * swapping one side would not fail; it would exchange the two places.
     */
    private void readFromParcel(Parcel in) {
        placeDeparture = in.readParcelable(ModelPlace.class.getClassLoader());
        placeDestination = in.readParcelable(ModelPlace.class.getClassLoader());
    }

    /**
     * CREATOR is the public static field Android uses to rebuild instances and arrays of this
     * class.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelDirectCallInfo createFromParcel(Parcel in) {
            return new ModelDirectCallInfo(in);
        }

        public ModelDirectCallInfo[] newArray(int size) {
            return new ModelDirectCallInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(placeDeparture, flags);
        dest.writeParcelable(placeDestination, flags);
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
}
