/*
 * Declares no members, so it carries only ResponseModel's own data.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelQna extends ResponseModel {

}
