/*
 * Holds one page of call history: the month searched, paging counters, a total call count and the
 * calls on this page as CallVO entries. CallVO carries per-call details for registration, the
 * start point, the boarding and alighting points, the assigned driver and vehicle, call center
 * data and the call fee. Every method is a plain field accessor with no checks, so the paging
 * values are only as consistent as whatever fills them.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelCallListHistory extends ResponseModel {
    private String search_month;
    /**
     * The three paging values are strings while total_call_count is an int, so they must be parsed
     * before comparing, for example cur_page against total_page to decide whether another page
     * exists. Parsing "3" and "5" gives 3 < 5, but comparing the strings "10" and "9" directly
     * puts "10" first.
     */
    private String page_count;
    private String total_page;
    private String cur_page;
    /**
     * Reads 0 when never set, which looks the same as a real empty history.
     */
    private int total_call_count;
    /**
     * Null until set; the getter hands back this very list rather than a copy.
     */
    private ArrayList<CallVO> call_info;

    public String getSearch_month() {
        return search_month;
    }

    public void setSearch_month(String search_month) {
        this.search_month = search_month;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getCur_page() {
        return cur_page;
    }

    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }

    public int getTotal_call_count() {
        return total_call_count;
    }

    public void setTotal_call_count(int total_call_count) {
        this.total_call_count = total_call_count;
    }

    public ArrayList<CallVO> getCall_info(){
        return call_info;
    }
    /**
     * Stores the caller's list by reference; nothing checks its length against page_count.
     */
    public void setCall_info(ArrayList<CallVO> call_info){
        this.call_info = call_info;
    }

    /**
     * An inner class, not a static one, so an instance needs an enclosing
     * ResponseModelCallListHistory. It is a distinct type from ResponseModelCallInfoV2.CallVO,
     * though many field names match.
     */
    public class CallVO extends DataModel {
        private String callid;
        private String regdate; // 호출등록일자
        private String stat_call; // 호출상태

        /**
         * These five start fields share names and String types with
         * ResponseModelCallInfoV2.CallVO, so values can be copied field by field without
         * conversion.
         */
        private String start; // 출발지 명칭
        private String start_detail; // 출발지 상세명칭
        private String start_x; // 출발지 X좌표
        private String start_y; // 출발지 Y좌표
        private String start_addr; // 출발지 주소

        /**
         * The geton and getoff groups each hold a time, an address and an X/Y pair as strings.
         * They are kept apart from the start fields, so the two locations can differ and must each
         * be parsed before being compared.
         */
        private String geton_time; // 출발지 승차시간
        private String geton_addr; // 출발지 승차위치 주소
        private String geton_x; // 출발지 승차위치 X좌표
        private String geton_y; // 출발지 승차위치 Y좌표

        private String getoff_time; // 하차시간
        private String getoff_addr; // 하차위치 주소
        private String getoff_x; // 하차위치 X좌표
        private String getoff_y; // 하차위치 Y좌표

        /**
         * A string here and in DrvInfoVO, so the two values can be compared with equals without
         * conversion.
         */
        private String drvseq; // 배정 택시기사의 일련번호
        private String drv_name; // 배정 택시기사의 이름
        private String drv_image; // 배정 택시기사의 이미지
        private String belong_taxi_company; // 배정 택시기사의 소속 회사
        private String phonenumber; // 배정 택시기사의 전화번호
        /**
         * A string here but a float in DrvInfoVO, so moving it across needs Float.parseFloat,
         * which throws on null or non-numeric text.
         */
        private String rating; // 배정 택시기사의 평점
        private String welcome_note; // 배정 택시기사의 인삿말

        /**
         * Named carnumber here but car_number in ResponseModelCallInfoV2.CallVO.
         */
        private String carnumber; // 배정 차량번호
        private String lic_number; // 면허번호
        private String belong_taxi_callcenter; // 배정 콜센터의 소속 회사
        private String phonenumber_callcenter; // 배정 콜센터의 전화번호
        private String incoming_call_time; // 호출 접수완료 시간

        private String car_model; // 차량의 모델
        private String taxi_type; // 차량의 타입구분
        private String belong_type; // 배정차량의 형태
        /**
         * sex, taxi_type and belong_type are free strings; no method checks them against a set of
         * codes.
         */
        private String sex; // 성별

        /**
         * An int that reads 0 when absent, while every other field in CallVO is a string that
         * reads null, so callers cannot tell a missing fee from a zero fee.
         */
        private int fee_call; // 호출요금


        /**
         * Each accessor below reads or writes one field and nothing else; none trims, validates or
         * converts, so an empty string stays empty and null stays null.
         */
        public String getCallid() {
            return callid;
        }

        public void setCallid(String callid) {
            this.callid = callid;
        }

        /**
         * Kept as text, so sorting entries by this value as strings matches time order only if
         * every value uses the same fixed-width format.
         */
        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getStat_call() {
            return stat_call;
        }

        public void setStat_call(String stat_call) {
            this.stat_call = stat_call;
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

        public String getGeton_time() {
            return geton_time;
        }

        public void setGeton_time(String geton_time) {
            this.geton_time = geton_time;
        }

        public String getGeton_addr() {
            return geton_addr;
        }

        public void setGeton_addr(String geton_addr) {
            this.geton_addr = geton_addr;
        }

        public String getGeton_x() {
            return geton_x;
        }

        public void setGeton_x(String geton_x) {
            this.geton_x = geton_x;
        }

        public String getGeton_y() {
            return geton_y;
        }

        public void setGeton_y(String geton_y) {
            this.geton_y = geton_y;
        }

        public String getGetoff_time() {
            return getoff_time;
        }

        public void setGetoff_time(String getoff_time) {
            this.getoff_time = getoff_time;
        }

        public String getGetoff_addr() {
            return getoff_addr;
        }

        public void setGetoff_addr(String getoff_addr) {
            this.getoff_addr = getoff_addr;
        }

        public String getGetoff_x() {
            return getoff_x;
        }

        public void setGetoff_x(String getoff_x) {
            this.getoff_x = getoff_x;
        }

        public String getGetoff_y() {
            return getoff_y;
        }

        public void setGetoff_y(String getoff_y) {
            this.getoff_y = getoff_y;
        }

        public String getDrvseq() {
            return drvseq;
        }

        public void setDrvseq(String drvseq) {
            this.drvseq = drvseq;
        }

        public String getDrv_name() {
            return drv_name;
        }

        public void setDrv_name(String drv_name) {
            this.drv_name = drv_name;
        }

        public String getDrv_image() {
            return drv_image;
        }

        public void setDrv_image(String drv_image) {
            this.drv_image = drv_image;
        }

        public String getBelong_taxi_company() {
            return belong_taxi_company;
        }

        public void setBelong_taxi_company(String belong_taxi_company) {
            this.belong_taxi_company = belong_taxi_company;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getRating() {
            return rating;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public String getWelcome_note() {
            return welcome_note;
        }

        public void setWelcome_note(String welcome_note) {
            this.welcome_note = welcome_note;
        }

        public String getCarnumber() {
            return carnumber;
        }

        public void setCarnumber(String carnumber) {
            this.carnumber = carnumber;
        }

        public String getLic_number() {
            return lic_number;
        }

        public void setLic_number(String lic_number) {
            this.lic_number = lic_number;
        }

        public String getBelong_taxi_callcenter() {
            return belong_taxi_callcenter;
        }

        public void setBelong_taxi_callcenter(String belong_taxi_callcenter) {
            this.belong_taxi_callcenter = belong_taxi_callcenter;
        }

        public String getPhonenumber_callcenter() {
            return phonenumber_callcenter;
        }

        public void setPhonenumber_callcenter(String phonenumber_callcenter) {
            this.phonenumber_callcenter = phonenumber_callcenter;
        }

        public String getIncoming_call_time() {
            return incoming_call_time;
        }

        public void setIncoming_call_time(String incoming_call_time) {
            this.incoming_call_time = incoming_call_time;
        }

        public String getCar_model() {
            return car_model;
        }

        public void setCar_model(String car_model) {
            this.car_model = car_model;
        }

        public String getTaxi_type() {
            return taxi_type;
        }

        public void setTaxi_type(String taxi_type) {
            this.taxi_type = taxi_type;
        }

        public String getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(String belong_type) {
            this.belong_type = belong_type;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getFee_call() {
            return fee_call;
        }

        public void setFee_call(int fee_call) {
            this.fee_call = fee_call;
        }
    }
}
