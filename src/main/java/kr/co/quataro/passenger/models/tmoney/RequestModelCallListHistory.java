/*
 * Request for one page of call history. It carries month and division filters plus paging values
 * on top of the inherited auth_key.
 */
package kr.co.quataro.passenger.models.tmoney;

/**
 * 서버 API 호출 - 호출 이력 목록 요청
 */

public class RequestModelCallListHistory extends RequestModel {
    private String search_month;    // 조회 월
    private String search_div;        // 조회 구분
    /**
     * The paging values are strings, passed through as given; nothing here checks that page_count
     * or cur_page parse as numbers.
     */
    private String page_count;        // 페이지당 개수
    private String cur_page;        // 현재 페이지

    public String getSearch_month() {
        return search_month;
    }

    public void setSearch_month(String search_month) {
        this.search_month = search_month;
    }

    public String getSearch_div() {
        return search_div;
    }

    public void setSearch_div(String search_div) {
        this.search_div = search_div;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getCur_page() {
        return cur_page;
    }

    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }
}
