/*
 * Builds one process-wide analytics connector around an AppMeasurement, lazily, on the first
 * getInstance call, using double-checked locking on the class object. When app.f() is true,
 * construction also subscribes to DataCollectionDefaultChange events, which pass each new enabled
 * flag to the singleton's measurement, and puts the current default into the construction bundle.
 * logEvent and setUserProperty run their arguments through b_2 checks and forward them only when
 * every check returns true; a failed check returns silently.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.ay;
import com.google.android.gms.measurement.a.o;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl
implements AnalyticsConnector {
    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the fully
     * constructed connector.
     */
    private static volatile AnalyticsConnector instance;
    private final AppMeasurement measurement;
    /**
     * Created empty in the constructor; a ConcurrentHashMap needs no outside locking but rejects
     * null keys and values.
     */
    final Map<String, Object> listeners;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.measurement = appMeasurement;
        this.listeners = new ConcurrentHashMap<String, Object>();
    }

    /**
     * All four arguments, including the application context, must be non-null or checkNotNull
     * throws; once the instance exists, later arguments are ignored and the first instance is
     * returned.
     */
    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    // Capacity 1 because at most the single dataCollectionDefaultEnabled key is
                    // stored.
                    Bundle bundle = new Bundle(1);
                    if (app.f()) {
                        // keeps measurement in sync with later changes of the data collection default
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean bl = ((DataCollectionDefaultChange) event.b()).enabled;
                            // Same lock as the construction block, so an event arriving from
                            // another thread waits until the instance assignment has finished.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).measurement.a(bl);
                            }
                        });
                        // Skipped when app.f() is false, and the bundle then reaches o.a empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    // The bundle and context go through o.a and ay.a, and the i() result is passed
                    // to the private constructor, which throws if it is null.
                    instance = new AnalyticsConnectorImpl(ay.a(context, o.a(bundle)).i());
                }
            }
        }
        return instance;
    }

    @Override
    public void logEvent(String string, String string2, Bundle bundle) {
        // A null bundle becomes an empty one, so the checks and logEventInternal never receive
        // null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The three checks run in order: origin alone, name with bundle, then all three; the first
        // false drops the event.
        if (!b_2.a(string)) {
            return;
        }
        if (!b_2.a(string2, bundle)) {
            return;
        }
        if (!b_2.a(string, string2, bundle)) {
            return;
        }
        this.measurement.logEventInternal(string, string2, bundle);
    }

    @Override
    public void setUserProperty(String string, String string2, Object object) {
        // Same pattern as logEvent: origin check, then origin with name; a failure drops the
        // property without reporting.
        if (!b_2.a(string)) {
            return;
        }
        if (!b_2.a(string, string2)) {
            return;
        }
        this.measurement.a(string, string2, object);
    }
}
