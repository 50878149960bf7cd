/*
 * Contract for cancelling a call guarded by an expected state, and for clearing one.
 */
package kr.co.quataro.passenger.taxi;

import kr.co.quataro.passenger.models.CallState;

public interface CallCanceler {
    void cancelCall(String callId, CallState targetState, boolean finishAfter);
    void clearCall(String callId);
}
