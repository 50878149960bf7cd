/*
 * Sends requests through TaxiRequestServiceImpl to StandInServer and checks how ApiCallback
 * classifies replies. Retrofit delivers replies on the main looper, so awaitMain idles that looper
 * until the test's AtomicReference is filled or 10 s pass. The last test calls handleErrorResponse
 * directly with built responses and does not reach the server.
 */
package kr.co.quataro.passenger.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import kr.co.quataro.passenger.models.tmoney.RequestModelIntro;
import kr.co.quataro.passenger.models.tmoney.RequestModelSearchTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelIntro;
import kr.co.quataro.passenger.models.tmoney.ResponseModelSearchTaxi;
import retrofit2.Call;
import retrofit2.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TaxiRequestServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Idles the main looper until the callback has run (Retrofit answers on it). */
    static void awaitMain(AtomicReference<?> result) {
        // The 10 s deadline is the only bound; on timeout the loop returns quietly and the
        // caller's null check reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network thread time between idles of the main looper.
            SystemClock.sleep(10);
        }
    }

    @Test
    public void introRequestReachesTheServerAndTheReplyIsParsed() {
        AtomicReference<Response<ResponseModelIntro>> result = new AtomicReference<>();
        AtomicReference<Boolean> error = new AtomicReference<>();
        new TaxiRequestServiceImpl(RuntimeEnvironment.getApplication()).requestIntro(new RequestModelIntro(),
                new ApiCallback<ResponseModelIntro>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onResponse(Call<ResponseModelIntro> call, Response<ResponseModelIntro> response) {
                        // The base handling runs before the test reads the reply.
                        super.onResponse(call, response);
                        // handleErrorResponse returns true for an error, so false is expected from
                        // this successful intro.
                        error.set(handleErrorResponse(response));
                        // The result is set last, so by the time awaitMain sees it, error has
                        // already been set.
                        result.set(response);
                    }
                });
        awaitMain(result);

        assertNotNull("no reply from the stand-in", result.get());
        assertFalse(error.get());
        ResponseModelIntro intro = result.get().body();
        // The expected fields are those the server returns for an intro.
        assertEquals("S0000", intro.getErr_code());
        assertEquals("3.0.0", intro.getAppCurVersion());
        assertEquals("1.0.0", intro.getAppForceUpdateVersion());
        assertEquals("3", intro.getPushPollingInterval());
    }

    @Test
    public void aSearchCallbackPassedAgainStillGetsItsAnswer() {
        AtomicReference<ResponseModelSearchTaxi> result = new AtomicReference<>();
        ApiCallback<ResponseModelSearchTaxi> callback = new ApiCallback<ResponseModelSearchTaxi>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResponse(Call<ResponseModelSearchTaxi> call, Response<ResponseModelSearchTaxi> response) {
                super.onResponse(call, response);
                if (!handleErrorResponse(response)) {
                    result.set(response.body());
                }
            }
        };
        RequestModelSearchTaxi search = new RequestModelSearchTaxi();
        search.setPos_x(127.0276f);
        search.setPos_y(37.4979f);
        search.setRange(500);
        search.setTaxiTypeWithSelectedValue(15);
        TaxiRequestServiceImpl service = new TaxiRequestServiceImpl(RuntimeEnvironment.getApplication());
        // The same request and the same callback are passed twice; the test only asserts that an
        // answer arrives, not how many answers arrive.
        service.requestSearchTaxi(search, callback);
        service.requestSearchTaxi(search, callback);
        awaitMain(result);

        assertNotNull("the search's answer was dropped", result.get());
        // The server returns 4 taxis for this search.
        assertEquals(4, result.get().getTaxi_info().size());
    }

    @Test
    public void errorCodesHttpErrorsAndCancelStopTheCaller() {
        ApiCallback<ResponseModelIntro> callback = new ApiCallback<>(RuntimeEnvironment.getApplication());
        // Traced cases: S1000 gives false; E0001, a body without err_code, and HTTP 500 give true.
        assertFalse(callback.handleErrorResponse(Response.success(body("S1000"))));
        assertTrue(callback.handleErrorResponse(Response.success(body("E0001"))));
        assertTrue(callback.handleErrorResponse(Response.success(body(null))));
        assertTrue(callback.handleErrorResponse(Response.error(500, okhttp3.ResponseBody.create(null, ""))));

        // After cancel even S0000, a success code in the first test, reports an error, so a
        // cancelled callback stops its caller.
        callback.cancel();
        assertTrue(callback.isCanceled());
        assertTrue(callback.handleErrorResponse(Response.success(body("S0000"))));
    }

    private static ResponseModelIntro body(String code) {
        // A null code produces "{}", so err_code stays unset; any other code produces
        // {"err_code":"<code>"}.
        return new com.google.gson.Gson().fromJson(code == null ? "{}" : "{\"err_code\":\"" + code + "\"}", ResponseModelIntro.class);
    }
}
