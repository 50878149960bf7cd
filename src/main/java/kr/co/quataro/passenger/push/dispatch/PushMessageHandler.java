/*
 * Base for the handlers that process push messages by code. create() turns a string array from a
 * push into the subclass for its code and passes the value along as dataId. The constructor only
 * stores the code, sender key and data id. start() or reinitialize() must then be called to set
 * context and requestClient before subclasses use them; start() also vibrates. The notiId, message
 * and title fields feed notifications; they default to 0, "" and "S-Taxi" and can be changed with
 * the setters or setMessageByCode.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;

import java.util.Arrays;

import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.push.fpms.*;
import kr.co.quataro.passenger.util.AppUtil;

/**
 * <pre>
 * 수신된 푸쉬 메시지를 코드별로 처리하는 핸들러의 기본 클래스.
 * create()에서 코드에 맞는 핸들러를 생성한다.
 * </pre>
 */
public abstract class PushMessageHandler {

    /**
     * These defaults are used by any subclass that posts a notification without calling the
     * setters.
     */
    protected int notiId = 0;
    protected String message = "";
    protected String title = "S-Taxi";

    /**
     * Null until start or reinitialize runs initRequestClient.
     */
    protected Context context;
    protected TaxiRequestService requestClient;

    protected CodePushMessage codeMessage;
    protected String senderKey;
    protected String dataId;

    // code에 따라서 메시지를 지정
    public void setMessageByCode(CodePushMessage code) {
        // Only CS0, CT0 and CG0 change the message; any other code leaves it as it was, and a null
        // code throws NullPointerException from the enum switch.
        switch (code) {
            case CS0:
                message = "기사님이 모시러 가는 중입니다.\n잠시만 기다려 주세요.";
                break;
            case CT0:
                message = "택시 탑승이 완료되었습니다.\n목적지로 이동합니다.";
                break;
            case CG0:
                message = "목적지에 도착했습니다.\n이용해 주셔서 감사합니다.";
                break;
        }
    }

    /**
     * 생성자에서는 클라이언트 초기화를 하지 않는다.
     * 클라이언트를 초기화 하기위해서 context가 필요함.
     *
     * @param code      폰에 수신된 푸쉬코드.
     * @param valueKey  푸쉬를 통해서 받은 데이터.
     */
    public PushMessageHandler(CodePushMessage code, String senderKey, String valueKey) {
        this.codeMessage = code;
        this.senderKey = senderKey;
        this.dataId = valueKey;
    }


    private void initRequestClient(Context mContext) {
        // The context must be stored first, because the client is built from it.
        context = mContext;
        requestClient = new TaxiRequestServiceImpl(context);
    }

    public void start(Context context) {
        // Only start vibrates; reinitialize sets up the same state silently.
        AppUtil.vibrate(context);
        initRequestClient(context);
    }

    public void reinitialize(Context context) {
        initRequestClient(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotiId(int id) {
        notiId = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * data[0] is the code and data[1] the value; MC0 also reads data[2]. Fewer than two entries
     * (three for MC0), or an unlisted code, throw IllegalArgumentException. For example,
     * {"CA0", "123"} gives an ArriveAtDepartureHandler whose dataId is "123".
     */
    public static PushMessageHandler create(String... data) throws IllegalArgumentException {
        // An empty array throws ArrayIndexOutOfBoundsException here, before the length check below
        // is reached.
        CodePushMessage code = CodePushMessage.getCode(data[0]);
        // For example, {"MC0", "7", "9"} passes and gives a MessageDialogPush built from "7" and
        // "9", while {"MC0", "7"} has 2 entries, fewer than 3, and throws.
        if (data.length < (code == CodePushMessage.MC0 ? 3 : 2))
            throw new IllegalArgumentException("Not Supported Args : " + Arrays.toString(data));

        switch (code) {
            case CS0:
                return new CS0PushHandler(code, data[1]);
            case CT0:
                return new DriverAssignedPush(code, data[1]);
            case CG0:
                return new CG0PushHandler(code, data[1]);
            case MM0:
                return new MessageLogPush(code, data[1]);
            case MC0:
                return new MessageDialogPush(code, data[1], data[2]);
            case CF0:
                return new CF0PushHandler(code, data[1]);
            case CM1:
                return new CM1PushHandler(code, data[1]);
            case CM2:
                return new CM2PushHandler(code, data[1]);
            case CA0:
                return new ArriveAtDepartureHandler(code, data[1]);
            case CC1:
                return new CC1PushHandler(code, data[1]);
            case CC2:
                return new CC2PushHandler(code, data[1]);
            case CC3:
                return new CC3PushHandler(code, data[1]);
            case CH0:
                return new CH0PushHandler(code, data[1]);
            // Reached for any enum code without a case above.
            default:
                throw new IllegalArgumentException("Not Supported Gcm code : " + code);
        }
    }


    /*=========================================================================
    *          getter
    * =========================================================================*/
    public CodePushMessage getCodeMessage() {
        return codeMessage;
    }

    public String getDataId() {
        return dataId;
    }
}
