/*
 * GETs a path starting with a slash, which drops the base URL's own path, and sends the request as
 * the param query.
 */
package kr.co.quataro.passenger.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import kr.co.quataro.passenger.models.tpo.ADID;

public interface TpoAdidApi {
    @GET("/rtCollectAdId.tpo")
    Call<ADID.Response> collectAdId(@Query("param") String params);
}
