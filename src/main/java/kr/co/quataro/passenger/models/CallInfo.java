package kr.co.quataro.passenger.models;

/**
 * 차량의 배차 상태와 관련된 정보를 갖는 데이터 모델
 */
public class CallInfo extends DataModel {

    /**
     * 초기 호출시 발급된 call id
     */
    private String callId;

    /**
     * 현재 고객의 전화번호
     */
    private String phoneNumber;

    /**
     * 현재 배차의 출발지 나이스playce 고유번호
     */
    private String start;

    /**
     * 현재 배차의 출발지 상세 주소
     */
    private String startDetail;

    /**
     * 출발지의 x 좌표
     */
    private float startX;

    /**
     * 출발지의 y 좌표
     */
    private float startY;

    /**
     * 출발지 주소 => 없을 경우 나이스플레이스 고유번호로 찾은 주소
     */
    private String startAddr;
    /**
     * 목적지 나이스playce 고유번호
     */
    private String end;

    /**
     * 현재 배차의 목적지 상세 정보
     */
    private String endDetail;

    /**
     * 목적지의 x 좌표
     */
    private float endX;

    /**
     * 목적지의 y 좌표
     */
    private float endY;

    /**
     * 목적지 주소 => 없을 경우 나이스플레이스 고유번호로 찾은 주소
     */
    private String endAddr;

    /**
     * 예약 콜 여부 (Y ,N )
     */
    private String bookingYn;

    /**
     * 예약콜일 경우 입력한 탑승 예정시간
     */
    private String getonTimeBooking;

    /**
     * 일반 택시를 요청하였으면 Y
     */
    private String taxiTypeN;

    /**
     * 모범 택시를 요청하였으면 Y
     */
    private String taxiTypeM;

    /**
     * 대형 택시를 요청하였으면 Y
     */
    private String taxiTypeH;

    /**
     * 결제 수단 타입
     */
    private String payType;

    /**
     * 배차기사의 일련번호
     */
    private String drvSeq;

    /**
     * 배차되거나 탑승 중인 경우 실시간으로 변하는 예상 요금
     */
    private int dpAmount;

    /**
     * 빠른 콜일때 예상 거리
     */
    private int dpDistance;

    /**
     * 빠른 콜 일때 소요시간
     */
    private int dpTime;

    /**
     * 현재 출발지선택 시간
     */
    private String startArrivalTime;

    /**
     * 현재 호출의 상태값(R->호출선택, A->배차중, T->탑승호출, G->이용완료, C->호출취소)
     */
    private CallState statCall;
    /**
     * 대기 시간
     */
    private int waitTime;

    /**
     * 서비스평가점수 1~5
     */
    private int ratingService;

    /**
     * 서비스평가 메모
     */
    private String ratingServiceNote;

    /**
     * 기사 평가 점수 1~5
     */
    private int ratingDriver;

    /**
     * 기사평가 메모
     */
    private String ratingDriverNote;

    /**
     * 중복 Push 메시지 확인용
     */
    private String msgId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The number is kept as a String so that a leading zero is not lost.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getStartDetail() {
        return startDetail;
    }

    public void setStartDetail(String startDetail) {
        this.startDetail = startDetail;
    }

    public float getStartX() {
        return startX;
    }

    /**
     * A float keeps about seven significant digits, so a coordinate such as 127.02763 survives
     * only to about its fifth decimal place.
     */
    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getEndDetail() {
        return endDetail;
    }

    public void setEndDetail(String endDetail) {
        this.endDetail = endDetail;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getBookingYn() {
        return bookingYn;
    }

    /**
     * This holds the string Y or N rather than a boolean, so checks must compare strings, and a
     * null here matches neither.
     */
    public void setBookingYn(String bookingYn) {
        this.bookingYn = bookingYn;
    }

    public String getGetonTimeBooking() {
        return getonTimeBooking;
    }

    /**
     * This value only matters when bookingYn is Y, but the setter stores the time whatever the
     * booking flag says.
     */
    public void setGetonTimeBooking(String getonTimeBooking) {
        this.getonTimeBooking = getonTimeBooking;
    }

    public String getTaxiTypeN() {
        return taxiTypeN;
    }

    /**
     * The N, M and H flags are separate strings, and nothing here keeps exactly one of them set to
     * Y.
     */
    public void setTaxiTypeN(String taxiTypeN) {
        this.taxiTypeN = taxiTypeN;
    }

    public String getTaxiTypeM() {
        return taxiTypeM;
    }

    public void setTaxiTypeM(String taxiTypeM) {
        this.taxiTypeM = taxiTypeM;
    }

    public String getTaxiTypeH() {
        return taxiTypeH;
    }

    public void setTaxiTypeH(String taxiTypeH) {
        this.taxiTypeH = taxiTypeH;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDrvSeq() {
        return drvSeq;
    }

    /**
     * This is a String like DriverInfo.drvSeq, so the two must be compared with equals, not ==.
     */
    public void setDrvSeq(String drvSeq) {
        this.drvSeq = drvSeq;
    }

    public int getDpAmount() {
        return dpAmount;
    }

    /**
     * An int field reads 0 until it is set, so an unset estimate cannot be told apart from a real
     * zero.
     */
    public void setDpAmount(int dpAmount) {
        this.dpAmount = dpAmount;
    }

    public int getDpDistance() {
        return dpDistance;
    }

    public void setDpDistance(int dpDistance) {
        this.dpDistance = dpDistance;
    }

    public int getDpTime() {
        return dpTime;
    }

    public void setDpTime(int dpTime) {
        this.dpTime = dpTime;
    }

    public String getStartArrivalTime() {
        return startArrivalTime;
    }

    public void setStartArrivalTime(String startArrivalTime) {
        this.startArrivalTime = startArrivalTime;
    }

    /**
     * The field has no initial value, so this is null until setStatCall is called. Compare the
     * result with == because CallState constants are singletons.
     */
    public CallState getStatCall() {
        return statCall;
    }

    /**
     * CallState.getCallState(String) never returns null and maps unknown or null codes to IDLE, so
     * a value converted that way never clears this field.
     */
    public void setStatCall(CallState statCall) {
        this.statCall = statCall;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public int getRatingService() {
        return ratingService;
    }

    /**
     * The value is stored as given. The 1 to 5 range is not checked here, and an unrated call
     * reads 0.
     */
    public void setRatingService(int ratingService) {
        this.ratingService = ratingService;
    }

    public String getRatingServiceNote() {
        return ratingServiceNote;
    }

    public void setRatingServiceNote(String ratingServiceNote) {
        this.ratingServiceNote = ratingServiceNote;
    }

    public int getRatingDriver() {
        return ratingDriver;
    }

    public void setRatingDriver(int ratingDriver) {
        this.ratingDriver = ratingDriver;
    }

    public String getRatingDriverNote() {
        return ratingDriverNote;
    }

    public void setRatingDriverNote(String ratingDriverNote) {
        this.ratingDriverNote = ratingDriverNote;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
