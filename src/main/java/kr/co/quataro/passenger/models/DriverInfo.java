/*
 * Holds the details of an assigned driver: identity, contact numbers, rating, vehicle, position,
 * heading and arrival estimate, plus call-centre fields for phone calls. Each field is private and
 * is read or written only through a matching getter and setter that do no checks, conversion or
 * copying. Object fields stay null and numeric fields stay 0 until a setter is called. Apart from
 * the inherited DataModel part, the only typed link to other models is the TypeTaxi value; every
 * other code, such as belongType and sex, is kept as a raw string.
 */
package kr.co.quataro.passenger.models;

/**
 * 담당 기사의 정보를 담고 있는 데이터 모델
 */
public class DriverInfo extends DataModel {

    /**
     * 드라이버의 일련번호
     */
    private String drvSeq;

    /**
     * 드라이버의 이름
     */
    private String drvName;

    /**
     * 드라이버 사진 url
     */
    private String drvImage;

    /**
     * 드라이버의 소속 회사
     */
    private String belongTaxiCompany;

    /**
     * 드라이버의 전화번호
     */
    private String phoneNumber;

    /**
     * 평점
     */
    private float rating;

    /**
     * 환영 멘트
     */
    private String welcomeNote;

    /**
     * 차량 번호
     */
    private String carNumber;

    /**
     * 운전자 자격증 번호
     */
    private String licNumber;

    // 배차 호출시 위도좌표
    private float posX;

    // 배차 호출시 경도좌표
    private float posY;

    // 기사가 접근시 카카오 이미지의 각도
    private int angle;

    // 기사가 접근시 도착예정시간
    private String arrivalTime;

    // 전화호출 기사의 소속 콜센터
    private String belongTaxiCallcenter;

    // 전화호출 기사 전화번호
    private String phonenumberCallcenter;

    // 전화호출 시간
    private String incomingCallTime;

    // 기사가 주로 사용하는 차량
    private String carModel;

    // 기사 소속 차량 타입
    private TypeTaxi typeTaxi;

    // 기사 소속 타입
    private String belongType;

    // 기사 성별
    private String sex;

    /**
     * Kept apart from rating, and neither setter changes the other, so code that needs the two to
     * agree must set both itself.
     */
    private float displayRating;

    public String getDrvSeq() {
        return drvSeq;
    }

    public void setDrvSeq(String drvSeq) {
        this.drvSeq = drvSeq;
    }

    public String getDrvName() {
        return drvName;
    }

    public void setDrvName(String drvName) {
        this.drvName = drvName;
    }

    public String getDrvImage() {
        return drvImage;
    }

    public void setDrvImage(String drvImage) {
        this.drvImage = drvImage;
    }

    public String getBelongTaxiCompany() {
        return belongTaxiCompany;
    }

    public void setBelongTaxiCompany(String belongTaxiCompany) {
        this.belongTaxiCompany = belongTaxiCompany;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public float getRating() {
        return rating;
    }

    /**
     * Any float is stored; nothing here checks a range.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getWelcomeNote() {
        return welcomeNote;
    }

    public void setWelcomeNote(String welcomeNote) {
        this.welcomeNote = welcomeNote;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getLicNumber() {
        return licNumber;
    }

    public void setLicNumber(String licNumber) {
        this.licNumber = licNumber;
    }

    public float getPosX() {
        return posX;
    }

    /**
     * The field comments call posX latitude and posY longitude, and the setters store them in that
     * order without swapping.
     */
    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * The heading is stored as given, with no wrapping to a 0–359 range, so 370 stays 370.
     */
    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    /**
     * Kept as an unparsed string, so any time format comes from the caller.
     */
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getBelongTaxiCallcenter() {
        return belongTaxiCallcenter;
    }

    public void setBelongTaxiCallcenter(String belongTaxiCallcenter) {
        this.belongTaxiCallcenter = belongTaxiCallcenter;
    }

    public String getPhonenumberCallcenter() {
        return phonenumberCallcenter;
    }

    public void setPhonenumberCallcenter(String phonenumberCallcenter) {
        this.phonenumberCallcenter = phonenumberCallcenter;
    }

    public String getIncomingCallTime() {
        return incomingCallTime;
    }

    public void setIncomingCallTime(String incomingCallTime) {
        this.incomingCallTime = incomingCallTime;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    /**
     * Returns null until setTypeTaxi is called; unlike belongType, this holds an already chosen
     * enum constant.
     */
    public TypeTaxi getTypeTaxi() {
        return typeTaxi;
    }

    public void setTypeTaxi(TypeTaxi typeTaxi) {
        this.typeTaxi = typeTaxi;
    }

    public String getBelongType() {
        return belongType;
    }

    public void setBelongType(String belongType) {
        this.belongType = belongType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public float getDisplayRating() {
        return displayRating;
    }

    /**
     * Setting this leaves rating unchanged.
     */
    public void setDisplayRating(float displayRating) {
        this.displayRating = displayRating;
    }
}
