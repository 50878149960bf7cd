/*
 * Four fixed search radii, in metres, with display labels and matching map zoom levels, where a
 * larger radius goes with a lower zoom. The two lookups turn a metre value or a zoom level back
 * into a constant.
 */
package kr.co.quataro.passenger.models;

public enum TypeDistance
{
    Distance1(0, 300, "300m", 11),
    Distance2(1, 500, "500m", 10),
    Distance3(2, 700, "700m", 9),
    Distance4(3, 1000, "1km", 8),
    ;

    public String getValueString() {
        return valueString;
    }

    String valueString;

    public int getValue() {
        return value;
    }

    int value;

    public int getIndex() {
        return index;
    }

    int index;

    public int getZoomLevel() {
        return zoomLevel;
    }

    int zoomLevel;

    TypeDistance(int index, int value, String valueString, int zoomLevel) {
        this.index = index;
        this.value = value;
        this.valueString = valueString;
        this.zoomLevel = zoomLevel;
    }

    /**
     * Only an exact metre value matches, so 600 or 0 falls back to Distance1 (300 m).
     */
    public static TypeDistance getTypeDistance(int value){
        TypeDistance type = Distance1;
        for (TypeDistance distance : TypeDistance.values()) {
            if(distance.getValue() == value){
                type = distance;
                break;
            }
        }

        return type;
    }

    /**
     * Zoom 11 or higher gives Distance1, 10 and 9 give the middle two, and 8 or lower, negatives
     * included, gives Distance4, so each constant's own zoom level maps back to that constant.
     */
    public static TypeDistance getDistanceByZoomLevel(int zoomLevel){
        TypeDistance distance;
        if(zoomLevel >= 11){
            distance = Distance1;
        } else if(zoomLevel == 10){
            distance = Distance2;
        } else if(zoomLevel == 9){
            distance = Distance3;
        } else {
            distance = Distance4;
        }

        return distance;
    }
}
