/*
 * Holds the list of saved favorite places, each a FavoriteVO with a sequence id, name, note and a
 * float X/Y pair. FavoriteVO is a non-static inner class, and unlike the other VO types it does
 * not extend DataModel. The list getter returns the stored list itself, not a copy.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

public class ResponseModelFavoriteList extends ResponseModel {
    private ArrayList<FavoriteVO> favorite;

    public ArrayList<FavoriteVO> getFavorite(){
        return favorite;
    }

    public void setFavorite(ArrayList<FavoriteVO> favorite){
        this.favorite = favorite;
    }

    public class FavoriteVO {
        private String favorite_seq;
        private String favorite_name;
        private String favorite_note;
        /**
         * These floats read 0.0 when unset, so a missing coordinate looks like a real point at
         * zero.
         */
        private float favorite_x;
        private float favorite_y;

        public String getFavorite_seq() {
            return favorite_seq;
        }

        public void setFavorite_seq(String favorite_seq) {
            this.favorite_seq = favorite_seq;
        }

        public String getFavorite_name() {
            return favorite_name;
        }

        public void setFavorite_name(String favorite_name) {
            this.favorite_name = favorite_name;
        }

        public String getFavorite_note() {
            return favorite_note;
        }

        public void setFavorite_note(String favorite_note) {
            this.favorite_note = favorite_note;
        }

        public float getFavorite_x() {
            return favorite_x;
        }

        public void setFavorite_x(float favorite_x) {
            this.favorite_x = favorite_x;
        }

        public float getFavorite_y() {
            return favorite_y;
        }

        public void setFavorite_y(float favorite_y) {
            this.favorite_y = favorite_y;
        }
    }
}
