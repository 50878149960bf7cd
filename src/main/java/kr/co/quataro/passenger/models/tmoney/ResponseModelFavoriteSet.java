/*
 * Adds no fields and carries only what ResponseModel holds.
 */
package kr.co.quataro.passenger.models.tmoney;

public class ResponseModelFavoriteSet extends ResponseModel {
}
