package kr.co.quataro.passenger.models.tmoney;

/**
 * It does not need any parameters.
 *
 */
public class RequestModelFavoriteList extends RequestModel {
}
