package kr.co.quataro.passenger.models.tmoney;

/**
 * It does not need any param
 *
 */
public class RequestModelGetOnReqLim extends RequestModel {
}
