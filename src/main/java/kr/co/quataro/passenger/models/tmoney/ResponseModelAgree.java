/*
 * Declares no members, so everything it carries comes from ResponseModel.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelAgree extends ResponseModel {

}
