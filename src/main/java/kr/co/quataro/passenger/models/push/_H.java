/*
 * Holds two string values, _V and _D, exposed through plain getters and setters.
 */
package kr.co.quataro.passenger.models.push;

/**
 * 푸시 메시지 값 모델
 */
public class _H {
    String _V;
    String _D;

    public String get_V() {
        return _V;
    }

    public void set_V(String _V) {
        this._V = _V;
    }

    public String get_D() {
        return _D;
    }

    public void set_D(String _D) {
        this._D = _D;
    }

}
