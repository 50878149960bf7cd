/*
 * ID-search response holding one IdInfoVO with mbr_mng_no, mbr_id, join_app_id and join_dtm
 * strings, read via getKscc_id_info and then the inner getters.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelSearchKsccId extends ResponseModel {
    private IdInfoVO kscc_id_info;

    public IdInfoVO getKscc_id_info() {
        return kscc_id_info;
    }

    public void setKscc_id_info(IdInfoVO kscc_id_info) {
        this.kscc_id_info = kscc_id_info;
    }

    /**
     * Inner class, so an IdInfoVO needs an enclosing ResponseModelSearchKsccId; it is also a
     * different type from the same-named class in ResponseModelSearchKsccId2.
     */
    public class IdInfoVO {

        private String mbr_mng_no;
        private String mbr_id;
        private String join_app_id;
        /**
         * Kept as an unparsed string; any date handling is up to the caller.
         */
        private String join_dtm;

        public String getMbr_mng_no() {
            return mbr_mng_no;
        }

        public void setMbr_mng_no(String mbr_mng_no) {
            this.mbr_mng_no = mbr_mng_no;
        }

        public String getMbr_id() {
            return mbr_id;
        }

        public void setMbr_id(String mbr_id) {
            this.mbr_id = mbr_id;
        }

        public String getJoin_app_id() {
            return join_app_id;
        }

        public void setJoin_app_id(String join_app_id) {
            this.join_app_id = join_app_id;
        }

        public String getJoin_dtm() {
            return join_dtm;
        }

        public void setJoin_dtm(String join_dtm) {
            this.join_dtm = join_dtm;
        }
    }
}
