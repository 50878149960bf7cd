package kr.co.quataro.passenger.models.tmoney;

/**
 * Api class to communicate with server.
 *
 */
public class RequestModelMessageSend extends RequestModel {
    /**
     * Identifies the driver by a String id. The message body is stored as given, with no length
     * check or trimming.
     */
    private String drvseq;          //기사 고유 번호
    private String msg_body;        //메세지

    /**
     * Returns parameter 'unique id of driver'.
     * @return Driver sequence.
     */
    public String getDrvseq() {
        return drvseq;
    }

    /**
     * Sets parameter 'unique id of driver'.
     * @param drvseq  Driver sequence.
     */
    public void setDrvseq(String drvseq) {
        this.drvseq = drvseq;
    }

    /**
     * Returns parameter 'message body'.
     * @return message body.
     */
    public String getMsg_body() {
        return msg_body;
    }

    /**
     * Sets parameter 'message body'.
     * @param msg_body  Message body.
     */
    public void setMsg_body(String msg_body) {
        this.msg_body = msg_body;
    }
}
