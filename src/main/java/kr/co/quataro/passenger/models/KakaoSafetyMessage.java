/*
 * Mutable holder of two strings, mesage and url, each with a plain getter and setter and no
 * validation.
 */
package kr.co.quataro.passenger.models;

/**
 * 안심 메시지 (카카오링크로 보내는 문구와 링크)
 */
public class KakaoSafetyMessage {
    private String mesage;
    private String url;

    public String getMesage() {
        return mesage;
    }

    public void setMesage(String mesage) {
        this.mesage = mesage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
