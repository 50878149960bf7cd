/*
 * Notice-list response wrapping an ArrayList of NoticeVO entries, each a DataModel subclass with
 * thirteen string fields and a plain getter and setter per field. The outer getter hands back the
 * stored list itself, so edits to it change the model. NoticeVO is an inner class, so every entry
 * is tied to an enclosing ResponseModelNoticeList instance.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelNoticeList extends ResponseModel {

    /**
     * Stays null until setNotice_info runs, so iterating getNotice_info() before that throws
     * NullPointerException.
     */
    private ArrayList<NoticeVO> notice_info;



    /**
     * Extends DataModel, so each entry also carries whatever DataModel declares besides the fields
     * below.
     */
    public class NoticeVO extends DataModel {

        private String notice_type;
        private String seq;
        private String notice_head;
        private String info_title;
        private String info_string;
        /**
         * Two image URL slots are fixed fields rather than a list; a third image would need a new
         * field and accessor pair.
         */
        private String info_imageurl1;
        private String info_imageurl2;
        private String link_http;

        /**
         * Dates and times are split into four separate strings with no parsing or ordering check,
         * so nothing here ensures start precedes end.
         */
        private String start_date;
        private String end_date;

        private String start_time;
        private String end_time;

        private String info_type;


        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public String getNotice_head() {
            return notice_head;
        }

        public void setNotice_head(String notice_head) {
            this.notice_head = notice_head;
        }

        public String getInfo_title() {
            return info_title;
        }

        public void setInfo_title(String info_title) {
            this.info_title = info_title;
        }

        public String getInfo_string() {
            return info_string;
        }

        public void setInfo_string(String info_string) {
            this.info_string = info_string;
        }

        public String getInfo_imageurl1() {
            return info_imageurl1;
        }

        public void setInfo_imageurl1(String info_imageurl1) {
            this.info_imageurl1 = info_imageurl1;
        }

        public String getInfo_imageurl2() {
            return info_imageurl2;
        }

        public void setInfo_imageurl2(String info_imageurl2) {
            this.info_imageurl2 = info_imageurl2;
        }

        public String getLink_http() {
            return link_http;
        }

        public void setLink_http(String link_http) {
            this.link_http = link_http;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getInfo_type() {
            return info_type;
        }

        public void setInfo_type(String info_type) {
            this.info_type = info_type;
        }
    }

    public ArrayList<NoticeVO> getNotice_info() {
        return notice_info;
    }

    /**
     * Stores the given list as is; a null argument resets the field to null.
     */
    public void setNotice_info(ArrayList<NoticeVO> notice_info) {
        this.notice_info = notice_info;
    }

}
