/*
 * Holds what is tracked while a taxi heads to the destination: call id, taxi type and number, and
 * a float rating with its display text. It also holds the departure and destination places, the
 * driver's GeoPoint position and angle, the driver sequence and a phone number. writeToParcel and
 * readFromParcel walk these eleven fields in one shared order, nesting the two places and the
 * position as parcelables. The fields are package-private, so classes in this package can touch
 * them without the accessors.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.nhn.android.maps.tiletype.GeoPoint;

public class ModelMoveToDestinationInfo implements Parcelable {

    String idCall;
    String typeTaxi;
    float score; // 별점
    String scoreString; // 별점 보여지는 text
    String numberTaxi; // 차량번호
    ModelPlace placeDestination; // 목적지
    ModelPlace placeDeparture; // 출발지
    /**
     * Written with writeParcelable, so GeoPoint has to be a Parcelable for this class to compile;
     * a null position parcels as null.
     */
    GeoPoint positionDriver; // 기사 현재 위치
    int angle; // 기사 현재 각도
    String drvseq; // 운전자 id
    String phonenumber; //운전자 핸드폰 번호

    public ModelMoveToDestinationInfo() {

    }

    /**
     * Called by CREATOR with a parcel produced by writeToParcel.
     */
    public ModelMoveToDestinationInfo(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Departure is read before destination even though the fields are declared the other way
     * round; the order follows writeToParcel. Because both are ModelPlace, a mismatch would
     * silently swap them instead of failing.
     */
    private void readFromParcel(Parcel in) {
        idCall = in.readString();
        typeTaxi = in.readString();
        // readFloat pairs with writeFloat, so the rating keeps its fractional part; scoreString is
        // parcelled separately as the text shown for it.
        score = in.readFloat();
        scoreString = in.readString();
        numberTaxi = in.readString();
        placeDeparture = in.readParcelable(ModelPlace.class.getClassLoader());
        placeDestination = in.readParcelable(ModelPlace.class.getClassLoader());
        // Read with GeoPoint's class loader because it was written with writeParcelable. A null
        // positionDriver stays null.
        positionDriver = in.readParcelable(GeoPoint.class.getClassLoader());
        angle = in.readInt();
        drvseq = in.readString();
        phonenumber = in.readString();
    }

    /**
     * Public static CREATOR Android uses to recreate instances and arrays when unparceling.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelMoveToDestinationInfo createFromParcel(Parcel in) {
            return new ModelMoveToDestinationInfo(in);
        }

        public ModelMoveToDestinationInfo[] newArray(int size) {
            return new ModelMoveToDestinationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order: idCall, typeTaxi, score, scoreString, numberTaxi, departure, destination,
     * positionDriver, angle, drvseq, phonenumber. readFromParcel must keep exactly this sequence
     * and these types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idCall);
        dest.writeString(typeTaxi);
        dest.writeFloat(score);
        dest.writeString(scoreString);
        dest.writeString(numberTaxi);
        dest.writeParcelable(placeDeparture, flags);
        dest.writeParcelable(placeDestination, flags);
        dest.writeParcelable(positionDriver, flags);
        dest.writeInt(angle);
        dest.writeString(drvseq);
        dest.writeString(phonenumber);
    }

    public String getIdCall() {
        return idCall;
    }

    public void setIdCall(String idCall) {
        this.idCall = idCall;
    }

    public String getTypeTaxi() {
        return typeTaxi;
    }

    public void setTypeTaxi(String typeTaxi) {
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

    public GeoPoint getPositionDriver() {
        return positionDriver;
    }

    public void setPositionDriver(GeoPoint positionDriver) {
        this.positionDriver = positionDriver;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getDrvseq() { return drvseq; }

    public void setDrvseq(String drvseq) { this.drvseq = drvseq; }

    /**
     * The accessor is named getPhoneNumber while the field is phonenumber; both this getter and
     * setPhoneNumber read and write that field.
     */
    public String getPhoneNumber() { return phonenumber; }

    public void setPhoneNumber(String phonenumber) { this.phonenumber = phonenumber; }
}
