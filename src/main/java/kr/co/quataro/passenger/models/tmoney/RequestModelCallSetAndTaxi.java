package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * Request body holding a list of call entries. The setter stores the caller's list itself, not a
 * copy, so later changes to that list show up here. A null list is stored as it is.
 */
public class RequestModelCallSetAndTaxi extends RequestModel {
    private List<CallVO> call_info;

    /**
     * Returns parameter 'call info'
     * @return list of call value-objects.
     */
    public List<CallVO> getCall_info() {
        return call_info;
    }

    /**
     * Sets parameter 'call info'.
     * @param call_info  'Call info' to set.
     */
    public void setCall_info(List<CallVO> call_info) {
        this.call_info = call_info;
    }

    /**
     * One call entry: departure, destination, taxi preference, payment and driver. Unset String
     * fields stay null and unset numbers stay 0. setModel and setTaxiTypeWithSelectedValue each
     * fill only their own fields, so a full entry needs both, plus a phone number set separately.
     */
    public static class CallVO {
        private String phonenumber;                 //전화번호
        private String start;                       //출발지
        private String start_detail;                //출발지 상세정보
        private String start_addr;                  //출발지 주소
        private float start_x;                      //출발지 X좌표
        private float start_y;                      //출발지 Y좌표
        private String end;                         //도착지
        private String end_detail;                  //도착지 상세정보
        private String end_addr;                    //도착지 주소
        private float end_x;                        //도착지 X좌표
        private float end_y;                        //도착지 Y좌표
        private String bookingcall_yn;              //예약 여부
        private String geton_time_booking;          //탑승 예약 시간
        private String taxi_type_n;              //일반 택시 선호
        private String taxi_type_m;              //모범 택시 선호
        private String taxi_type_h;              //장애인 택시 선호
        private String belong_type;                 //택시 면허
        /**
         * Only setTaxiTypeWithSelectedValue keeps this value in step with the taxi_type and
         * belong_type fields. setValueTaxiSelected stores the number alone and leaves those fields
         * as they were.
         */
        private int valueTaxiSelected;              //선택 값 (택시 타입)
        private String pay_type;                    //결제 타입
        private String drvseq;                      //드라이버 id
        private int fee_call;                       //호출 수수료


        /**
         * Copies departure, destination, memo, driver and fee from the waiting-call model.
         * @param modelCallWaitingInfo  Model object to assign.
         */
        public void setModel(ModelCallWaitingInfo modelCallWaitingInfo){
            // Each getter in the chain is called without a null check. A missing departure,
            // destination or coordinate object throws NullPointerException. The fields already
            // written before that point stay written, so the entry is left partly filled.
            this.setStart(modelCallWaitingInfo.getPlaceDeparture().getName());
            // Coordinates are cast to float to fit the fields. A float keeps about seven
            // significant digits, so a value such as 127.0276543 is kept as roughly 127.02765.
            this.setStart_x((float)modelCallWaitingInfo.getPlaceDeparture().getCoord().getX());
            this.setStart_y((float)modelCallWaitingInfo.getPlaceDeparture().getCoord().getY());
            // The waiting-call memo becomes the departure detail. end_detail is never written here
            // and keeps any earlier value.
            this.setStart_detail(modelCallWaitingInfo.getMemo());
            this.setStart_addr(modelCallWaitingInfo.getPlaceDeparture().getAddress());
            this.setEnd(modelCallWaitingInfo.getPlaceDestination().getName());
            this.setEnd_x((float)modelCallWaitingInfo.getPlaceDestination().getCoord().getX());
            this.setEnd_y((float)modelCallWaitingInfo.getPlaceDestination().getCoord().getY());
            this.setEnd_addr(modelCallWaitingInfo.getPlaceDestination().getAddress());
            // Booking flag, boarding time and pay type are fixed whatever the source model holds.
            // This path always builds a non-booked card call.
            this.setBookingcall_yn("N");
            this.setGeton_time_booking("N");
            this.setPay_type("card");
            // Driver id and fee are copied unchanged. The fee is the waiting call's extra fee and
            // is not computed here.
            this.setDrvseq(modelCallWaitingInfo.getDrvSeq());
            this.setFee_call(modelCallWaitingInfo.getFeeExtra());
        }

        /**
         * Returns parameter 'phone number (pn)'.
         * @return Phone number.
         */
        public String getPhonenumber() {
            return phonenumber;
        }

        /**
         * Sets parameter 'phone number (pn)'.
         * @param phonenumber  'Phone number' to set.
         */
        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        /**
         * Returns parameter 'starting point'.
         * @return Starting point.
         */
        public String getStart() {
            return start;
        }

