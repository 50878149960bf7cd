/*
 * Loops by waiting on the manager's data queue, taking the highest-priority item, and passing
 * requests to the TaskHandler; a request the handler rejects moves to the network queue.
 */
package com.nhn.android.data;

/**
 * 
 * DataManager 의 데이터큐에서 요청을 꺼내 TaskHandler 로 처리하고 <br>
 * 처리되지 않은 요청은 네트워크큐로 넘기는 쓰레드 <br>
 * 
 */

public class WorkerThread extends Thread {
	private boolean stopped;
	private TaskHandler handler;
	private final DataManager manager;

	public WorkerThread(DataManager manager) {
		this.manager = manager;
	}

	/**
	 * The "stop" string wakes a thread blocked in waitForItem, and the loop then sees stopped and
	 * returns.
	 */
	public void quit() {
		stopped = true;
		manager.dataQueue.offer("stop");
	}

	public void setHandler(TaskHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		boolean available = false;
		while (true) {
			try {
				available = manager.dataQueue.waitForItem();
			} catch (Exception e1) {
				available = false;
			}

			try {
				if (stopped)
					return;
				if (!available) {
					continue;
				}

				Object uiObj = manager.dataQueue.poll();

				// Items that are not Requests, such as the stop marker, are dropped.
				if (uiObj != null && uiObj instanceof Request) {

					// With no handler set, requests are discarded rather than forwarded.
					if (handler != null) {
						if (!handler.handle(uiObj, manager)) {
							manager.networkQueue.offer(uiObj);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void start() {
		super.start();
		stopped = false;
	}

}
