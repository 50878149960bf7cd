package com.nhn.android.data;

import java.util.ArrayList;

/**
 * 
 * DataManager 에서 사용하는 구현 class 
 * <br> 
 * 1. MAX_SIZE 에 이르면, 큐잉 된 요청중 type 12 인 요청 하나를 큐에서 삭제해줌 <br> 
 * 2. 그래도 가득 차 있으면 새 요청을 넣지 않음 <br> 
 * 3. poll() 은 첫 항목이 Request 인 경우 priority 가 가장 높은 요청을 꺼냄 
 *    
 */

public class RequestQueue {
	
	private final ArrayList<Object> items = new ArrayList<Object>();

	public RequestQueue(String tag) {
	}

	/**
	 * Blocks until an item exists and then returns true; interruption propagates.
	 */
	public synchronized boolean waitForItem() throws InterruptedException {
		while (items.size() == 0) {
			wait();
		}
		return true;
	}

	public synchronized boolean removeById(int id) {
		int size = items.size();
		// Scans from the end, so only the most recently added matching request is removed.
		for (int i = size-1; i >= 0; i--) {
			Object o = items.get(i);
			if (!(o instanceof Request)) continue;
			
			Request request = (Request) o;
			if (request.getId() == id) {
				items.remove(i);
				return true;
			}
		}
		return false;
	}

	public synchronized boolean offer(Object item) {
		final int MAX_SIZE = 200;
		if (items.size() == MAX_SIZE) {
			// type 12 인 request 하나를 먼저 제거
			for(int i = 0; i<items.size();i++){
				Object o = items.get(i);
				if(o instanceof Request){
					if (((Request)o).getType() == 12) {
						items.remove(i);
						break;
					}
				}
			}
			if (items.size() == MAX_SIZE) return false;
		}
		items.add(item);
		// Wakes threads blocked in waitForItem.
		notifyAll();
		return true;
	}

	public synchronized Object poll() {
		// If the head item is not a Request it is returned as is. Otherwise the strict comparison
		// keeps the earliest of equal priorities: [1, 3, 3] returns index 1.
		int priority = 0;
		int index = 0;
		int size = items.size();

		if (size == 0)
			return null;

		Object o = items.get(0);
		if (o instanceof Request) {
			priority = ((Request) o).getPriority();
		
			for (int i = 1; i < size; i++) {
				o = items.get(i);
				if (o instanceof Request) {
					Request temp = (Request) o;
					if (priority < temp.getPriority()) {
						priority = temp.getPriority();
						index = i;
					}
				}
			}
		}
		
		return items.remove(index);
	}

	public synchronized void removeByType(int type) {
		int size = items.size();
		for (int i = size-1; i >= 0; i--) {
			Object o = items.get(i);
			if (!(o instanceof Request)) continue;

			Request request = (Request) o;
			if (request.getType() == type)
				items.remove(i);
		}

	}

	public synchronized void clear() {
		int size = items.size();
		for (int i = size-1; i >= 0; i--) {
			items.remove(i);
		}
	}
}
