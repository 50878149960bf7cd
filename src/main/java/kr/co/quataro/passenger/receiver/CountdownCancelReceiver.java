/*
 * Cancels the countdown timer given at construction whenever any broadcast reaches this receiver;
 * the intent's action is not checked, and a null timer is ignored.
 */
package kr.co.quataro.passenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public class CountdownCancelReceiver extends BroadcastReceiver {

    CountDownTimer timer;

    public CountdownCancelReceiver(CountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
