package kr.co.quataro.passenger.models;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 서버와 주고받는 모델의 기본 클래스 - JSON 변환을 맡는다
 * (인스턴스 필드를 두지 않는다: 모든 요청의 JSON에 함께 실리기 때문이다)
 */
public class DataModel {

    /**
     * 요청 모델을 JSON으로 바꾼 뒤 UTF-8 바이트를 Base64로 인코딩한다 (서버 요청의 req 값)
     */
    public static String getBase64(Object model) throws UnsupportedEncodingException {
        String json = new Gson().toJson(model);
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * 요청 모델의 필드를 쿼리 파라미터 맵으로 바꾼다 (값이 null인 필드는 빠진다)
     */
    public static Map<String, String> getMap(Object model) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(model), new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * 푸시 데이터(콤마로 구분된 값: 코드, 콜 아이디, ...)를 나눈다. 데이터가 없으면 빈 문자열 하나를 돌려준다
     */
    public static String[] getPushData(String data) {
        if (data == null) {
            return new String[]{""};
        }
        return data.split(",");
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + toJson();
    }
}
