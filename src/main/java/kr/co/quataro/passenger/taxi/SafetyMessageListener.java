/*
 * Contract for picking a contact and sending a safety message through KakaoLink.
 */
package kr.co.quataro.passenger.taxi;

import kr.co.quataro.passenger.models.KakaoSafetyMessage;

public interface SafetyMessageListener {
    void pickContact();
    void sendKakaoMessage(KakaoSafetyMessage message);
}
