/*
 * Exposes request data: id and type drive removal, priority drives RequestQueue polling order.
 */
package com.nhn.android.data;

/**
 * DataManager에서 사용하는 구현 요청 정보 
 *  
 */

public interface Request {

	String getKey();

	String getUrl();

	int getPriority();

	int getId();

	int getType();

	void setTimestamp(long timestamp);

	void setResult(Object result, int cocktailThreadState, int networkThreadState);

}
