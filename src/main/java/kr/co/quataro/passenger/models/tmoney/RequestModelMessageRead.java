package kr.co.quataro.passenger.models.tmoney;

/**
 * Api class to communicate with server.
 *
 */
public class RequestModelMessageRead extends RequestModel {
    /**
     * The message id is a String passed through unchanged; null stays null.
     */
    private String msg_seq;         //메세지 고유번호

    /**
     * Returns parameter 'unique id of message'.
     * @return Sequence of message.
     */
    public String getMsg_seq() {
        return msg_seq;
    }

    /**
     * Sets parameter 'unique id of message'.
     * @param msg_seq  Message sequence.
     */
    public void setMsg_seq(String msg_seq) {
        this.msg_seq = msg_seq;
    }
}
