package kr.co.quataro.passenger.models.tmoney;

public class RequestModelNoticeList extends RequestModel{

    /**
     * The notice id is kept as a String; an unset id stays null.
     */
    private String notice_seq;                  //공지 고유 번호 - seq

    /**
     * Returns parameter 'Notice sequence'
     * @return notice sequence
     */
    public String getNotice_seq() {
        return notice_seq;
    }

    /**
     * Sets parameter 'Notice sequence'
     * @param notice_seq  notice sequence.
     */
    public void setNotice_seq(String notice_seq) {
        this.notice_seq = notice_seq;
    }
}
