package kr.co.quataro.passenger.api;

import java.util.Map;

import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 좌표 to 주소 변환 (RequestModelCoordToAddress 의 필드를 쿼리로 보낸다)
 */
public interface GeocodeService {
    @GET("gc")
    Call<ResponseModelCoordToAddress> reverseGeocode(@QueryMap Map<String, String> query);
}
