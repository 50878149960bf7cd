/*
 * Carries the data behind a safety message about a ride: taxi number and type, a score and its
 * display text, the current place, and span, start, end and get-off time strings. As a Parcelable,
 * its constructor reads the nine fields straight from the parcel in the order writeToParcel writes
 * them. The current place is nested as a ModelPlace.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelSafetyMessageInfo implements Parcelable {

    private String numberTaxi;
    private String typeTaxi;
    /**
     * The score is a String here, unlike the float score in ModelMoveToDestinationInfo, so moving
     * a value between the two models needs a conversion.
     */
    private String score;
    private String scoreString;
    private ModelPlace placeCurrent;
    private String timeSpan;
    private String timeStart;
    private String timeEnd;
    private String timeGetOff;


    public ModelSafetyMessageInfo() {

    }

    /**
     * Reads inline rather than through a readFromParcel helper: eight strings and one parcelable,
     * in writeToParcel's order. Since eight values are strings, a reordering on either side would
     * not throw but would put text into the wrong fields.
     */
    public ModelSafetyMessageInfo(Parcel in) {
        numberTaxi = in.readString();
        typeTaxi = in.readString();
        score = in.readString();
        scoreString = in.readString();
        // placeCurrent comes back null if null was written.
        placeCurrent = in.readParcelable(ModelPlace.class.getClassLoader());
        timeSpan = in.readString();
        timeStart = in.readString();
        timeEnd = in.readString();
        timeGetOff = in.readString();
    }

    /**
     * Public static CREATOR that Android requires for unparceling this class and its arrays.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelSafetyMessageInfo createFromParcel(Parcel in) {
            return new ModelSafetyMessageInfo(in);
        }

        public ModelSafetyMessageInfo[] newArray(int size) {
            return new ModelSafetyMessageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the constructor: numberTaxi, typeTaxi, score, scoreString,
     * placeCurrent, timeSpan, timeStart, timeEnd, timeGetOff.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numberTaxi);
        dest.writeString(typeTaxi);
        dest.writeString(score);
        dest.writeString(scoreString);
        dest.writeParcelable(placeCurrent, flags);
        dest.writeString(timeSpan);
        dest.writeString(timeStart);
        dest.writeString(timeEnd);
        dest.writeString(timeGetOff);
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScoreString(String scoreString) {
        this.scoreString = scoreString;
    }

    public ModelPlace getPlaceCurrent() {
        return placeCurrent;
    }

    public void setPlaceCurrent(ModelPlace placeCurrent) {
        this.placeCurrent = placeCurrent;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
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

    public String getTimeGetOff() {
        return timeGetOff;
    }

    public void setTimeGetOff(String timeGetOff) {
        this.timeGetOff = timeGetOff;
    }
}
