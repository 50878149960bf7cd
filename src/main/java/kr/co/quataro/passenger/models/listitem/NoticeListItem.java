/*
 * Mutable data holder for one notice row: five strings and a noticeNew flag, each with a getter
 * and setter and no checks. ModelNoticeDetailInfo declares the same six fields separately. A field
 * added here has no counterpart there unless it is added there too.
 */
package kr.co.quataro.passenger.models.listitem;

/**
 * One row of the notice list: what the list shows and what the detail screen receives.
 */
public class NoticeListItem extends ListItem {
    private String title;
    private String date;
    private String contents;
    private String seq;
    private String urlImage;
    /**
     * Stays false until set, so a new row reads as not new.
     */
    private boolean noticeNew;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public boolean isNoticeNew() {
        return noticeNew;
    }

    public void setNoticeNew(boolean noticeNew) {
        this.noticeNew = noticeNew;
    }
}
