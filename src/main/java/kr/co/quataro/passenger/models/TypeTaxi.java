/*
 * Taxi kinds, each built from a display name that also sets its popup icon and two POI codes, one
 * plain and one focused. Two lookups resolve a constant from service codes or from the display
 * name.
 */
package kr.co.quataro.passenger.models;

import kr.co.quataro.passenger.R;

public enum TypeTaxi {
    Private("개인"),
    Corporate("법인"),
    Black("모범"),
    Large("대형");

    private int drawableRes;
    private int typePoi;

    public int getTypePoiFocused() {
        return typePoiFocused;
    }

    private int typePoiFocused;
    private String nameString;

    TypeTaxi(String nameString) {
        this.nameString = nameString;
        // The switch keys on the display name, so renaming a constant's label to an unlisted value
        // sends it to the default branch and gives it the private-taxi icon and codes.
        switch (nameString) {
            case "모범":
                drawableRes = R.drawable.ic_popup_select_taxi_black_nor;
                typePoi = 5105;
                typePoiFocused = 5106;
                break;
            case "대형":
                drawableRes = R.drawable.ic_popup_select_taxi_large_nor;
                typePoi = 5108;
                typePoiFocused = 5109;
                break;
            case "법인":
                drawableRes = R.drawable.ic_popup_select_taxi_corp_nor;
                typePoi = 5102;
                typePoiFocused = 5103;
                break;
            default:
                drawableRes = R.drawable.ic_popup_select_taxi_private_nor;
                typePoi = 5099;
                typePoiFocused = 5100;
                break;
        }
    }
    @Override
    public String toString() {
        return nameString;
    }
    public int getDrawableRes() {
        return drawableRes;
    }
    public int getTypePoi(){
        return typePoi;
    }

    /**
     * The vehicle type is tested before the affiliation, so type "H" with belong "C" gives Large,
     * not Corporate. Calling equals on the literal makes null arguments fall through to Private.
     */
    public static TypeTaxi getType(String type, String belong) {
        if ("H".equals(type)) {
            return TypeTaxi.Large;
        } else if ("M".equals(type)) {
            return TypeTaxi.Black;
        } else if ("C".equals(belong)) {
            return TypeTaxi.Corporate;
        } else {
            return TypeTaxi.Private;
        }
    }

    /**
     * Compares against toString, meaning the display name rather than the constant name, so
     * "Large" or null returns Private.
     */
    public static TypeTaxi getType(String typeName) {
        for (TypeTaxi type : values()) {
            if (type.toString().equals(typeName)) {
                return type;
            }
        }

        return TypeTaxi.Private;
    }
}
