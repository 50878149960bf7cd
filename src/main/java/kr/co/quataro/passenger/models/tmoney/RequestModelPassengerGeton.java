/*
 * Request model pairing a call id with the passenger's boarding flag, both held as strings.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelPassengerGeton extends RequestModel {

    private String callid;                     //콜id
    private String geton_yn_passenger;         //승객 탑승 여부

    public String getCallid()
    {
        return callid;
    }

    public void setCallid(String callid)
    {
        this.callid = callid;
    }

    public String getGeton_yn_passenger()
    {
        return geton_yn_passenger;
    }

    /**
     * Stores the string unchecked; the field stays null until set.
     */
    public void setGeton_yn_passenger(String gton_yn)
    {
        this.geton_yn_passenger = gton_yn ;
    }

}
