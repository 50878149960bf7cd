package kr.co.quataro.passenger.models.push;

/**
 * 푸시 메시지 종류를 구분하는 코드
 */
public enum CodePushMessage {
    MM0,
    MC0,
    CS0,
    CF0,
    CM1,
    CM2,
    CT0,
    CG0,
    CA0,
    CC1,
    CC2,
    CC3,
    CH0;

    // 일치하는 코드가 없으면 MM0 을 돌려준다
    public static CodePushMessage getCode(String type) {
        for(CodePushMessage messageType: values()) {
            // The match is exact and case-sensitive, and a null type never matches, so it also
            // ends at MM0.
            if(messageType.name().equals(type)) return messageType;
        }
        return MM0;
    }
}
