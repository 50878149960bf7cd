/*
 * Listens for incoming SMS and joins the parts of each message. When the text contains
 * filterKeyword, it passes the code found inside the last square brackets to the SmsCallback. The
 * sender number is only logged.
 */
package kr.co.quataro.passenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

public class SmsReceiver extends BroadcastReceiver {

    private final String filterKeyword = "지브로에서";
    /**
     * The callback may be null, in which case a found code is dropped.
     */
    private SmsCallback callback;

    public SmsReceiver(SmsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages;
        StringBuilder messageBuilder;
        String number = "";
        String message = "";

        // Intents with any other action are ignored.
        if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            Bundle bundle = intent.getExtras();

            if(bundle != null) {
                try {
                    Object[] packets = (Object[]) bundle.get("pdus");

                    if(packets != null) {
                        messages = new SmsMessage[packets.length];
                        messageBuilder = new StringBuilder();

                        // A long SMS arrives as several PDUs; their bodies are appended in order
                        // to rebuild one message, and the number kept is that of the last part.
                        for (int i = 0; i < packets.length; i++) {
                            messages[i] = SmsMessage.createFromPdu((byte[]) packets[i]);
                            messageBuilder.append(messages[i].getDisplayMessageBody());
                            number = messages[i].getOriginatingAddress();
                        }

                        message = messageBuilder.toString();
                        String result = "";
                        if (TextUtil.isNotEmpty(message) && message.contains(filterKeyword)) {
                            int formatStart = message.lastIndexOf("[");
                            int formatEnd = message.lastIndexOf("]");
                            // the code is the text inside the last pair of brackets
                            if (formatStart >= 0 && formatEnd > formatStart) {
                                // For a message ending in "[123456]" the result is "123456"; a
                                // message with no brackets, or with the last "]" before the last
                                // "[", sends nothing.
                                result = message.substring(formatStart + 1, formatEnd);

                                if (callback != null) {
                                    callback.onResult(result);
                                }
                            }
                        }

                        // Logs even when the keyword is absent.
                        DebugLogger.logDebugWithTag("SMSReceiver", "number : " + number + "   contain : " + message.contains(filterKeyword) );
                    }

                } catch (NullPointerException e) {}
            }
        }
    }

    public interface SmsCallback {
        void onResult(String result);
    }
}