        /**
         * Sets parameter 'starting point'.
         * @param start  'Starting point' to set.
         */
        public void setStart(String start) {
            this.start = start;
        }

        /**
         * Returns parameter 'detailed information of starting point'.
         * @return Detailed information of starting point.
         */
        public String getStart_detail() {
            return start_detail;
        }

        /**
         * Sets parameter 'detailed information of starting point'.
         * @param start_detail  'Starting point details' to set.
         */
        public void setStart_detail(String start_detail) {
            this.start_detail = start_detail;
        }

        /**
         * Returns parameter 'starting point - X point'.
         * @return Starting point-X point.
         */
        public float getStart_x() {
            return start_x;
        }

        /**
         * Sets parameter 'starting point - X point'.
         * @param start_x  'Starting point - X point' to set.
         */
        public void setStart_x(float start_x) {
            this.start_x = start_x;
        }

        /**
         * Returns parameter 'starting point - Y point'.
         * @return Starting point-Y point.
         */
        public float getStart_y() {
            return start_y;
        }

        /**
         * Sets parameter 'starting point - Y point'.
         * @param start_y  'Starting point - Y point' to set.
         */
        public void setStart_y(float start_y) {
            this.start_y = start_y;
        }

        /**
         * Returns parameter 'starting point - address'.
         * @return Starting point-Address.
         */
        public String getStart_addr() {
            return start_addr;
        }

        /**
         * Sets parameter 'starting point - address'.
         * @param start_addr  'Starting point - address' to set.
         */
        public void setStart_addr(String start_addr) {
            this.start_addr = start_addr;
        }

        /**
         * Returns parameter 'destination point'.
         * @return Destination point.
         */
        public String getEnd() {
            return end;
        }

        /**
         * Sets parameter 'destination point'.
         * @param end  'Destination point' to set.
         */
        public void setEnd(String end) {
            this.end = end;
        }

        /**
         * Returns parameter 'detailed information of destination point'.
         * @return 'Detailed information of destination point'.
         */
        public String getEnd_detail() {
            return end_detail;
        }

        /**
         * Sets parameter 'detailed information of destination point'.
         * @param end_detail  'Detailed information of destination point' to set
         */
        public void setEnd_detail(String end_detail) {
            this.end_detail = end_detail;
        }

        /**
         * Returns parameter 'destination point - X point'.
         * @return Destination point - X point.
         */
        public float getEnd_x() {
            return end_x;
        }

        /**
         * Sets parameter 'destination point - X point'.
         * @param end_x  'Destination point - X point' to set.
         */
        public void setEnd_x(float end_x) {
            this.end_x = end_x;
        }

        /**
         * Returns parameter 'destination point - Y point'.
         * @return Destination point - Y point.
         */
        public float getEnd_y() {
            return end_y;
        }

        /**
         * Sets parameter 'destination point - Y point'.
         * @param end_y  'Destination point - Y point' to set.
         */
        public void setEnd_y(float end_y) {
            this.end_y = end_y;
        }

        /**
         * Returns parameter 'destination point - address'.
         * @return destination point-Address.
         */
        public String getEnd_addr() {
            return end_addr;
        }

        /**
         * Sets parameter 'destination point - address'.
         * @param end_addr  'Destination point - address' to set.
         */
        public void setEnd_addr(String end_addr) {
            this.end_addr = end_addr;
        }

        /**
         * Returns parameter 'Is there any reservation? - Y/N'.
         * @return Reservation - Y/N.
         */
        public String getBookingcall_yn() {
            return bookingcall_yn;
        }

        /**
         * Sets parameter 'Is there any reservation? - Y/N'.
         * @param bookingcall_yn  'Is there any reservation? - Y/N' to set.
         */
        public void setBookingcall_yn(String bookingcall_yn) {
            this.bookingcall_yn = bookingcall_yn;
        }

        /**
         * Get getting on request.
         * @return Getting on request.
         */
        public String getGeton_time_booking() {
            return geton_time_booking;
        }

        /**
         * Set getting on request.
         * @param geton_time_booking  'Geton time booking' to set.
         */
        public void setGeton_time_booking(String geton_time_booking) {
            this.geton_time_booking = geton_time_booking;
        }

        /**
         * Returns selected value - Normal
         * @return Selected value with Normal taxi
         */
        public String getTaxi_type_n() {
            return taxi_type_n;
        }

        /**
         * Sets selected value - Normal
         * @param taxi_type_n  Selected value with normal taxi.
         */
        public void setTaxi_type_n(String taxi_type_n) {
            this.taxi_type_n = taxi_type_n;
        }

