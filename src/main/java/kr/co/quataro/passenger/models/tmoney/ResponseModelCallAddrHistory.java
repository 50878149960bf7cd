/*
 * Wraps an ArrayList of AddrVO entries. Each entry has a callid, a regdate, and a start group of
 * start, start_detail, start_x, start_y and start_addr, mirrored by a matching end group. The
 * setter keeps the caller's list by reference, and the getter returns it, or null if nothing was
 * set.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

public class ResponseModelCallAddrHistory extends ResponseModel {

    private ArrayList<AddrVO> addr_list;

    public ArrayList<AddrVO> getAddr_list() {
        return addr_list;
    }

    public void setAddr_list(ArrayList<AddrVO> addr_list) {
        this.addr_list = addr_list;
    }

    /**
     * A non-static inner class, so creating an AddrVO directly in Java requires an enclosing
     * ResponseModelCallAddrHistory instance.
     */
    public class AddrVO {

        /**
         * Has the same name as the single field RequestModelRemoveCallAddrHistory carries; nothing
         * in this class links the two.
         */
        private String callid;

        /**
         * regdate stays a raw String; no date parsing happens in this class.
         */
        private String regdate;

        private String start;

        private String start_detail;

        /**
         * Coordinates are floats here and default to 0.0 when absent, whereas
         * ResponseModelCallInfo.CallVO keeps its x and y as Strings.
         */
        private float start_x;

        private float start_y;

        private String start_addr;

        private String end;

        private String end_detail;

        /**
         * end_x and end_y follow the same float rule as the start pair, so a missing end point
         * reads as 0.0, 0.0.
         */
        private float end_x;

        private float end_y;

        private String end_addr;

        public String getCallid() {
            return callid;
        }

        public void setCallid(String callid) {
            this.callid = callid;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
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

        public float getStart_x() {
            return start_x;
        }

        public void setStart_x(float start_x) {
            this.start_x = start_x;
        }

        public float getStart_y() {
            return start_y;
        }

        public void setStart_y(float start_y) {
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

        public float getEnd_x() {
            return end_x;
        }

        public void setEnd_x(float end_x) {
            this.end_x = end_x;
        }

        public float getEnd_y() {
            return end_y;
        }

        public void setEnd_y(float end_y) {
            this.end_y = end_y;
        }

        public String getEnd_addr() {
            return end_addr;
        }

        public void setEnd_addr(String end_addr) {
            this.end_addr = end_addr;
        }


    }
}
