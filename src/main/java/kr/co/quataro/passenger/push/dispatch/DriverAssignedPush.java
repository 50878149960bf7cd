/*
 * Handles the CT0 push: if the call is accepted or already boarded, it sets the call state to
 * GET_IN and requests the call's details by dataId. From the returned drvseq it then requests the
 * assigned driver's details, and finally shows the destination screen. Both network callbacks
 * write into the shared moveInfo, so the call-info step must finish before the driver-info step
 * runs. The fromBackground flag, set by start or reinitialize before the chain begins, chooses
 * between a notification that opens a two-screen stack and launching the destination activity at
 * once.
 */
package kr.co.quataro.passenger.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.NotificationHelper;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.core.AppPreferences;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.DialogRating;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.TypeTaxi;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.push.CodePushMessage;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.RequestModelDrvInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModelDrvInfo;
import kr.co.quataro.passenger.task.BackgroundExecutor;
import kr.co.quataro.passenger.task.TaskCallback;
import kr.co.quataro.passenger.taxi.MoveToDestinationActivity;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;

public class DriverAssignedPush extends PushMessageHandler
{
	public static final String TAG = "m";
	/**
	 * Filled in two stages: trip fields by callInfoCallback, then driver fields by
	 * driverInfoCallback. It is parcelled into the launched intent only after both stages are
	 * done.
	 */
	ModelMoveToDestinationInfo moveInfo = new ModelMoveToDestinationInfo();
	/**
	 * Read in driverInfoCallback to choose the screen. It is true after reinitialize and false
	 * after start, and each entry point sets it before starting the request chain.
	 */
	boolean fromBackground = false;

	public DriverAssignedPush( CodePushMessage message, String dataId )
	{
		// No sender key is passed for this push; only the data id is kept.
		super( message, null, dataId );
	}

	private void initRequestClient( final Context context )
	{
		BackgroundExecutor.getInstance().runCallback( new TaskCallback()
		{
			@Override
			public void run()
			{
				DebugLogger.logDebugWithTag( TAG, "handle CT0" );

				// Any state other than ACCEPT or GET_IN ends here without a request, so the state
				// is not moved. GET_IN is allowed so the chain can run again after boarding.
				if ( !CallState.ACCEPT.equals( AppStateManager.getInstance().getCallState() )
						&& !CallState.GET_IN.equals( AppStateManager.getInstance().getCallState() ) ) {
					return;
				}

				// The state is set before the request is sent, so it stays GET_IN even if the
				// request later fails.
				AppStateManager.getInstance().setCallState( CallState.GET_IN );

				RequestModelCallInfo request = new RequestModelCallInfo();
				request.setAuth_key( AppStateManager.getInstance().getAuthKey() );
				// dataId is the call id this push refers to; PushMessageHandlingService has
				// already matched it against the last call.
				request.setCallid( dataId );
				requestClient.requestCallInfo( request, callInfoCallback );
			}
		} );
	}

	@Override
	public void reinitialize( Context context )
	{
		super.reinitialize( context );
		fromBackground = true;
		initRequestClient( context );
	}

	@Override
	public void start( Context context )
	{
		super.start( context );
		fromBackground = false;
		initRequestClient( context );
	}

	private ApiCallback<ResponseModelCallInfo> callInfoCallback = new ApiCallback<ResponseModelCallInfo>( context )
	{
		@Override
		public void onResponse( Call<ResponseModelCallInfo> call, Response<ResponseModelCallInfo> response )
		{
			super.onResponse( call, response );

			// A true result from handleErrorResponse means the base callback dealt with the
			// failure, and no driver request follows.
			if ( handleErrorResponse( response ) ) {
				return;
			}

			ResponseModelCallInfo result = response.body();
			if ( result == null ) {
				return;
			}

			DebugLogger.logDebugWithTag( "CT0 onResponse", result.toString() );
			// The boarding time is stored as soon as a body arrives, even when call_info then
			// turns out empty.
			AppStateManager.getInstance().setBoarding( Calendar.getInstance().getTimeInMillis() );

			if ( result.getCall_info().isEmpty() ) {
				return;
			}

			// Only the first entry is used; any later entries are ignored.
			ResponseModelCallInfo.CallVO callVO = result.getCall_info().get( 0 );

			moveInfo.setIdCall( callVO.getCallid() );
			moveInfo.setPlaceDeparture( new ModelPlace(
					callVO.getStart(),
					callVO.getStart_addr(),
					new com.nhn.android.maps.tiletype.GeoPoint( Float.valueOf( callVO.getStart_x() ), Float.valueOf( callVO.getStart_y() ) ) ) );
			moveInfo.setPlaceDestination( new ModelPlace(
					callVO.getEnd(),
					callVO.getEnd_addr(),
					new com.nhn.android.maps.tiletype.GeoPoint( Float.valueOf( callVO.getEnd_x() ), Float.valueOf( callVO.getEnd_y() ) ) ) );
			moveInfo.setDrvseq( callVO.getDrvseq() );

			RequestModelDrvInfo drvRequest = new RequestModelDrvInfo();
			drvRequest.setAuth_key( AppPreferences.getInstance().getAuthKey() );
			drvRequest.setDrvseq( callVO.getDrvseq() );
			// Chains the second request; driverInfoCallback finishes moveInfo and shows the
			// screen.
			requestClient.executeDrvInfo( drvRequest, driverInfoCallback );
		}

		@Override
		public void onFailure( Call<ResponseModelCallInfo> call, Throwable t )
		{
			super.onFailure( call, t );
		}
	};

