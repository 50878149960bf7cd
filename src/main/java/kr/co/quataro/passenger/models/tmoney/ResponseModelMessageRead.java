/*
 * Message-read response holding sender, body and drvseq as strings; each starts null and changes
 * only through its setter.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelMessageRead extends ResponseModel {


    private String msg_sender;
    private String msg_body;
    /**
     * Stored as a string like the others, so any numeric use needs parsing by the caller.
     */
    private String drvseq;

    public String getMsg_sender() {
        return msg_sender;
    }

    public void setMsg_sender(String msg_sender) {
        this.msg_sender = msg_sender;
    }

    public String getMsg_body() {
        return msg_body;
    }

    public void setMsg_body(String msg_body) {
        this.msg_body = msg_body;
    }

    public String getDrvseq() {
        return drvseq;
    }

    public void setDrvseq(String drvseq) {
        this.drvseq = drvseq;
    }
}
