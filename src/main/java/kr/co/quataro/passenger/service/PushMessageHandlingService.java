/*
 * Receives push payloads as intents and builds a handler from the data array. The handler is
 * passed on only when the push belongs to the current call and its type is allowed in the current
 * call state. onHandleIntent reads the extras, swaps in local notification text for five types,
 * compares the handler's data id with the last call id, and then filters by state. dispatchPush
 * then calls start or reinitialize on the handler. Except for MC0 and CA0 in ACCEPT, each
 * dispatched push also saves the raw message as the last push data.
 */
package kr.co.quataro.passenger.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class PushMessageHandlingService extends IntentService
{
	public static final String TAG = PushMessageHandlingService.class.getSimpleName();

	public PushMessageHandlingService()
	{
		super( "PushMessageHandlingService" );
	}

	public PushMessageHandlingService( String name )
	{
		super( name );
	}

	@Override
	protected void onHandleIntent( Intent intent )
	{
		Bundle extras = intent.getExtras();
		// An intent with no extras, no data array or an empty array is dropped silently.
		if ( extras == null ) {
			return;
		}

		String gcmMessage = extras.getString( "gcmMsg" );
		String[] pushData = extras.getStringArray( "data" );
		int notiId = extras.getInt( "noti_id" );
		String notiTitle = extras.getString( "noti_title" );
		String notiContents = extras.getString( "noti_contents" );

		if ( pushData == null ) {
			return;
		}

		if ( pushData.length < 1 ) {
			return;
		}

		// The first element is the push type code; the whole array is then passed to
		// PushMessageHandler.create.
		String dataType = pushData[0];

		// local notification text for known push types
		if ( "CS0".equals( dataType ) ) {
			notiContents = "기사님이 모시러 가는 중입니다.\n잠시만 기다려 주세요.";
		} else if ( "CT0".equals( dataType ) ) {
			notiContents = "택시 탑승이 완료되었습니다.\n목적지로 이동합니다.";
		} else if ( "CG0".equals( dataType ) ) {
			notiContents = "목적지에 도착했습니다.\n이용해 주셔서 감사합니다.";
		} else if ( "MC0".equals( dataType ) ) {
			notiContents = "모시러 가는 중입니다.\n잠시만 기다려 주세요.";
		} else if ( "CC2".equals( dataType ) ) {
			notiContents = "이용에 불편을 드려 죄송합니다.\n기사님의 사정으로 탑승이 취소되었습니다.";
		}

		PushMessageHandler messageHandler;
		try {
			messageHandler = PushMessageHandler.create( pushData );
		} catch ( IllegalArgumentException e ) {
			return;
		}

		// check callID consistency
		String activeCallId = AppStateManager.getInstance().getLastCall();
		String pushDataId = messageHandler.getDataId();

		// For example, a push for call 123 arriving while the last call is 124 is logged and
		// dropped.
		if ( !activeCallId.equals( pushDataId ) ) { // ignore push message if has different call ID
			DebugLogger.logDebugWithTag( TAG, "push ignore :: different call id ("
					+ activeCallId + ", " + pushDataId + ")" );
			return;
		}

		messageHandler.setNotiId( notiId );
		messageHandler.setTitle( notiTitle );
		messageHandler.setMessage( notiContents );

		CallState currentState = AppStateManager.getInstance().getCallState();

		// Each state admits its own set of types, and other types are dropped silently. States
		// other than these three only log.
		switch ( currentState ) {
			case WAITTING: // we're waiting for the response, so accept all those push message types
				if ( "CS0".equals( dataType )
						|| "CC2".equals( dataType )
						|| "CF0".equals( dataType ) ) {

					dispatchPush( messageHandler );
					AppStateManager.getInstance().setLastPushData( gcmMessage );
				}
				break;

			case ACCEPT: // call was already accepted, so ignore repeating CS0 or CF0 push-messages
				if ( "CT0".equals( dataType )
						|| "MC0".equals( dataType )
						|| "CC2".equals( dataType )
						|| "CA0".equals( dataType ) ) {

					dispatchPush( messageHandler );

					// In ACCEPT only CT0 and CC2 replace the saved push data; MC0 and CA0 are
					// dispatched without saving.
					if ( "CT0".equals( dataType ) || "CC2".equals( dataType ) ) {
						AppStateManager.getInstance().setLastPushData( gcmMessage );
					}
				}
				break;

			case GET_IN: // in taxi, only the CG0 push message is handled
				if ( "CG0".equals( dataType ) ) {
					dispatchPush( messageHandler );
					AppStateManager.getInstance().setLastPushData( gcmMessage );
				}
				break;

			default: // other states
				DebugLogger.logDebugWithTag( TAG, "current State : " + currentState + ", pushData State : " + dataType );
				break;
		}
	}

	private void dispatchPush( PushMessageHandler handler )
	{
		// When the not-logged-in check holds, start is used. Otherwise the screen is woken and
		// reinitialize is used.
		if ( AppUtil.isNotLoggedIn( this ) ) {
			handler.start( this );
		} else {
			acquireWakeLock( this );
			handler.reinitialize( this );
		}
	}

	private void acquireWakeLock( Context context )
	{
		DebugLogger.logDebugWithTag( TAG, "Screen On" );

		PowerManager pm = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
		if ( pm == null ) {
			return;
		}

		PowerManager.WakeLock wl = pm.newWakeLock(
				PowerManager.FULL_WAKE_LOCK |
						PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG );
		// The wake lock turns the screen on and is released by the system after the 3000 ms
		// timeout.
		wl.acquire( 3000 );
	}
}
