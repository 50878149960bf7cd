/*
 * Checks three static helpers of DataModel: a request turned into Base64 of its JSON, a request
 * turned into a query map, and a push payload split at its comma.
 */
package kr.co.quataro.passenger.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.tmoney.RequestModelMessageRead;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

    @Test
    public void requestIsSentAsBase64OfItsJson() throws Exception {
        RequestModelMessageRead request = new RequestModelMessageRead();
        request.setAuth_key("키-1");
        // The value holds a non-ASCII character, so decoding as UTF-8 also checks the encoding
        // used.
        String decoded = new String(Base64.getDecoder().decode(DataModel.getBase64(request)), StandardCharsets.UTF_8);
        // auth_key was the only field set, and it is the only field in the JSON.
        assertEquals("{\"auth_key\":\"키-1\"}", decoded);
    }

    @Test
    public void queryMapLeavesOutUnsetFields() {
        RequestModelCoordToAddress request = new RequestModelCoordToAddress();
        request.setCoords("127.0,37.5");
        Map<String, String> query = DataModel.getMap(request);
        assertEquals("127.0,37.5", query.get("coords"));
        // output appears although no setter was called for it, so the request carries json by
        // default.
        assertEquals("json", query.get("output"));
        assertFalse(query.containsKey("encoding"));
    }

    @Test
    public void pushDataIsSplitIntoCodeAndCallId() {
        assertArrayEquals(new String[]{"CS0", "1234"}, DataModel.getPushData("CS0,1234"));
        assertArrayEquals(new String[]{""}, DataModel.getPushData(""));
        // An empty payload and a null one both give one empty string.
        assertArrayEquals(new String[]{""}, DataModel.getPushData(null));
    }
}
