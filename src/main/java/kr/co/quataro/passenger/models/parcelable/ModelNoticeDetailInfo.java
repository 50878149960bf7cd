/*
 * Mutable notice record passed between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: seq, title, date, contents, urlImage,
 * then noticeNew as one byte. Adding or reordering a field in only one of them shifts every later
 * read.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notice that NoticeActivity hands to NoticeDetailActivity under "info".
 */
public class ModelNoticeDetailInfo implements Parcelable {

    private String seq;
    private String title;
    private String date;
    private String contents;
    private String urlImage;
    private boolean noticeNew;

    /**
     * Creates an empty instance for callers that fill it through the setters.
     */
    public ModelNoticeDetailInfo() {

    }

    public ModelNoticeDetailInfo(Parcel in) {
        seq = in.readString();
        title = in.readString();
        date = in.readString();
        contents = in.readString();
        urlImage = in.readString();
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        noticeNew = in.readByte() != 0;
    }

    public static final Creator<ModelNoticeDetailInfo> CREATOR = new Creator<ModelNoticeDetailInfo>() {
        public ModelNoticeDetailInfo createFromParcel(Parcel in) {
            return new ModelNoticeDetailInfo(in);
        }

        public ModelNoticeDetailInfo[] newArray(int size) {
            // Parcelable.Creator requires this for arrays of the type, and the elements start as
            // null.
            return new ModelNoticeDetailInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(seq);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(contents);
        dest.writeString(urlImage);
        dest.writeByte((byte) (noticeNew ? 1 : 0));
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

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
