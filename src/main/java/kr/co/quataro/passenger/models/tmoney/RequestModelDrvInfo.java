/*
 * Request model carrying one driver identifier string, set and read through a plain accessor pair.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelDrvInfo extends RequestModel {

    private String drvseq;              // 기사 고유번호

    public String getDrvseq()
    {
        return drvseq;
    }

    public void setDrvseq(String drvseq)
    {
        this.drvseq = drvseq ;
    }

}
