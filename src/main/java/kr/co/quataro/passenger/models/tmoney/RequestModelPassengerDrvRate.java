/*
 * Request model for rating a driver on a call: the call id plus an int score and a note.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelPassengerDrvRate extends RequestModel {

    private String callid;                     //콜id
    private int rating_driver;                 //기사 평점
    private String rating_driver_note;         //기사 평가 메모
    private int rating_service;                //앱 평점
    private String rating_service_note;        //앱 불편사항

    public String getCallid()
    {
        return callid;
    }

    public void setCallid(String callid)
    {
        this.callid = callid;
    }

    /**
     * Stores the value as given, with no range check; rating_driver stays 0 if never set.
     */
    public void setRatingDriver(int rate)
    {
        this.rating_driver = rate ;
    }

    public void setRatingDriverNote(String memo)
    {
        this.rating_driver_note = memo ;
    }

}
