/*
 * Builds a call request: a list of CallVO entries on top of the inherited auth_key. setModel fills
 * each CallVO from a ModelCallWaitingInfo. It copies the departure and destination names,
 * addresses and coordinates, and sets fixed booking and payment values. It then derives the three
 * taxi-type flags and belong_type from a single selection number through
 * setTaxiTypeWithSelectedValue. phonenumber is not touched by setModel and is filled only through
 * setPhonenumber.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * 서버 API 호출 - 콜 호출 요청
 */

public class RequestModelCallSet extends RequestModel {
    /**
     * Null until setCall_info is called; the setter keeps the caller's list by reference rather
     * than copying it.
     */
    private List<CallVO> call_info;

    public List<CallVO> getCall_info() {
        return call_info;
    }

    public void setCall_info(List<CallVO> call_info) {
        this.call_info = call_info;
    }

    /**
     * Static nested class holding one call's fields, so it can be built without an enclosing
     * request.
     */
    public static class CallVO {
        private String phonenumber;            // 휴대폰번호
        private String start;                // 출발지 명칭
        private String start_detail;        // 출발지 상세
        private String start_addr;            // 출발지 주소
        private String end;                // 목적지 명칭
        private String end_detail;            // 목적지 상세
        private String end_addr;            // 목적지 주소
        private String bookingcall_yn;        // 예약호출구분 (Y/N)
        private String geton_time_booking;    // 예약호출시 탑승시간
        private String taxi_type_n;
        private String taxi_type_m;
        private String taxi_type_h;
        private String pay_type;            // 결제 수단
        private String belong_type;        // 소속 구분
        /**
         * X holds longitude and Y latitude, as setModel assigns them.
         */
        private float start_x;                // 출발지 X좌표
        private float start_y;                // 출발지 Y좌표
        private float end_x;                // 목적지 X좌표
        private float end_y;                // 목적지 Y좌표
        /**
         * Records the raw selection number, even when it matches none of the cases in
         * setTaxiTypeWithSelectedValue.
         */
        private int valueTaxiSelected;      // 선택된 택시 값

        /**
         * info, both of its places and their coordinates must be non-null; a null among them
         * throws NullPointerException partway through, leaving earlier fields already set.
         */
        public void setModel(ModelCallWaitingInfo info) {
            setStart(info.getPlaceDeparture().getName());
            // Stored as float, which keeps about seven significant digits; a longitude of
            // 127.0276543 becomes roughly 127.02765, a rounding of under a metre.
            setStart_x((float)info.getPlaceDeparture().getCoord().getLongitude());
            setStart_y((float)info.getPlaceDeparture().getCoord().getLatitude());
            // The departure detail comes from the waiting info's memo, not from the departure
            // place.
            setStart_detail(info.getMemo());
            setStart_addr(info.getPlaceDeparture().getAddress());
            setEnd(info.getPlaceDestination().getName());
            setEnd_x(((float)info.getPlaceDestination().getCoord().getLongitude()));
            setEnd_y((float)info.getPlaceDestination().getCoord().getLatitude());
            // The destination detail is always sent as an empty string.
            setEnd_detail("");
            setEnd_addr(info.getPlaceDestination().getAddress());
            // Booking is always off here, and geton_time_booking also gets "N".
            setBookingcall_yn("N");
            setGeton_time_booking("N");
            // Payment is fixed to "card" whatever the waiting info holds.
            setPay_type("card");
            // Runs last, so the taxi-type fields always reflect this selection after setModel.
            setTaxiTypeWithSelectedValue(info.getValueTaxiSelected());
        }

        /**
         * The selection number works as a bit pattern. Bit 8 turns on taxi_type_h and bit 4 turns
         * on taxi_type_m. The low two bits choose taxi_type_n and belong_type: 0 clears both,
         * while 1, 2 and 3 set "N" with "P", "C" or "A". For example 6 = 4 + 2 gives m "M", n "N",
         * belong "C", and 9 = 8 + 1 gives h "H", n "N", belong "P". A value outside 0 to 15
         * matches no case, so the four fields keep their previous values, which are null on a
         * fresh CallVO.
         */
        public void setTaxiTypeWithSelectedValue(int value) {
            valueTaxiSelected = value;

            DebugLogger.logDebugWithTag(getClass().getSimpleName(), "value taxi selected : " + value);

            // 선택 값에 따라 택시 종류(n/m/h)와 소속 구분을 설정
            switch (value) {
                // Zero clears all three type flags and the belong type to empty strings rather
                // than null.
                case 0:
                    setTaxi_type_h("");
                    setTaxi_type_m("");
                    setTaxi_type_n("");
                    setBelong_type("");
                    break;
                case 1:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("");
                    setBelong_type("P");
                    break;
                case 2:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("");
                    setBelong_type("C");
                    break;
                case 3:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("");
                    setBelong_type("A");
                    break;
                // Low bits 0 with bit 4 set: only taxi_type_m, and no belong type since
                // taxi_type_n is empty.
                case 4:
                    setTaxi_type_n("");
                    setTaxi_type_m("M");
                    setTaxi_type_h("");
                    setBelong_type("");
                    break;
                case 5:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("");
                    setBelong_type("P");
                    break;
                case 6:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("");
                    setBelong_type("C");
                    break;
                case 7:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("");
                    setBelong_type("A");
                    break;
                // Low bits 0 with bit 8 set: only taxi_type_h, with belong type empty.
                case 8:
                    setTaxi_type_n("");
                    setTaxi_type_m("");
                    setTaxi_type_h("H");
                    setBelong_type("");
                    break;
                case 9:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("H");
                    setBelong_type("P");
                    break;
                case 10:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("H");
                    setBelong_type("C");
                    break;
                case 11:
                    setTaxi_type_n("N");
                    setTaxi_type_m("");
                    setTaxi_type_h("H");
                    setBelong_type("A");
                    break;
                // Bits 4 and 8 together with low bits 0: m and h set, n and belong type empty.
                case 12:
                    setTaxi_type_n("");
                    setTaxi_type_m("M");
                    setTaxi_type_h("H");
                    setBelong_type("");
                    break;
                case 13:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("H");
                    setBelong_type("P");
                    break;
                case 14:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("H");
                    setBelong_type("C");
                    break;
                // The highest handled value, with all three type flags set and belong type "A".
                case 15:
                    setTaxi_type_n("N");
                    setTaxi_type_m("M");
                    setTaxi_type_h("H");
                    setBelong_type("A");
                    break;
            }
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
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

        /**
         * A value set directly here is overwritten by the next setTaxiTypeWithSelectedValue call
         * with a value from 0 to 15.
         */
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

        public String getBelong_type() {
            return belong_type;
        }

        /**
         * Also overwritten by setTaxiTypeWithSelectedValue for any value from 0 to 15; for other
         * values the value set here remains.
         */
        public void setBelong_type(String belong_type) {
            this.belong_type = belong_type;
        }

        public float getStart_x() {
            return start_x;
        }

        /**
         * setModel fills this from the departure longitude; a direct call takes the coordinate as
         * given.
         */
        public void setStart_x(float start_x) {
            this.start_x = start_x;
        }

        public float getStart_y() {
            return start_y;
        }

        public void setStart_y(float start_y) {
            this.start_y = start_y;
        }

        public float getEnd_x() {
            return end_x;
        }

        public void setEnd_x(float end_x) {
            this.end_x = end_x;
        }

        public float getEnd_y() {
            return end_y;
        }

        /**
         * setModel fills this from the destination latitude, narrowed to float.
         */
        public void setEnd_y(float end_y) {
            this.end_y = end_y;
        }
    }
}
