package kr.co.quataro.passenger.models;

import kr.co.quataro.passenger.util.DebugLogger;

/**
 * 현재 진행중인 콜의 상태
 */
public enum CallState {
    //! Init
    IDLE("I"),
    //! 호출 중(배차를 아직 받지 못한 상태)
    WAITTING("R"),
    //! 배차 받은 상태
    ACCEPT("A"),
    //! 탑승한 상태
    GET_IN("T"),
    //! 하차한 상태
    GET_OFF("G"),
    //! 호출이 취소된 상태
    CANCEL("C"),
    //! 콜이 완료된 상태
    COMPLETE("S"),
    //! 데이터 없음
    NO_DATA("NO_DATA");

    //! 상태값
    private String callState;

    public String getCallState() {
        return callState;
    }

    /**
     * This changes the code of the shared constant for the whole process, and with it what
     * getCallState(String) matches.
     */
    public void setCallState(String callState) {
        this.callState = callState;
    }

    CallState(String callState) {
        this.setCallState(callState);
    }

    //! 값을 매치시켜 call state를 가져온다.
    public static CallState getCallState(String value) {
        CallState enumValue = IDLE;

        for(CallState callState : CallState.values())
        {
            // The match is case-sensitive and runs in declaration order, so codes must stay
            // unique. A null or unknown value falls through to IDLE, never to NO_DATA.
            if(callState.getCallState().equals(value))
            {
                enumValue = callState;
                break;
            }
        }

        DebugLogger.logDebugWithTag("CallState", "value : " + value + "  name : " + enumValue.name());

        return enumValue;
    }
}
