/*
 * Wraps an ArrayList of CallVO entries, each a flat record of thirty-one values: thirty Strings
 * and one int, fee_call. Nothing converts or checks values, and even fields such as start_x,
 * dp_amount and wait_time are held as Strings, so callers parse them themselves. The list and each
 * entry are plain containers whose setters store references as given and whose getters return
 * them, null for any String never set.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelCallInfo extends ResponseModel {

    /**
     * getCall_info returns null, not an empty list, when setCall_info was never called.
     */
    private ArrayList<CallVO> call_info;

    public ArrayList<CallVO> getCall_info() {
        return call_info;
    }

    public void setCall_info(ArrayList<CallVO> call_info) {
        this.call_info = call_info;
    }

    /**
     * A non-static inner class extending DataModel, so creating a CallVO directly in Java needs an
     * enclosing ResponseModelCallInfo instance.
     */
    public class CallVO extends DataModel {

        private String phonenumber;

        private String callid;

        private String start;

        private String start_detail;

        /**
         * start_x and start_y are Strings here, unlike the float pair in
         * ResponseModelCallAddrHistory.AddrVO, so code moving values between the two must parse or
         * format them.
         */
        private String start_x;

        private String start_y;

        private String start_addr;

        /**
         * The end group mirrors the start group field for field: end, end_detail, end_x, end_y and
         * end_addr.
         */
        private String end;

        private String end_detail;

        private String end_x;

        private String end_y;

        private String end_addr;

        /**
         * bookingcall_yn is a free String; nothing restricts it to particular values, and it is
         * null when unset.
         */
        private String bookingcall_yn;

        private String geton_time_booking;

        /**
         * The three taxi_type fields share names with those RequestModelSearchTaxi fills with "N",
         * "M", "H" or an empty string, but nothing here maps them back to a selector number.
         */
        private String taxi_type_n;

        private String taxi_type_m;

        private String taxi_type_h;

        private String pay_type;

        private String drvseq;

        /**
         * dp_amount, dp_distance and dp_time are held as text, so arithmetic on them requires
         * parsing, which can fail on null or non-numeric content.
         */
        private String dp_amount;

        private String dp_distance;

        private String dp_time;

        private String start_arrival_time;

        private String stat_call;

        /**
         * Shares its name with AllocConfig.wait_time in ResponseModelAllocConfigList; both are
         * Strings, and nothing connects them.
         */
        private String wait_time;

        /**
         * Ratings come in value and note pairs, rating_service with rating_service_note and
         * rating_driver with rating_driver_note, and each is stored independently.
         */
        private String rating_service;

        private String rating_service_note;

        private String rating_driver;

        private String rating_driver_note;

        /**
         * cancel_type also appears in ResponseModelCallCancel; the two are separate fields with no
         * link between them.
         */
        private String cancel_type;

        /**
         * The only primitive field. It reads 0 when never set, so a missing fee and an explicit 0
         * look the same.
         */
        private int fee_call;

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getCallid() {
            return callid;
        }

        public void setCallid(String callid) {
            this.callid = callid;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getStart_detail() {
            return start_detail;
        }

        public void setStart_detail(String start_detail) {
            this.start_detail = start_detail;
        }

        public String getStart_x() {
            return start_x;
        }

        /**
         * Stores the raw text with no numeric check, so a malformed coordinate only shows up when
         * something parses it.
         */
        public void setStart_x(String start_x) {
            this.start_x = start_x;
        }

        public String getStart_y() {
            return start_y;
        }

        public void setStart_y(String start_y) {
            this.start_y = start_y;
        }

        public String getStart_addr() {
            return start_addr;
        }

        public void setStart_addr(String start_addr) {
            this.start_addr = start_addr;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getEnd_detail() {
            return end_detail;
        }

        public void setEnd_detail(String end_detail) {
            this.end_detail = end_detail;
        }

        public String getEnd_x() {
            return end_x;
        }

        public void setEnd_x(String end_x) {
            this.end_x = end_x;
        }

        public String getEnd_y() {
            return end_y;
        }

        public void setEnd_y(String end_y) {
            this.end_y = end_y;
        }

        public String getEnd_addr() {
            return end_addr;
        }

        public void setEnd_addr(String end_addr) {
            this.end_addr = end_addr;
        }

        public String getBookingcall_yn() {
            return bookingcall_yn;
        }

        public void setBookingcall_yn(String bookingcall_yn) {
            this.bookingcall_yn = bookingcall_yn;
        }

        public String getGeton_time_booking() {
            return geton_time_booking;
        }

        public void setGeton_time_booking(String geton_time_booking) {
            this.geton_time_booking = geton_time_booking;
        }

        public String getTaxi_type_n() {
            return taxi_type_n;
        }

        public void setTaxi_type_n(String taxi_type_n) {
            this.taxi_type_n = taxi_type_n;
        }

        public String getTaxi_type_m() {
            return taxi_type_m;
        }

        public void setTaxi_type_m(String taxi_type_m) {
            this.taxi_type_m = taxi_type_m;
        }

        public String getTaxi_type_h() {
            return taxi_type_h;
        }

        public void setTaxi_type_h(String taxi_type_h) {
            this.taxi_type_h = taxi_type_h;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getDrvseq() {
            return drvseq;
        }

        public void setDrvseq(String drvseq) {
            this.drvseq = drvseq;
        }

        public String getDp_amount() {
            return dp_amount;
        }

        public void setDp_amount(String dp_amount) {
            this.dp_amount = dp_amount;
        }

        public String getDp_distance() {
            return dp_distance;
        }

        public void setDp_distance(String dp_distance) {
            this.dp_distance = dp_distance;
        }

        public String getDp_time() {
            return dp_time;
        }

        public void setDp_time(String dp_time) {
            this.dp_time = dp_time;
        }

        public String getStart_arrival_time() {
            return start_arrival_time;
        }

        public void setStart_arrival_time(String start_arrival_time) {
            this.start_arrival_time = start_arrival_time;
        }

        public String getStat_call() {
            return stat_call;
        }

        public void setStat_call(String stat_call) {
            this.stat_call = stat_call;
        }

        public String getWait_time() {
            return wait_time;
        }

        public void setWait_time(String wait_time) {
            this.wait_time = wait_time;
        }

        public String getRating_service() {
            return rating_service;
        }

        public void setRating_service(String rating_service) {
            this.rating_service = rating_service;
        }

        public String getRating_service_note() {
            return rating_service_note;
        }

        public void setRating_service_note(String rating_service_note) {
            this.rating_service_note = rating_service_note;
        }

        public String getRating_driver() {
            return rating_driver;
        }

        public void setRating_driver(String rating_driver) {
            this.rating_driver = rating_driver;
        }

        public String getRating_driver_note() {
            return rating_driver_note;
        }

        public void setRating_driver_note(String rating_driver_note) {
            this.rating_driver_note = rating_driver_note;
        }

        public String getCancel_type() {
            return cancel_type;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        /**
         * Returns the int directly, so unlike the String getters it never yields null.
         */
        public int getFee_call() {
            return fee_call;
        }

        /**
         * Accepts any int, including negatives; there is no range check here.
         */
        public void setFee_call(int fee_call) {
            this.fee_call = fee_call;
        }
    }

}
