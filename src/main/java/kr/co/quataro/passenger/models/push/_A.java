package kr.co.quataro.passenger.models.push;

/**
 * 푸시 메시지 알림 정보
 */
public class _A {
    /**
     * Package-private fields with no accessors, so only this package's code touches them directly.
     */
    String _ALERT_TYPE;
    String _UNIQUE_ID;
    String title_cn;
}
