/*
 * Holds a list of driver records, each a DrvInfoVO with identity, contact, rating, vehicle,
 * position, heading and call center details. Unlike the CallVO classes, DrvInfoVO is a static
 * nested class, so it can be created with new ResponseModelDrvInfo.DrvInfoVO() without an outer
 * instance. The accessors only read and write fields.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.List;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelDrvInfo extends ResponseModel {
    /**
     * Typed as List rather than ArrayList, so any List implementation may be stored; the getter
     * returns that same list, not a copy.
     */
    private List<DrvInfoVO> drv_info;

    public List<DrvInfoVO> getDrv_info() {
        return drv_info;
    }

    public void setDrv_info(List<DrvInfoVO> drv_info) {
        this.drv_info = drv_info;
    }

    public static class DrvInfoVO extends DataModel {
        private String drvseq; // 기사 일련번호
        private String drv_name; // 기사명
        private String drv_image; // 기사 썸네일
        private String belong_taxi_company; // 기사 소속 택시회사
        private String phonenumber; // 폰번호
        /**
         * A float here but a string in ResponseModelCallListHistory.CallVO; it reads 0.0 when
         * unset, which looks like a real score of zero.
         */
        private float rating; // 기사 별점
        private String welcome_note; // 기사 환영 메시지
        private String carnumber; // 차량번호
        private String lic_number; // 면허번호
        /**
         * A float keeps about seven significant digits. Near 127, neighbouring float values are
         * about 0.0000076 apart, so a value such as 127.1234567 cannot be kept exactly.
         * Coordinates are strings in the CallVO classes, so copying them into these fields can
         * lose digits.
         */
        private float pos_x; //기사 위치 X좌표
        private float pos_y; //기사 위치 Y좌표
        /**
         * An int with no range check; any value is stored exactly as given, with no wrapping.
         */
        private int angle; //기사 진행 방향
        /**
         * This field and the six after it share names and String types with
         * ResponseModelCallListHistory.CallVO, so their values copy across without conversion.
         */
        private String belong_taxi_callcenter; // 배정 콜센터의 소속 회사
        private String phonenumber_callcenter; // 배정 콜센터의 전화번호
        private String incoming_call_time; // 호출 접수완료 시간
        private String car_model; // 차량의 모델
        private String taxi_type; // 차량의 타입구분
        private String belong_type; // 배정차량의 형태
        private String sex; // 성별

        /**
         * Every accessor below reads or writes one field with no validation; the float setters
         * accept NaN and infinities unchanged.
         */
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

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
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

        public float getPos_x() {
            return pos_x;
        }

        public void setPos_x(float pos_x) {
            this.pos_x = pos_x;
        }

        public float getPos_y() {
            return pos_y;
        }

        public void setPos_y(float pos_y) {
            this.pos_y = pos_y;
        }

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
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
    }
}