	private ApiCallback<ResponseModelDrvInfo> driverInfoCallback = new ApiCallback<ResponseModelDrvInfo>( context )
	{
		@Override
		public void onResponse( Call<ResponseModelDrvInfo> call, Response<ResponseModelDrvInfo> response )
		{
			super.onResponse( call, response );

			if ( handleErrorResponse( response ) ) {
				return;
			}

			ResponseModelDrvInfo result = response.body();
			if ( result == null ) {
				return;
			}

			if ( result.getDrv_info().isEmpty() ) {
				return;
			}

			ResponseModelDrvInfo.DrvInfoVO drvInfo = result.getDrv_info().get( 0 );

			moveInfo.setNumberTaxi( drvInfo.getCarnumber() );
			// The taxi type is chosen from both taxi type and belong type, and stored in its
			// string form.
			moveInfo.setTypeTaxi( TypeTaxi.getType( drvInfo.getTaxi_type(), drvInfo.getBelong_type() ).toString() );
			moveInfo.setScore( drvInfo.getRating() );
			// The cast drops any fraction, so a rating of 4.7 would pick the text for 4.
			moveInfo.setScoreString( DialogRating.getScoreText( (int) drvInfo.getRating() ) );
			moveInfo.setPositionDriver( new com.nhn.android.maps.tiletype.GeoPoint( drvInfo.getPos_x(), drvInfo.getPos_y() ) );
			moveInfo.setAngle( drvInfo.getAngle() );
			moveInfo.setPhoneNumber( drvInfo.getPhonenumber() );

			// A push handled through reinitialize posts a notification, while one handled through
			// start opens the screen directly.
			if ( fromBackground ) {
				showArrivalScreens();
			} else {
				showDestinationScreen();
			}
		}

		@Override
		public void onFailure( Call<ResponseModelDrvInfo> call, Throwable t )
		{
			super.onFailure( call, t );
		}
	};

	private void showArrivalScreens()
	{
		// The home intent is queued before MoveToDestinationActivity, so the destination screen
		// sits above home. CLEAR_TOP closes screens stacked over an existing home.
		Intent intent = new Intent( context, HomeActivity.class );
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		NotificationHelper notificationHelper = new NotificationHelper( context );
		Intent moveIntent = new Intent( context, MoveToDestinationActivity.class );

		moveIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		Bundle bundle = new Bundle();
		bundle.putParcelable( "info", moveInfo );
		moveIntent.putExtras( bundle );
		// The receiving activity must read the id under this exact key, with the casing as
		// written.
		moveIntent.putExtra( "CAll_ID", dataId );

		notificationHelper.addNextIntent( intent );
		notificationHelper.addNextIntent( moveIntent );
		// Uses the id, title and text the service set on this handler, stamped with the current
		// time as formatted by AppUtil.
		notificationHelper.showNotification( notiId, title, message, AppUtil.formatTime(
				new Date( Calendar.getInstance().getTimeInMillis() ) ) );
	}

	private void showDestinationScreen()
	{
		Intent intent = new Intent( context, MoveToDestinationActivity.class );

		// NEW_TASK is required because the services calling start pass themselves, not an
		// activity, as the context.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		Bundle bundle = new Bundle();
		bundle.putParcelable( "info", moveInfo );
		intent.putExtras( bundle );

		intent.putExtra( "CAll_ID", dataId );
		context.startActivity( intent );
	}
}
