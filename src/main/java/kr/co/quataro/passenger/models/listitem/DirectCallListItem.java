/*
 * Represents one nearby taxi in the direct-call list: type, car number, distance, rating, and map
 * position with heading. setModel fills it from a search-result entry.
 * ModelDialogDirectCall.setModel later copies the picked item into the dialog model field by
 * field.
 */
package kr.co.quataro.passenger.models.listitem;

import kr.co.quataro.passenger.dialog.DialogRating;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelSearchTaxi;

public class DirectCallListItem extends ListItem {
    private TypeTaxi type; //택시타입
    private String numberCar; //차량 번호
    private int distance; //현재 위치로부터 거리
    private float score; //별점
    private String scoreString; //별점 텍스트
    private String drvSeq; //택시기사 Seq
    private int angle; //각도
    private double pos_x; //경도
    private double pos_y; //위도

    public void setModel(ResponseModelSearchTaxi.TaxiVO model) {
        setDrvSeq(model.getDrvseq());
        // The type comes from both the taxi type and the belong type through TypeTaxi.getType.
        setType(TypeTaxi.getType(model.getTaxi_type(), model.getBelong_type()));
        setDistance(model.getDistance());
        setNumberCar(model.getCar_number());
        setScore(model.getRating());
        // This must run after setScore, because it indexes by the score field just set. The cast
        // truncates, so a rating of 4.7 picks entry 4. A rating outside the array's bounds throws
        // ArrayIndexOutOfBoundsException.
        setScoreString(DialogRating.scoreTexts[(int) score]);
        setPos_x(model.getPos_x());
        setPos_y(model.getPos_y());
        setAngle(model.getAngle());
    }

    public String getDrvSeq() {
        return drvSeq;
    }

    public void setDrvSeq(String drvSeq) {
        this.drvSeq = drvSeq;
    }

    public double getPos_x() {
        return pos_x;
    }

    public void setPos_x(double pos_x) {
        this.pos_x = pos_x;
    }

    public double getPos_y() {
        return pos_y;
    }

    public void setPos_y(double pos_y) {
        this.pos_y = pos_y;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Starts with score 3 and fixed score text. Distance, position and angle stay zero, and the
     * driver key stays null.
     */
    public DirectCallListItem(TypeTaxi type, String numberCar) {
        this.numberCar = numberCar;
        this.type = type;
        this.score = 3f;
        this.scoreString = "보통이예요";
    }

    /**
     * Fills a fixed type, car number, distance and score. drvSeq stays null and the position stays
     * zero.
     */
    public DirectCallListItem() {
        type = TypeTaxi.Private;
        numberCar = "서울12바5876";
        distance = 10;
        this.score = 3f;
        this.scoreString = "보통이예요";
    }

    public TypeTaxi getType() {
        return type;
    }

    public void setType(TypeTaxi type) {
        this.type = type;
    }

    public String getNumberCar() {
        return numberCar;
    }

    public void setNumberCar(String numberCar) {
        this.numberCar = numberCar;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getScoreString() {
        return scoreString;
    }

    public void setScoreString(String scoreString) {
        this.scoreString = scoreString;
    }
}
