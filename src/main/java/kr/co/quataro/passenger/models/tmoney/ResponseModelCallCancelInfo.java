/*
 * Adds one String, cancel_note, to ResponseModel; it reads null until set.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCallCancelInfo extends ResponseModel {

    private String cancel_note;

    public String getCancel_note() {
        return cancel_note;
    }

    public void setCancel_note(String cancel_note) {
        this.cancel_note = cancel_note;
    }

}
