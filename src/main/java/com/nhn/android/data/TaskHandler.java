package com.nhn.android.data;

/**
 * 
 * 데이터 큐에서 꺼낸 요청을 처리하는 handler <br> 
 * 처리하지 못하면 false 를 반환한다. <br>
 *
 */

public interface TaskHandler {
	
	/**
	 * Returning false makes WorkerThread pass the request to the network queue.
	 */
	boolean handle(Object uiObj, DataManager dataManager);


}
