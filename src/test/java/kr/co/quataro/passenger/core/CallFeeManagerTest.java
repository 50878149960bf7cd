/*
 * Fetches the call fees from the server once for the class, then checks which fee getCallFee picks
 * for different times. Dates are built relative to the current month, so the test does not depend
 * on when it runs. The expected values are the day and night fees TaxiServer publishes, and 0 is
 * expected outside every period.
 */
package kr.co.quataro.passenger.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import standin.AppRunner;
import standin.StandInServer;
import standin.TaxiServer;

@RunWith(RobolectricTestRunner.class)
public class CallFeeManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Shifts the month, sets the day to the 1st or the last day, then sets hour and minute.
     * Seconds and milliseconds keep the current time's values. For example, at(0, true, 23, 30) is
     * the last day of this month at 23:30.
     */
    private static Date at(int monthsAhead, boolean lastDay, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, monthsAhead);
        c.set(Calendar.DAY_OF_MONTH, lastDay ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    @Test
    public void theFeeOfThePeriodAndTimeOfDayApplies() {
        CallFeeManager manager = CallFeeManager.getInstance();
        manager.fetchFees();
        // fetchFees answers asynchronously, so the runner polls for up to 10 s until the noon fee
        // becomes positive.
        assertTrue("fees fetched", new AppRunner(null).runUntil(() -> manager.getCallFee(at(0, false, 12, 0)) > 0, 10000));

        // Noon falls in the day fee and 02:30 falls in the night fee.
        assertEquals(TaxiServer.dayFee, manager.getCallFee(at(0, false, 12, 0)));
        assertEquals(TaxiServer.nightFee, manager.getCallFee(at(0, false, 2, 30)));
        // the last day of the period counts until its end
        assertEquals(TaxiServer.nightFee, manager.getCallFee(at(0, true, 23, 30)));
        // outside every period
        assertEquals(0, manager.getCallFee(at(1, false, 12, 0)));
    }
}
