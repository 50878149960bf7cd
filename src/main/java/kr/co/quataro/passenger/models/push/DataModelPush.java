/*
 * Turns a comma-separated push payload into a push code. The constructor splits the string, logs
 * each piece, and maps only the first piece through CodePushMessage.getCode. msg_id, msg_seq and
 * callid are not parsed and are filled only through their setters.
 */
package kr.co.quataro.passenger.models.push;

import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.util.DebugLogger;

/**
 * 푸시로 전달된 데이터 모델 객체
 * 콤마로 구분된 값의 첫 항목을 푸시 코드로 사용한다
 */
public class DataModelPush extends DataModel {
    String msg_id;
    String msg_seq;
    String callid;

    CodePushMessage codePushMessage;
    public DataModelPush(String data) {
        String [] splits = data.split(",");
        for(String split : splits)
            DebugLogger.logDebugWithTag("splits" , split);
        // An unknown first piece falls back to MM0; for example "CA0,123" yields CA0, while
        // "XX9,123" yields MM0.
        codePushMessage = CodePushMessage.getCode(splits[0]);
    }

    public CodePushMessage getCodePushMessage() {
        return codePushMessage;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(String msg_seq) {
        this.msg_seq = msg_seq;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }
}
