/*
 * Repeatedly polls the server for pending push data for one call and applies a state filter like
 * the push service's. onStartCommand reads the call id and auth key, then starts or stops the
 * timer. Each tick sends a check request. pushCallback parses the reply, matches the call id
 * against the last call, and lets handlePush dispatch an allowed type, after which polling stops.
 * Because the timer restarts itself in onFinish, polling goes on until stopPolling, onDestroy or
 * stopService ends it.
 */
package kr.co.quataro.passenger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import retrofit2.Call;
import retrofit2.Response;

import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.tmoney.RequestModelPushDataCheck;
import kr.co.quataro.passenger.models.tmoney.ResponseModelPushDataCheck;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.SharedPrefs;
import kr.co.quataro.passenger.util.TextUtil;

/**
 * Polls the server for push data of the current call,
 * at the interval stored under PUSH_POLLING_INTERVAL
 */
public class PushPollingService extends Service
{
	private TaxiRequestService pollingApi;
	private PollingTimer pollingTimer;
	private String callId;
	private String authKey;

	@Override
	public void onCreate()
	{
		DebugLogger.logDebugWithTag( "PushPollingService", "onCreate" );
		super.onCreate();

		// With the default 10000 ms, the timer ticks every 10000 ms over a 100000 ms run, and
		// onFinish then starts it again.
		int interval = SharedPrefs.getInt( "PUSH_POLLING_INTERVAL", 10000 );
		pollingTimer = new PollingTimer( interval * 10, interval );
		// The API client is created once per service instance and reused by every tick.
		pollingApi = new TaxiRequestServiceImpl( this );
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		DebugLogger.logDebugWithTag( "PushPollingService", "onStartCommand" );
		// A null intent throws here. The exception is swallowed, and the empty check below then
		// decides.
		try {
			callId = intent.getStringExtra( "id" );
			authKey = AppStateManager.getInstance().getAuthKey();
		} catch ( Exception ignored ) {
		}

		DebugLogger.logDebugWithTag( "PushPollingService", "idCall : " + callId );

		// A missing call id or auth key stops the timer and the service instead of polling.
		if ( TextUtil.isEmpty( callId ) || TextUtil.isEmpty( authKey ) ) {
			stopPolling();
		} else {
			startPolling();
		}

		// If the process is killed, the system restarts the service with the last intent, so the
		// call id is restored.
		return START_REDELIVER_INTENT;
	}

	private void startPolling()
	{
		// Cancelling first means a repeated start command restarts the countdown instead of
		// running two.
		pollingTimer.cancel();
		pollingTimer.start();
	}

	private void stopPolling()
	{
		pollingTimer.cancel();
		// stopSelf ends the service itself, not just the timer.
		stopSelf();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancelling keeps the timer from ticking after the service is destroyed.
		pollingTimer.cancel();
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}

	// convenience methods for starting and stopping service

	public static void startService( Context context, String callId )
	{
		Intent intent = new Intent( context, PushPollingService.class );
		// The call id travels under id, which onStartCommand reads back.
		intent.putExtra( "id", callId );
		context.startService( intent );
		DebugLogger.logDebugWithTag( "PushPollingService", "startPushPolling   " + context.getClass().getSimpleName() );
	}

	public static void stopService( Context context )
	{
		Intent intent = new Intent( context, PushPollingService.class );
		context.stopService( intent );
		DebugLogger.logDebugWithTag( "PushPollingService", "stopPushPolling   " + context.getClass().getSimpleName() );
	}

	// polls the API on every tick and restarts itself when finished

	private class PollingTimer extends CountDownTimer
	{
		public PollingTimer( long millisInFuture, long countDownInterval )
		{
			super( millisInFuture, countDownInterval );
		}

		@Override
		public void onTick( long l )
		{
			DebugLogger.logDebugWithTag( "PushPollingCountdownTimer", l + "" );
			RequestModelPushDataCheck requestModel = new RequestModelPushDataCheck();
			// The auth key is read fresh on every tick, not taken from the field set at start.
			requestModel.setAuth_key( AppStateManager.getInstance().getAuthKey() );
			requestModel.setCallid( callId );
			pollingApi.requestPushDataCheck( requestModel, pushCallback );
		}

