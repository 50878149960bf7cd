/*
 * Handles the MM0 push by writing one debug log line, the same on the start and reinitialize
 * paths. It opens no screen and posts no notification.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;

import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.util.DebugLogger;

public class MessageLogPush extends PushMessageHandler
{
	public static final String TAG = "o";

	public MessageLogPush( CodePushMessage message, String dataId )
	{
		super( message, dataId, null );
	}

	@Override
	public void reinitialize( Context context )
	{
		super.reinitialize( context );
		logHandled();
	}

	@Override
	public void start( Context context )
	{
		super.start( context );
		logHandled();
	}

	private void logHandled()
	{
		DebugLogger.logDebugWithTag( TAG, "handle MM0" );
	}
}
