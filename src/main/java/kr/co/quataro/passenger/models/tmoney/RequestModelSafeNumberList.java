/*
 * Declares no members, so everything it carries comes from RequestModel.
 */
package kr.co.quataro.passenger.models.tmoney;

public class RequestModelSafeNumberList extends RequestModel {

}