		@Override
		public void onFinish()
		{
			// Restarting from onFinish makes the countdown loop with no end of its own.
			pollingTimer.start();
		}
	}

	private ApiCallback<ResponseModelPushDataCheck> pushCallback = new ApiCallback<ResponseModelPushDataCheck>( this )
	{
		@Override
		public void onResponse( Call<ResponseModelPushDataCheck> call, Response<ResponseModelPushDataCheck> response )
		{
			super.onResponse( call, response );

			if ( handleErrorResponse( response ) ) {
				return;
			}

			ResponseModelPushDataCheck myPushData = response.body();
			if ( myPushData == null ) {
				return;
			}

			DebugLogger.logDebugWithTag( "PushPollingService", myPushData.toString() );
			// Only Y in data_yn means data is pending; any other value waits for the next tick.
			if ( !"Y".equals( myPushData.getData_yn() ) ) {
				return;
			}

			AppStateManager stateManager = AppStateManager.getInstance();
			CallState currentState = stateManager.getCallState();
			String pushData = myPushData.getPush_data();
			// The raw string is saved first, and the array below is read back from the state
			// manager after this save.
			AppStateManager.getInstance().setLastPushData( pushData );
			DebugLogger.logDebugWithTag( "PushPollingService", AppStateManager.getInstance().getLastPushData() );
			String[] pushDataId = stateManager.getPushData();

			// An empty type code skips this reply, but polling continues.
			if ( pushDataId[0].length() < 1 ) {
				return;
			}

			String dataType = pushDataId[0];

			// An empty push string stops polling altogether.
			if ( "".equals( pushData ) ) {
				DebugLogger.logDebugWithTag( "PushPollingService", "push is null :: " + pushData );
				stopPolling();
				return;
			}

			PushMessageHandler messageHandler;
			try {
				messageHandler = PushMessageHandler.create( pushDataId );
			} catch ( IllegalArgumentException e ) {
				// A rejected array is printed and skipped, and polling continues.
				e.printStackTrace();
				return;
			}

			// check consistency
			String oldDataId = AppStateManager.getInstance().getLastCall();
			String newDataId = messageHandler.getDataId();
			if ( !oldDataId.equals( newDataId ) ) { // ignore push message if has different call ID
				DebugLogger.logDebugWithTag( "PushPollingService", "push polling ignore :: different call id ("
						+ oldDataId + ", " + newDataId + ")" );
				return;
			}

			// Unlike the push service, ACCEPT here does not admit MC0, and any state outside these
			// three stops polling.
			switch ( currentState ) {
				case WAITTING: // we're waiting for the response, so accept all those push message types
					if ( "CS0".equals( dataType )
							|| "CF0".equals( dataType )
							|| "CC2".equals( dataType ) ) {
						handlePush( messageHandler );
					}
					break;

				case ACCEPT: // call was already accepted, so ignore repeating CS0 or CF0 push-messages
					if ( "CT0".equals( dataType )
							|| "CC2".equals( dataType )
							|| "CA0".equals( dataType ) ) {
						handlePush( messageHandler );
					}
					break;

				case GET_IN: // we're in a taxi, so only the CG0 push message is handled
					if ( "CG0".equals( dataType ) ) {
						handlePush( messageHandler );
					}
					break;

				default: // other states stop polling
					stopPolling();
					break;
			}
		}

		@Override
		public void onFailure( Call<ResponseModelPushDataCheck> call, Throwable t )
		{
			super.onFailure( call, t );
		}
	};

	/**
	 * Unlike PushMessageHandlingService, this takes no wake lock, and the message is set from the
	 * push code on the reinitialize path. Polling stops after any handled push.
	 */
	private void handlePush( PushMessageHandler messageHandler )
	{
		if ( AppUtil.isNotLoggedIn( this ) ) {
			messageHandler.start( this );
		} else {
			// On the reinitialize path the message is set from the handler's code message,
			// replacing the text; the start path sets none here.
			messageHandler.setMessageByCode( messageHandler.getCodeMessage() );
			messageHandler.reinitialize( this );
		}

		// stopPolling cancels the timer and stops the service, so one handled push ends polling
		// for this call.
		stopPolling();
	}
}
