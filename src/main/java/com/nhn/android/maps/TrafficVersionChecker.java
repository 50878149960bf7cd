/*
 * Polls a server for the latest traffic data version on a Handler and notifies one listener when
 * it changes. startChecking posts checkRunnable, which sends an HTTP GET through
 * VersionCheckCallback. Every outcome is posted back to the handler as a message holding the
 * version text or null. handleMessage passes it to onVersionResponse, which schedules the next
 * check while a listener is set. Polling runs every minute until a second version change is seen,
 * then follows 5-minute steps from the last change, and it drops back to 1 minute when an aligned
 * check finds no new version.
 */
package com.nhn.android.maps;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nhn.android.data.HttpSender;
import com.nhn.android.util.DebugLog;

import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONObject;

public class TrafficVersionChecker implements Handler.Callback {
    private static TrafficVersionChecker instance = null;
    private final Handler handler;
    private VersionCheckCallback versionRequest;
    private VersionChangeListener listener;
    private long checkInterval = 60000;
    private boolean alignedToUpdates = false;
    private boolean checkScheduled;
    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the request so startChecking can schedule again, and
            // lastRequestTime drives the 1-minute spacing in scheduleCheck.
            if (checkScheduled) {
                checkScheduled = false;
                lastRequestTime = Calendar.getInstance().getTime().getTime();
                if (versionRequest == null) {
                    // The request object is created once and reused, and its results are posted to
                    // handler.
                    versionRequest = new VersionCheckCallback(handler);
                }
                versionRequest.requestVersion("http://traffic.example/rts/wms?request=GetLastVersion");
            }
        }
    };
    private int version = 0;
    private long lastChangeTime = 0;
    private long lastRequestTime = 0;
    private boolean trafficAvailable = false;

    public interface VersionChangeListener {
        void onVersionChanged();
    }

    private class VersionCheckCallback implements HttpSender.ResponseListener {
        private HttpSender sender;
        private Handler resultHandler;

        public VersionCheckCallback(Handler resultHandler) {
            this.resultHandler = resultHandler;
            this.sender = new HttpSender(1, this, "TrafficVersionChecker");
        }

        public void cancel() {
            this.sender.cancel();
        }

        @Override
        public void onFailure(String url) {
            // A null result makes onVersionResponse treat the attempt as failed and add the 30000
            // retry delay.
            Message.obtain(this.resultHandler, 0, null).sendToTarget();
        }

        @Override
        public void onSuccess(String url, InputStream inputStream) {
            // A null stream or empty body is posted like a failure, so the next check is still scheduled.
            if (inputStream != null) {
                try {
                    String body = DebugLog.readString(inputStream);
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jSONObject = new JSONObject(body);
                        String versionText = jSONObject.getString("version");
                        // getString throws when a key is missing, so a body lacking either version
                        // or updateDate takes the exception path and is posted as null.
                        jSONObject.getString("updateDate");
                        Message.obtain(this.resultHandler, 0, versionText).sendToTarget();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message.obtain(this.resultHandler, 0, null).sendToTarget();
                    return;
                }
            }
            Message.obtain(this.resultHandler, 0, null).sendToTarget();
        }

        public void requestVersion(String url) {
            this.sender.enqueueGet(url);
        }
    }

    private TrafficVersionChecker() {
        this.handler = new Handler(this);
    }

    // Schedules the next check: 5 minutes after the last version change when aligned, else 1 minute after the last request.
    private void scheduleCheck(long extraDelay) {
        long time = Calendar.getInstance().getTime().getTime();
        // The 300000 default is kept when elapsed is negative; otherwise an aligned check 120000
        // after the last change waits 180000, an unaligned one 45000 after the last request waits
        // 15000, and anything older fires at once.
        long delay = 300000;
        if (this.alignedToUpdates) {
            long elapsed = time - this.lastChangeTime;
            if (elapsed <= 300000) {
                if (elapsed >= 0) {
                    delay = 300000 - elapsed;
                }
            } else {
                delay = 0;
            }
        } else {
            long elapsed = time - this.lastRequestTime;
            if (elapsed <= 60000) {
                if (elapsed >= 0) {
                    delay = 60000 - elapsed;
                }
            } else {
                delay = 0;
            }
        }
        // extraDelay is 30000 after a failed check and 0 otherwise.
        long totalDelay = delay + extraDelay;
        this.checkScheduled = true;
        this.handler.postDelayed(this.checkRunnable, totalDelay);
    }

    /**
     * Handler(Callback) binds to the calling thread's Looper, so the first call must come from a
     * thread with a Looper, and every result is then handled on that thread.
     */
    public static TrafficVersionChecker getInstance() {
        if (instance == null) {
            instance = new TrafficVersionChecker();
        }
        return instance;
    }

    private void onVersionResponse(String versionText) {
        long extraDelay = 0;
        // A parse failure is only printed, and the next check is still scheduled with no extra
        // delay.
        if (versionText != null && !TextUtils.isEmpty(versionText)) {
            try {
                int parseInt = Integer.parseInt(versionText);
                // Values of 0 or below, or equal to the current version, count as unchanged.
                if (parseInt > 0 && parseInt != this.version) {
                    long time = Calendar.getInstance().getTime().getTime();
                    if (!this.alignedToUpdates) {
                        // The first change seen only records its time; a second change while
                        // lastChangeTime is still set switches to aligned mode.
                        if (this.lastChangeTime > 0) {
                            this.checkInterval = 300000;
                            this.alignedToUpdates = true;
                        }
                        this.lastChangeTime = time;
                    } else {
                        long elapsed = time - this.lastChangeTime;
                        if (this.lastChangeTime > 0 && elapsed > 300000) {
                            // Keeps lastChangeTime on the 5-minute grid: a change found 730000
                            // after the last one sets it to time - 130000, so the next check comes
                            // 170000 later.
                            this.lastChangeTime = time - (elapsed % 300000);
                        } else {
                            this.lastChangeTime = time;
                        }
                    }
                    this.version = parseInt;
                    setTrafficAvailable(true);
                    if (this.listener != null) {
                        this.listener.onVersionChanged();
                    }
                } else if (this.alignedToUpdates) {
                    // An aligned check with no change drops back to 1-minute polling and forgets
                    // the last change time.
                    this.checkInterval = 60000;
                    this.alignedToUpdates = false;
                    this.lastChangeTime = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A failed or empty response forgets the change time only when not aligned, so a
            // failure restarts the count toward alignment.
            if (!this.alignedToUpdates) {
                this.lastChangeTime = 0;
            }
            extraDelay = 30000;
        }
        // Once removeListener has cleared the listener, no further check is scheduled.
        if (this.listener != null) {
            scheduleCheck(extraDelay);
        }
    }

    private void stopChecking() {
        if (this.checkScheduled) {
            this.checkScheduled = false;
            this.handler.removeCallbacks(this.checkRunnable);
        }
        if (this.versionRequest != null) {
            this.versionRequest.cancel();
        }
        if (!this.alignedToUpdates) {
            this.lastChangeTime = 0;
        }
    }

    public void startChecking(VersionChangeListener versionChangeListener) {
        // A call while a check is pending does nothing, and does not replace the listener either.
        if (!this.checkScheduled) {
            scheduleCheck(0);
            this.listener = versionChangeListener;
        }
    }

    public void setTrafficAvailable(boolean trafficAvailable) {
        this.trafficAvailable = trafficAvailable;
    }

    public int getVersion() {
        return this.version;
    }

    public void removeListener(VersionChangeListener versionChangeListener) {
        // Only the current listener can stop polling; any other argument is ignored.
        if (this.listener == versionChangeListener) {
            this.listener = null;
            stopChecking();
        }
    }

    public boolean isTrafficAvailable() {
        return this.trafficAvailable;
    }

    @Override
    public boolean handleMessage(Message message) {
        // An obj that is not a String, including the null posted after a failure, is passed on as
        // null.
        onVersionResponse(message.obj instanceof String ? (String) message.obj : null);
        return true;
    }
}
