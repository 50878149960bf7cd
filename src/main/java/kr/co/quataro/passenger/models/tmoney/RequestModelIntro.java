package kr.co.quataro.passenger.models.tmoney;

/**
 * Does not extend RequestModel. Carries only the OS type.
 */
public class RequestModelIntro{
    private String ostype;      //운영체계

    public RequestModelIntro(){
        // Every new instance starts as Android. Call setOstype to send anything else.
        ostype = "A";           //Android : A
    }

    /**
     * Returns parameter 'Operating system type'.
     * @return OS type
     */
    public String getOstype() {
        return ostype;
    }

    /**
     * Sets parameter 'Operating system type'.
     * @param ostype  'Operating System type' to set.
     */
    public void setOstype(String ostype) {
        this.ostype = ostype;
    }
}
