/*
 * Handles the MC0 push. When started, it opens PushDialogMessageToPassengerActivity on the
 * background executor with the data id and sender key. On reinitialize, it only posts a
 * notification that leads to HomeActivity.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class MessageDialogPush extends PushMessageHandler
{
	public static final String TAG = "n";

	public MessageDialogPush( CodePushMessage message, String dataId, String senderKey )
	{
		// The sender key goes to the base class and is later handed to the dialog as seq.
		super( message, senderKey, dataId );
	}

	@Override
	public void reinitialize( Context context )
	{
		super.reinitialize( context );
		showHomeWithNotice();
	}

	@Override
	public void start( final Context context )
	{
		super.start( context );

		BackgroundExecutor.getInstance().runCallback( new TaskCallback()
		{
			@Override
			public void run()
			{
				DebugLogger.logDebugWithTag( TAG, "handle MC0" );
				Intent intent = new Intent( context, PushDialogMessageToPassengerActivity.class );
				// NEW_TASK is needed because the context passed in is a service, not an activity.
				intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

				Bundle data = new Bundle();
				// The dialog must read the data id under id and the sender key under seq.
				data.putString( "id", dataId );
				data.putString( "seq", senderKey );
				intent.putExtras( data );

				context.startActivity( intent );
			}
		} );

	}

	private void showHomeWithNotice()
	{
		Intent intent = new Intent( context, HomeActivity.class );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		// CLEAR_TOP brings an existing home screen forward with the screens above it closed.
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		NotificationHelper notificationHelper = new NotificationHelper( context );
		notificationHelper.addNextIntent( intent );
		// The notification uses the id, title and text set by the service, with the current time
		// attached.
		notificationHelper.showNotification( notiId, title, message, AppUtil.formatTime(
				new Date( Calendar.getInstance().getTimeInMillis() ) ) );
	}
}
