package kr.co.quataro.passenger.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 앱 시작 시 초기화 - 장소 검색 자동완성에 쓰는 건물 이름 목록을 불러온다
 */
public class AppInitializer {
    private static AppInitializer instance;

    /**
     * BuildingListTask 가 백그라운드에서 채운다
     */
    private final List<String> searchKeywords = new ArrayList<>();

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public void init() {
        new BuildingListTask(searchKeywords).execute();
    }

    public List<String> getSearchKeywords() {
        return searchKeywords;
    }
}
