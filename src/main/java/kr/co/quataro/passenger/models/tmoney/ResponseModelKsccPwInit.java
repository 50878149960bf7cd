/*
 * Response model whose RESULT_CODE is a string while RESULT_MESSAGE is a nested ResultVO object
 * carrying mail_addr and scs_yn, read through the outer getter and then the inner ones.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelKsccPwInit extends ResponseModel {

    private String RESULT_CODE;
    private ResultVO RESULT_MESSAGE;

    public String getRESULT_CODE() {
        return RESULT_CODE;
    }

    public void setRESULT_CODE(String RESULT_CODE) {
        this.RESULT_CODE = RESULT_CODE;
    }

    public ResultVO getRESULT_MESSAGE() {
        return RESULT_MESSAGE;
    }

    public void setRESULT_MESSAGE(ResultVO RESULT_MESSAGE) {
        this.RESULT_MESSAGE = RESULT_MESSAGE;
    }

    /**
     * Inner class, so constructing one needs an enclosing ResponseModelKsccPwInit, written
     * outer.new ResultVO().
     */
    public class ResultVO{
        private String mail_addr;
        private String scs_yn;

        public String getScs_yn() {
            return scs_yn;
        }

        public void setScs_yn(String scs_yn) {
            this.scs_yn = scs_yn;
        }

        public String getMail_addr() {
            return mail_addr;
        }

        public void setMail_addr(String mail_addr) {
            this.mail_addr = mail_addr;
        }
    }



}
