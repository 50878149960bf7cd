/*
 * Holds one taxi-dispatch waiting record and lets Android pass it between components as a Parcel.
 * The record covers the call id, wait time, taxi type, score, taxi and phone numbers, departure
 * and destination places, fees, expected time, memo, drvseq, heading and driver position.
 * writeToParcel flattens the fields in a fixed sequence. The Parcel constructor reads them back in
 * that same sequence through readFromParcel. CREATOR is the hook the framework uses to rebuild
 * instances, and outside parceling the object is a plain bean used through its getters and
 * setters.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.nhn.android.maps.tiletype.GeoPoint;

/**
 * 택시 배차 대기 정보 모델 객체
 */
public class ModelTaxiWaitingInfo implements Parcelable {
    private String idCall;              // 콜 아이디
    private String timeWait;            // 대기 시간
    private String typeTaxi;            // 택시 타입
    private float score;                // 택시 평점
    private String scoreString;         // 택시 평점 문자열
    private String numberTaxi;          // 택시 넘버 - 차량 번호
    private String numberPhone;         // 전화번호
    private ModelPlace placeDeparture;      // 출발지 장소 객체
    private ModelPlace placeDestination;    // 도착지 장소 객체
    private int fee;                      // 예상 요금
    private String timeExpect;          // 도착 예정 시간
    private int feeExtra;                 // 추가 요금
    private String memo;                // 메모
    private String drvseq;              // 드라이버 시퀀스
    private int angle;                  // 드라이버 각도
    private GeoPoint positionDriver;         // 드라이버 위치 좌표

    /**
     * Leaves every String and object field null and every number at zero until the setters fill
     * them.
     */
    public ModelTaxiWaitingInfo() {
        super();
    }

    /**
     * Used by CREATOR; the parcel must be positioned at data that writeToParcel produced for this
     * type, because reading starts at once.
     */
    public ModelTaxiWaitingInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order: memo follows timeExpect and feeExtra comes last. A new field must be
     * added at the same position in both methods, or every later value is read from the wrong
     * slot.
     */
    private void readFromParcel(Parcel in) {
        this.idCall = in.readString();
        this.timeWait = in.readString();
        this.typeTaxi = in.readString();
        this.score = in.readFloat();
        this.scoreString = in.readString();
        this.numberTaxi = in.readString();
        this.numberPhone = in.readString();
        // Each place is read with ModelPlace's class loader so the nested Parcelable type can be
        // found and instantiated.
        this.placeDeparture = in.readParcelable(ModelPlace.class.getClassLoader());
        this.placeDestination = in.readParcelable(ModelPlace.class.getClassLoader());
        this.fee = in.readInt();
        this.timeExpect = in.readString();
        this.memo = in.readString();
        this.drvseq = in.readString();
        this.angle = in.readInt();
        // Read with GeoPoint's class loader, which must match the type written for positionDriver.
        this.positionDriver = in.readParcelable(GeoPoint.class.getClassLoader());
        // Read last because writeToParcel writes it last, after the driver position.
        this.feeExtra = in.readInt();
    }

    /**
     * Zero means the contents carry no file descriptors that need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are handed on unchanged to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idCall);
        dest.writeString(this.timeWait);
        dest.writeString(this.typeTaxi);
        dest.writeFloat(this.score);
        dest.writeString(this.scoreString);
        dest.writeString(this.numberTaxi);
        dest.writeString(this.numberPhone);
        // A null place is written as a null marker and comes back as null when read.
        dest.writeParcelable(this.placeDeparture, flags);
        dest.writeParcelable(this.placeDestination, flags);
        dest.writeInt(this.fee);
        dest.writeString(this.timeExpect);
        dest.writeString(this.memo);
        dest.writeString(this.drvseq);
        dest.writeInt(this.angle);
        dest.writeParcelable(this.positionDriver, flags);
        dest.writeInt(this.feeExtra);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild objects from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ModelTaxiWaitingInfo createFromParcel(Parcel source) {
            return new ModelTaxiWaitingInfo(source);
        }

        @Override
        public ModelTaxiWaitingInfo[] newArray(int size) {
            return new ModelTaxiWaitingInfo[size];
        }
    };

    public String getIdCall() {
        return idCall;
    }

    public void setIdCall(String idCall) {
        this.idCall = idCall;
    }

    public String getTimeWait() {
        return timeWait;
    }

    public void setTimeWait(String timeWait) {
        this.timeWait = timeWait;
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

    public String getNumberPhone() {
        return numberPhone;
    }

    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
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

    public String getTimeExpect() {
        return timeExpect;
    }

    public void setTimeExpect(String timeExpect) {
        this.timeExpect = timeExpect;
    }

    public int getFeeExtra() {
        return feeExtra;
    }

    public void setFeeExtra(int feeExtra) {
        this.feeExtra = feeExtra;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDrvseq() {
        return drvseq;
    }

    public void setDrvseq(String drvseq) {
        this.drvseq = drvseq;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public GeoPoint getPositionDriver() {
        return positionDriver;
    }

    public void setPositionDriver(GeoPoint positionDriver) {
        this.positionDriver = positionDriver;
    }
}
