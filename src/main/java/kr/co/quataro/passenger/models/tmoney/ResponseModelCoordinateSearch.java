/*
 * Holds a place name for a coordinate lookup as one fullname string plus three separate localName
 * parts, all strings that read null when absent. Nothing here builds fullname from the parts or
 * checks that they agree.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelCoordinateSearch extends ResponseModel {
    private String fullname;
    private String localName1;
    private String localName2;
    private String localName3;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getLocalName1() {
        return localName1;
    }

    public void setLocalName1(String localName1) {
        this.localName1 = localName1;
    }

    public String getLocalName2() {
        return localName2;
    }

    public void setLocalName2(String localName2) {
        this.localName2 = localName2;
    }

    public String getLocalName3() {
        return localName3;
    }

    public void setLocalName3(String localName3) {
        this.localName3 = localName3;
    }
}
