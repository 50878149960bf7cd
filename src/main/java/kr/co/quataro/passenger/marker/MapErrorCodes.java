package kr.co.quataro.passenger.marker;

/**
 * Checks whether a code lies in the range 4096 (inclusive) to 5096 (exclusive).
 */

public class MapErrorCodes {
    /**
     * 4096 and 5095 are error codes; 4095 and 5096 are not.
     */
    public static boolean isMapErrorCode(final int code) {
        return code >= 4096 && code < 5096;
    }
}
