/*
 * Coordinates one shared manager that owns a data queue, a network queue and an array of DbAdapter
 * slots. Requests placed in the data queue are taken by a WorkerThread, which starts in the
 * constructor and passes them to the TaskHandler given to init; those it cannot handle move to the
 * network queue, which is registered with the TaskScheduler. Flush, clear and send requests come
 * from the RequestFactory and go straight to the scheduler. init must run before database access
 * because it sets the static context and factory and sizes the slots; release tears everything
 * down and clears the singleton.
 */
package com.nhn.android.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.nhn.android.util.ArgumentChecks;

/**
 * 
 * 외부저장소가 활용 되는 경우까지 고려된 데이터베이스 관리 <br>
 * 
 * 데이터 큐와 네트워크 큐를 유지하며 <br>
 * 각 데이터베이스어댑터와 네트워크 큐 담당 스케줄러를 생성, 관리하는 매니저 <br>
 *
 */
public class DataManager
{
	/**
	 * Set by init and cleared by release; isReleased tests only this field.
	 */
	public static Context context;

	public static interface RequestFactory
	{
		Request createFlushRequest();
		Request createClearRequest(int mediaType, boolean checkAll);
		Request createSendRequest(int id, boolean checkAll);
	}

	private RequestFactory requestFactory;

	public static interface DbAdapterFactory
	{
		int getDbCount();
		DbAdapter createDbAdapter(Context context, int dbIndex);
		boolean isDbAvailable(int dbIndex);
		DbAdapter createExternalDbAdapter(Context context, int dbIndex);
	}

	/**
	 * Null until init supplies a factory; openDbAdapter and loadDbAdapter depend on it.
	 */
	private static DbAdapterFactory dbFactory;

	
	public RequestQueue networkQueue;
	public RequestQueue dataQueue;
	public WorkerThread worker;
	private TaskScheduler scheduler;

	private static DataManager instance;

	private int dbCount;
	private DbAdapter[] dbAdapters;

	/**
	 * dataQueue is created before the worker starts because the worker's run loop reads
	 * manager.dataQueue right away.
	 */
	public DataManager()
	{
		worker = null;
		dbAdapters = null;
		dataQueue = new RequestQueue("DataQueue");
		worker = new WorkerThread(this);
		worker.start();
		scheduler = new TaskScheduler(2);
		networkQueue = new RequestQueue("NetworkQueue");
		scheduler.addQueue(networkQueue);
	}

