package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

/**
 * Request body holding the favorite places to store. The setter keeps the caller's list itself, so
 * later edits to that list are seen here.
 */
public class RequestModelFavoriteSet extends RequestModel {
    private ArrayList<FavoriteVO> favorite;

    /**
     * Returns parameter 'Favorite'
     * @return List of Favorite places.
     */
    public ArrayList<FavoriteVO> getFavorite() {
        return favorite;
    }

    /**
     * Sets parameter 'Favorite'
     * @param favorite  List of favorite places to set.
     */
    public void setFavorite(ArrayList<FavoriteVO> favorite) {
        this.favorite = favorite;
    }

    /**
     * One favorite place. The sequence is a String and is passed through as given. Name and note
     * are free text, and a null field stays null until set.
     */
    public static class FavoriteVO {
        private String favorite_seq;            //즐겨찾기 동록 고유 번호
        private String favorite_name;           //즐겨찾기 명
        private String favorite_note;           //즐겨찾기 노트/주소
        /**
         * Coordinates are floats defaulting to 0, so a place whose coordinates were never set
         * reads as point 0,0, not as missing. Setters do no range check.
         */
        private float favorite_x;               //즐겨찾기 X좌표
        private float favorite_y;               //즐겨찾기 Y좌표

        /**
         * Returns parameter 'favorite - sequence'.
         * @return Sequence of favorite.
         */
        public String getFavorite_seq() {
            return favorite_seq;
        }

        /**
         * Sets parameter 'favorite - sequence'.
         * @param favorite_seq  'Favorite sequence' to set.
         */
        public void setFavorite_seq(String favorite_seq) {
            this.favorite_seq = favorite_seq;
        }

        /**
         * Returns parameter 'favorite - name'.
         * @return Name of favorite.
         */
        public String getFavorite_name() {
            return favorite_name;
        }

        /**
         * Sets parameter 'favorite - name'.
         * @param favorite_name  'Favorite name' to set.
         */
        public void setFavorite_name(String favorite_name) {
            this.favorite_name = favorite_name;
        }

        /**
         * Returns parameter 'favorite - note'.
         * @return Favorite note.
         */
        public String getFavorite_note() {
            return favorite_note;
        }

        /**
         * Sets parameter 'favorite - note'
         * @param favorite_note  'Favorite note' to set.
         */
        public void setFavorite_note(String favorite_note) {
            this.favorite_note = favorite_note;
        }

        /**
         * Returns parameter 'favorite - X point'
         * @return Favorite-X point.
         */
        public float getFavorite_x() {
            return favorite_x;
        }

        /**
         * Sets parameter 'favorite - X point'
         * @param favorite_x  'Favorite X point' to set.
         */
        public void setFavorite_x(float favorite_x) {
            this.favorite_x = favorite_x;
        }

        /**
         * Returns parameter 'favorite - Y point'
         * @return Favorite-Y point.
         */
        public float getFavorite_y() {
            return favorite_y;
        }

        /**
         * Sets parameter 'favorite - Y point'
         * @param favorite_y  'Favorite Y point' to set.
         */
        public void setFavorite_y(float favorite_y) {
            this.favorite_y = favorite_y;
        }
    }
}
