/*
 * Passenger-check response with mbr_type, adid_key and a list of AgreeVO entries, each holding an
 * int type, an int version and an agree_yn string. AgreeVO is a static nested DataModel subclass,
 * so entries can be built without an outer response.
 */
package kr.co.quataro.passenger.models.tmoney;

import java.util.ArrayList;

import kr.co.quataro.passenger.models.DataModel;

public class ResponseModelPassengerCheck extends ResponseModel {

    private String mbr_type;
    private String adid_key;


    /**
     * Null until set; getAgree_list returns this same list, not a copy.
     */
    private ArrayList<AgreeVO> agree_list;

    public String getMbr_type() {
        return mbr_type;
    }

    public void setMbr_type(String mbr_type) {
        this.mbr_type = mbr_type;
    }

    public ArrayList<AgreeVO> getAgree_list() {
        return agree_list;
    }

    public void setAgree_list(ArrayList<AgreeVO> agree_list) {
        this.agree_list = agree_list;
    }

    public String getAdid_key() {
        return adid_key;
    }

    public void setAdid_key(String adid_key) {
        this.adid_key = adid_key;
    }

    public static class AgreeVO extends DataModel {

        /**
         * int fields default to 0, so an entry never filled in cannot be told apart from one whose
         * type or version is really 0.
         */
        private int agree_type;
        private int agree_version;
        private String agree_yn;




        public int getAgree_type() {
            return agree_type;
        }

        public void setAgree_type(int agree_type) {
            this.agree_type = agree_type;
        }

        public int getAgree_version() {
            return agree_version;
        }

        public void setAgree_version(int agree_version) {
            this.agree_version = agree_version;
        }

        public String getAgree_yn() {
            return agree_yn;
        }

        public void setAgree_yn(String agree_yn) {
            this.agree_yn = agree_yn;
        }
    }






}
