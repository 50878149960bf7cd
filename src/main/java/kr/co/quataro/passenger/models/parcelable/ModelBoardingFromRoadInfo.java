/*
 * Bundles a boarding place with the taxi number, taxi type and a date string, and passes them
 * between Android components as a Parcelable. writeToParcel and readFromParcel keep the same
 * four-field order, with the place nested as its own ModelPlace parcel.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBoardingFromRoadInfo implements Parcelable {

    private ModelPlace place;
    private String numberTaxi;
    private String typeTaxi;
    private String date;

    public ModelBoardingFromRoadInfo() {

    }

    public ModelBoardingFromRoadInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public ModelBoardingFromRoadInfo createFromParcel(Parcel in) {
            return new ModelBoardingFromRoadInfo(in);
        }

        public ModelBoardingFromRoadInfo[] newArray(int size) {
            return new ModelBoardingFromRoadInfo[size];
        }
    };

    /**
     * The order is place, numberTaxi, typeTaxi, date. The three strings share a type, so
     * reordering them on one side would not throw but would scramble their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(place, flags);
        dest.writeString(numberTaxi);
        dest.writeString(typeTaxi);
        dest.writeString(date);
    }

    /**
     * A null place written by writeParcelable reads back as null here.
     */
    private void readFromParcel(Parcel in) {
        place = in.readParcelable(ModelPlace.class.getClassLoader());
        numberTaxi = in.readString();
        typeTaxi = in.readString();
        date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ModelPlace getPlace() {
        return place;
    }

    public void setPlace(ModelPlace place) {
        this.place = place;
    }

    public String getNumberTaxi() {
        return numberTaxi;
    }

    public void setNumberTaxi(String numberTaxi) {
        this.numberTaxi = numberTaxi;
    }

    public String getTypeTaxi() {
        return typeTaxi;
    }

    public void setTypeTaxi(String typeTaxi) {
        this.typeTaxi = typeTaxi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
