/*
 * Holds write-only request fields: values are only set here, with no getters, and reach the server
 * when the object is serialized.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * call_list_history_s.do 요청 - 기간(yyyy-MM-dd)과 페이지로 탑승 내역을 조회한다
 */
public class RequestModelCallListHistoryS extends RequestModel {
    /**
     * The int fields default to 0 when they are never set.
     */
    private int cur_page;
    private int page_count;
    private String from_date;
    private String to_date;

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }
}
