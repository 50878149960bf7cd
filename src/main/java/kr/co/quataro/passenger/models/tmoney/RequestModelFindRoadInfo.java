package kr.co.quataro.passenger.models.tmoney;

/**
 * Request model for finding road information between two points.
 *
 */
public class RequestModelFindRoadInfo {


    /**
     * Unlike most request models here, this one does not extend RequestModel and carries only the
     * four coordinates. Each coordinate defaults to 0, so an unset endpoint is indistinguishable
     * from 0,0. Values are taken as given with no range check.
     */
    private float start_pos_x;          //출발지 X좌표
    private float start_pos_y;          //출발지 Y좌표
    private float end_pos_x;            //목적지 X좌표
    private float end_pos_y;            //목적지 Y좌표

    /**
     * Returns parameter 'Start point - X'.
     * @return start point X.
     */
    public float getStart_pos_x() {
        return start_pos_x;
    }

    /**
     * Sets parameter 'Start point - X'.
     * @param start_pos_x  'Start point - X' to set.
     */
    public void setStart_pos_x(float start_pos_x) {
        this.start_pos_x = start_pos_x;
    }

    /**
     * Returns parameter 'Start point - Y'.
     * @return start point Y.
     */
    public float getStart_pos_y() {
        return start_pos_y;
    }

    /**
     * Sets parameter 'Start point - Y'.
     * @param start_pos_y  'Start point - Y' to set.
     */
    public void setStart_pos_y(float start_pos_y) {
        this.start_pos_y = start_pos_y;
    }

    /**
     * Returns parameter 'End point - X'.
     * @return end point X.
     */
    public float getEnd_pos_x() {
        return end_pos_x;
    }

    /**
     * Sets parameter 'End point - X'.
     * @param end_pos_x  'End point - X' to set.
     */
    public void setEnd_pos_x(float end_pos_x) {
        this.end_pos_x = end_pos_x;
    }

    /**
     * Returns parameter 'End point - Y'.
     * @return end point Y.
     */
    public float getEnd_pos_y() {
        return end_pos_y;
    }

    /**
     * Sets parameter 'End point - Y'.
     * @param end_pos_y  'End point - Y' to set.
     */
    public void setEnd_pos_y(float end_pos_y) {
        this.end_pos_y = end_pos_y;
    }
}
