package kr.co.quataro.passenger.api;

import android.os.Handler;
import android.os.Looper;

import converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Retrofit 인스턴스를 만들어 보관한다. 서버 주소는 설정 passenger.server 에서 읽는다
 */
public class ApiClient {
    public static final String SERVER_SETTING = "passenger.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

    private static ApiClient instance;

    private Retrofit orangeRetrofit;
    private Retrofit tmoneyRetrofit;
    private Retrofit naverRetrofit;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 서버 주소 ("/"로 끝난다)
     */
    public static String getServerUrl() {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    }

    /** 택시 호출 서버 (TmoneyApi) */
    public synchronized Retrofit getOrangeRetrofit() {
        if (orangeRetrofit == null) {
            orangeRetrofit = build(getServerUrl() + "orange/");
        }
        return orangeRetrofit;
    }

    /** ADID 수집 서버 (TpoAdidApi) */
    public synchronized Retrofit getTmoneyRetrofit() {
        if (tmoneyRetrofit == null) {
            tmoneyRetrofit = build(getServerUrl());
        }
        return tmoneyRetrofit;
    }

    /** 좌표 to 주소 변환 (GeocodeService) */
    public synchronized Retrofit getNaverRetrofit() {
        if (naverRetrofit == null) {
            naverRetrofit = build(getServerUrl() + "naver/");
        }
        return naverRetrofit;
    }

    private Retrofit build(String baseUrl) {
        // 응답 콜백은 메인 스레드에서 받는다 (화면과 다이얼로그를 다루기 때문이다)
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