	/**
	 * The index must lie in 0..dbCount-1, since the slot is read before the try block. Without a
	 * factory the cached slot is returned unchanged; any exception clears the slot and yields
	 * null.
	 */
	private DbAdapter openDbAdapter(int dbIndex, boolean mustExternal)
	{
		if (!ArgumentChecks.isValid(dbAdapters))
			return null;

		DbAdapter adapter = dbAdapters[dbIndex];
		DbAdapter externalAdapter = null;

		try
		{
			if (dbFactory != null)
			{
				if (true == mustExternal && dbFactory.isDbAvailable(dbIndex))
				{
					// When external storage is missing, the slot is emptied and null is returned
					// rather than falling back to an internal adapter.
					if (StorageState.isAvailable())
					{
						if (adapter != null)
						{
							if (adapter.isOpen())
								adapter.close();
							adapter = null;
							dbAdapters[dbIndex] = null;
						}
						externalAdapter = dbFactory.createExternalDbAdapter(context, dbIndex);
					}
					else
					{
						Log.e("getDBAdapter", "not available external memory " + dbIndex);
						adapter = null;
						dbAdapters[dbIndex] = null;
					}
				}
				else
				{
					loadDbAdapter(dbIndex);
					adapter = dbAdapters[dbIndex];
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			adapter = null;
			dbAdapters[dbIndex] = null;
		}

		// The external adapter is stored only after the try block, so a throwing
		// createExternalDbAdapter leaves the slot null.
		if (externalAdapter != null)
		{
			adapter = externalAdapter;
			dbAdapters[dbIndex] = externalAdapter;
		}
		return adapter;
	}

	/**
	 * The first call builds the manager and so starts its worker thread; a call after release
	 * builds a new one.
	 */
	public static DataManager getInstance()
	{
		if (instance == null)
			instance = new DataManager();
		return instance;
	}

	private void setDbAdapter(DbAdapter adapter, int dbIndex)
	{
		if(!ArgumentChecks.isInRange(dbIndex, 0, dbCount))
			return;
		if (!ArgumentChecks.isValid(dbAdapters))
			return;
		dbAdapters[dbIndex] = adapter;
	}

	private void enqueueSendRequest(int id, boolean checkAll)
	{
		if(requestFactory == null)
			return;
		scheduleRequest(requestFactory.createSendRequest(id, checkAll));
	}

	

	private void scheduleRequest(Request request)
	{
		ArgumentChecks.isValid(scheduler);
		scheduler.schedule(request);
	}

	private void enqueueClearRequest(int mediaType, boolean checkAll)
	{
		if(requestFactory == null)
			return;
		scheduleRequest(requestFactory.createClearRequest(mediaType, checkAll));
	}


	private void enqueueFlushRequest()
	{
		if(requestFactory == null)
			return;
		scheduleRequest(requestFactory.createFlushRequest());
	}

	private void releaseScheduler()
	{
		if(scheduler != null){
			scheduler.stop();
			scheduler = null;
		}
	}
	
	/**
	 * A second call with a factory cannot resize the slots, because initDbSlots refuses while an
	 * array exists. After this the ClientInfo strings are built: with appName "App", version
	 * "1.2", release "13" and model "M1", the user agent is "App/1.2 (Android 13; M1)".
	 */
	public void init(Context context2, TaskHandler handler, DbAdapterFactory dbFactory2, boolean get_data) {
		
		
		ClientInfo.setPackageName(context2.getPackageName());

		if (dbFactory2 != null) {
			DbAdapter.setDebugMode(get_data);
			initDbSlots(dbFactory2.getDbCount());
		}

		setTaskHandler(handler);

		context = context2;
		dbFactory = dbFactory2;

		
			String packageName = context2.getPackageName();

			ClientInfo.setPackageName(packageName);

			// "x.x" stays when the package lookup throws NameNotFoundException.
			String appVersion = "x.x";
			try {
				appVersion = context2.getPackageManager().getPackageInfo(packageName, 0).versionName;
			} catch (PackageManager.NameNotFoundException nnfe) {
			}

			StringBuilder buffer = new StringBuilder();
			// 1.userAgent
			
			buffer.append(ClientInfo.appName).append("/").append(appVersion)
					.append(" (Android ").append(android.os.Build.VERSION.RELEASE).append("; ").append(android.os.Build.MODEL).append(")");
			ClientInfo.setUserAgent(buffer.toString());
			// 2.referer
			buffer.setLength(0);
			
			buffer.append("client://").append(ClientInfo.appName);
			ClientInfo.setReferer(buffer.toString());
			// 3.appId
			
			buffer.setLength(0);
			
			// For version "1.2" this gives "android_ExampleApp_1.2".
			buffer.append("android_ExampleApp_").append(appVersion);
			ClientInfo.setAppId(buffer.toString());
			// 4.cinfo
			buffer.setLength(0);
			// With the example values: "nApps (Android 13; M1; App; 1.2)".
			buffer.append("nApps (Android ").append(android.os.Build.VERSION.RELEASE).append("; ").append(android.os.Build.MODEL).append("; ").append(ClientInfo.appName).append("; ").append(appVersion).append(")");
			ClientInfo.setInfo(buffer.toString());
		}
		

	/**
	 * target and what are ignored; arg must be a Request or the cast throws ClassCastException.
	 */
	public void dispatch(Handler target, int what, Object arg)
	{
		Request request = (Request)arg;
		addToDataQueue(request);
	}

	public void setRequestFactory(RequestFactory factory){
		requestFactory = factory;
	}
	
	public void addToDataQueue(Request request)
	{
		if(ArgumentChecks.isValid(dataQueue)){
			dataQueue.offer(request);
		}
	}

	public void setTaskHandler(TaskHandler handler)
	{
		worker.setHandler(handler);
	}

	/**
	 * Allocates only while no array exists; closeAllDbAdapters sets it to null so that a new count
	 * can be applied.
	 */
	public boolean initDbSlots(int count)
	{
		if (dbAdapters == null)
		{
			dbCount = count;
			dbAdapters = new DbAdapter[dbCount];
			return true;
		}
		else
		{
			Log.e("DataManager", "mDBAdapter is not null");
			return false;
		}
	}

	public DbAdapter getDbAdapter(int dbIndex){
		return openDbAdapter(dbIndex, true);
	}


	/**
	 * Once the array is dropped, openDbAdapter returns null until initDbSlots runs again.
	 */
	public void closeAllDbAdapters(){
		for (int i = 0; i < dbCount; i++)
		{
			closeDbAdapter(i);
		}
		dbAdapters = null;
	}

	/**
	 * If either queue is null, as after release, the method returns before scheduling the flush
	 * request.
	 */
	public synchronized void flush()
	{
		if(!ArgumentChecks.isValid(dataQueue))
			return;
		dataQueue.clear();
		
		if(!ArgumentChecks.isValid(networkQueue))
			return;
		networkQueue.clear();
		
		enqueueFlushRequest();
	}

	public void closeDbAdapter(int dbIndex)
	{
		if(!ArgumentChecks.isValid(dbAdapters))
			return;
		if (dbAdapters[dbIndex] != null)
		{
			dbAdapters[dbIndex].close();
			dbAdapters[dbIndex] = null;
		}
	}

	// 요청 Id 에 해당하는 요청을 큐에서 지우고, 큐에 없으면 요청을 스케줄러에 넘김.
	public synchronized void removeRequest(int requestId)
	{
		if(!ArgumentChecks.isValid(dataQueue)) return;
		
		if (dataQueue.removeById(requestId))
			return;

		if (!ArgumentChecks.isValid(networkQueue))
			return;
		
		if(networkQueue.removeById(requestId))
			return;

		// Reached only when neither queue held the id; the send request uses checkAll false, while
		// clearByType passes true.
		enqueueSendRequest(requestId, false);
	}

	

	public boolean isReleased()
	{
		return context == null;
	}

	/**
	 * Order matters: flush schedules its request while the scheduler still exists, and worker.quit
	 * offers a marker into dataQueue, so the queues are nulled only afterwards.
	 */
	public void release()
	{
		flush();

		releaseScheduler();


		closeAllDbAdapters();

		worker.quit();

		worker = null;

		networkQueue = null;
		dataQueue = null;

		context = null;
		instance = null;
		dbFactory = null;
	}
	
	/**
	 * Unlike removeRequest, an id found in neither queue schedules nothing.
	 */
	public synchronized void cancelRequest(int requestId)
	{
		
		if(!ArgumentChecks.isValid(dataQueue)) return;
		if (dataQueue.removeById(requestId)){
			return;
		}

		if (!ArgumentChecks.isValid(networkQueue))	return;
		networkQueue.removeById(requestId);
		
}

	/**
	 * Removes every queued request of this type from both queues, then schedules a clear request
	 * with checkAll true.
	 */
	public synchronized void clearByType(int mediaType)
	{
		
		if(!ArgumentChecks.isValid(dataQueue)) return;
		
		dataQueue.removeByType(mediaType);
		
		if(!ArgumentChecks.isValid(networkQueue)) return;
		
		networkQueue.removeByType(mediaType);
		
		enqueueClearRequest(mediaType, true);
	}

	/**
	 * An empty slot is filled through dbFactory, so init must have supplied a factory first.
	 */
	public void loadDbAdapter(int dbIndex)
	{
		if (dbAdapters == null)
		{
			return;
		}

		if (dbAdapters[dbIndex] == null)
		{
			setDbAdapter(dbFactory.createDbAdapter(context, dbIndex), dbIndex);
		}
		
		if (!ArgumentChecks.isValid(dbAdapters[dbIndex]))
		{
			return;
		}
		
	}
}