        /**
         * Returns selected value - Model
         * @return Selected value with model taxi.
         */
        public String getTaxi_type_m() {
            return taxi_type_m;
        }

        /**
         * Sets selected value - Model
         * @param taxi_type_m  Selected value with model taxi.
         */
        public void setTaxi_type_m(String taxi_type_m) {
            this.taxi_type_m = taxi_type_m;
        }

        /**
         * Returns selected value - Handicap
         * @return Selected value with Handicap.
         */
        public String getTaxi_type_h() {
            return taxi_type_h;
        }

        /**
         * Sets selected value - Handicap
         * @param taxi_type_h  Selected value with Handicap.
         */
        public void setTaxi_type_h(String taxi_type_h) {
            this.taxi_type_h = taxi_type_h;
        }

        /**
         * Sets parameter 'Belong type'
         * @param belong_type  'Belong type' to set.
         */
        public void setBelong_type(String belong_type) {
            this.belong_type = belong_type;
        }

        /**
         * Sets parameter 'Selected value'
         * @param valueTaxiSelected  'Value taxi selected' to set.
         */
        public void setValueTaxiSelected(int valueTaxiSelected) {
            this.valueTaxiSelected = valueTaxiSelected;
        }

        /**
         * Returns parameter pay type
         * @return payment type
         */
        public String getPay_type() {
            return pay_type;
        }

        /**
         * Sets parameter paytype
         * @param pay_type  'pay type' to set.
         */
        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        /**
         * Returns parameter drv seq
         * @return drv seq
         */

        public String getDrvseq() {
            return drvseq;
        }
        /**
         * Sets parameter drvseq
         * @param drvseq  'drv seq' to set.
         */
        public void setDrvseq(String drvseq) {
            this.drvseq = drvseq;
        }

        /**
         * Fee is a plain int. No unit or range is checked.
         */
        public int getFee_call() {
            return fee_call;
        }

        public void setFee_call(int fee_call) {
            this.fee_call = fee_call;
        }

        /**
         * set values taxi type
         * @param valueTaxiSelected selected value; sets the n/m/h taxi types and belong type
         */
        public void setTaxiTypeWithSelectedValue(int valueTaxiSelected){
            // The value is a 4-bit code. 8 adds H and 4 adds M. The low two bits choose N with a
            // belong type: 0 none, 1 P, 2 C, 3 A. Example: 13 = 8 + 4 + 1 gives N, M, H and P. 6 =
            // 4 + 2 gives N, M and C. The value is stored before the switch, so an out-of-range
            // value is kept even though no type field changes.
            this.valueTaxiSelected = valueTaxiSelected;
            // Logs every value, including ones the switch ignores.
            DebugLogger.logDebugWithTag(getClass().getSimpleName(), "value taxi selected : " + valueTaxiSelected);
            // An unselected type becomes an empty string, not null. Every listed case writes all
            // four fields, so no earlier choice leaks through.
            switch (valueTaxiSelected) {
                // 0 clears every preference and the belong type.
                case 0:
                    this.setTaxi_type_h("");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_n("");
                    this.setBelong_type("");
                    break;
                case 1:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("");
                    this.setBelong_type("P");
                    break;
                case 2:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("");
                    this.setBelong_type("C");
                    break;
                case 3:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("");
                    this.setBelong_type("A");
                    break;
                // M without N: belong type is non-empty only in the cases that set N.
                case 4:
                    this.setTaxi_type_n("");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("");
                    this.setBelong_type("");
                    break;
                case 5:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("");
                    this.setBelong_type("P");
                    break;
                case 6:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("");
                    this.setBelong_type("C");
                    break;
                case 7:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("");
                    this.setBelong_type("A");
                    break;
                // Cases 8 to 15 repeat cases 0 to 7 with H added.
                case 8:
                    this.setTaxi_type_n("");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("");
                    break;
                case 9:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("P");
                    break;
                case 10:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("C");
                    break;
                case 11:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("A");
                    break;
                case 12:
                    this.setTaxi_type_n("");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("");
                    break;
                case 13:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("P");
                    break;
                case 14:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("C");
                    break;
                case 15:
                    this.setTaxi_type_n("N");
                    this.setTaxi_type_m("M");
                    this.setTaxi_type_h("H");
                    this.setBelong_type("A");
                    break;
                // For a negative value or one above 15, the type and belong fields keep what an
                // earlier call set, and no error is raised.
                default:
                    break;
            }
        }
    }


}
