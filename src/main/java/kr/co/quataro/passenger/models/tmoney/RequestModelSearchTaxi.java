/*
 * Holds a float position pair, an int range and four filter Strings, and the filters can be filled
 * from one selector number. setTaxiTypeWithSelectedValue stores that number, logs it, and then
 * sets taxi_type_n, taxi_type_m, taxi_type_h and belong_type together. The four Strings and
 * valueTaxiSelected stay in step only as long as callers use that method rather than the
 * individual setters.
 */
package kr.co.quataro.passenger.models.tmoney;

import kr.co.quataro.passenger.util.DebugLogger;

public class RequestModelSearchTaxi extends RequestModel {

    //set parametros
    private float pos_x;

    /**
     * pos_y pairs with pos_x; both floats read 0.0 until set, so an unset position cannot be told
     * apart from a real zero.
     */
    private float pos_y;

    private int range;

    private String taxi_type_n;

    private String taxi_type_m;

    private String taxi_type_h;

    private String belong_type;

    /**
     * Has no plain setter; only setTaxiTypeWithSelectedValue writes it.
     */
    private int valueTaxiSelected;


    public float getPos_x() {
        return pos_x;
    }

    public void setPos_x(float pos_x) {
        this.pos_x = pos_x;
    }

    public float getPos_y() {
        return pos_y;
    }

    public void setPos_y(float pos_y) {
        this.pos_y = pos_y;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getTaxi_type_n() {
        return taxi_type_n;
    }

    public void setTaxi_type_n(String taxi_type_n) {
        this.taxi_type_n = taxi_type_n;
    }

    public String getTaxi_type_m() {
        return taxi_type_m;
    }

    public void setTaxi_type_m(String taxi_type_m) {
        this.taxi_type_m = taxi_type_m;
    }

    public String getTaxi_type_h() {
        return taxi_type_h;
    }

    public void setTaxi_type_h(String taxi_type_h) {
        this.taxi_type_h = taxi_type_h;
    }

    public String getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(String belong_type) {
        this.belong_type = belong_type;
    }

    public int getValueTaxiSelected() {
        return valueTaxiSelected;
    }

    /**
     * Decodes the selector as bit flags. Adding 4 sets "M" and adding 8 sets "H". The low two bits
     * choose the rest: 0 leaves taxi_type_n and belong_type empty, while 1, 2 and 3 set
     * taxi_type_n to "N" with belong_type "P", "C" or "A". For example, 13 is 8 + 4 + 1, giving N,
     * M, H and P; 6 is 4 + 2, giving N, M, an empty H, and C.
     */
    public void setTaxiTypeWithSelectedValue(int valueTaxiSelected) {

        // Stored before the switch, so even a value that no case matches is recorded.
        this.valueTaxiSelected = valueTaxiSelected;

        // Tags the log with the runtime class's simple name, so a subclass would log under its own
        // name.
        DebugLogger.logDebugWithTag(getClass().getSimpleName(), "value taxi selected : "+valueTaxiSelected);

        // Only 0 through 15 have cases. Any other value, negative or larger, matches nothing and
        // leaves the four Strings holding whatever they had before, now out of step with
        // valueTaxiSelected.
        switch (valueTaxiSelected) {

            // 0 clears all four Strings to empty rather than null.
            case 0:
                setTaxi_type_h("");
                setTaxi_type_m("");
                setTaxi_type_n("");
                setBelong_type("");
                break;

            // Cases 1 to 3 differ only in belong_type; the same P, C, A pattern repeats at 5–7,
            // 9–11 and 13–15.
            case 1:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("");
                setBelong_type("P");
                break;

            case 2:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("");
                setBelong_type("C");
                break;

            case 3:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("");
                setBelong_type("A");
                break;

            // 4, 8 and 12 have low bits 0, so taxi_type_n and belong_type stay empty while M
            // and/or H are set.
            case 4:
                setTaxi_type_n("");
                setTaxi_type_m("M");
                setTaxi_type_h("");
                setBelong_type("");
                break;

            case 5:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("");
                setBelong_type("P");
                break;

            case 6:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("");
                setBelong_type("C");
                break;

            case 7:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("");
                setBelong_type("A");
                break;

            case 8:
                setTaxi_type_n("");
                setTaxi_type_m("");
                setTaxi_type_h("H");
                setBelong_type("");
                break;

            case 9:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("H");
                setBelong_type("P");
                break;

            case 10:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("H");
                setBelong_type("C");
                break;

            case 11:
                setTaxi_type_n("N");
                setTaxi_type_m("");
                setTaxi_type_h("H");
                setBelong_type("A");
                break;

            case 12:
                setTaxi_type_n("");
                setTaxi_type_m("M");
                setTaxi_type_h("H");
                setBelong_type("");
                break;

            case 13:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("H");
                setBelong_type("P");
                break;

            case 14:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("H");
                setBelong_type("C");
                break;

            case 15:
                setTaxi_type_n("N");
                setTaxi_type_m("M");
                setTaxi_type_h("H");
                setBelong_type("A");
                break;
        }

    }
}
