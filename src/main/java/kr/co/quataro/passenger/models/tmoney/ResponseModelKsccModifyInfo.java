/*
 * Response model with a result code, a message and a nested ResultVO holding mbr_mng_no; ResultVO
 * is an inner class, so it needs an enclosing instance.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelKsccModifyInfo extends ResponseModel {

    private String RESULT_CODE;
    private String RESULT_MESSAGE;
    private ResultVO RESULT_DATA;


    public class ResultVO{
        private String mbr_mng_no;

        public String getMbr_mng_no() {
            return mbr_mng_no;
        }

        public void setMbr_mng_no(String mbr_mng_no) {
            this.mbr_mng_no = mbr_mng_no;
        }
    }
}
