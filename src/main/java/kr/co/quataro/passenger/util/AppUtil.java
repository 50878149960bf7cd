/*
 * Static helpers used across the app's screens. They shut the app down (directly, after opening
 * the store, or from an alert), check the network and location providers, send SMS, cancel
 * notifications, and give feedback by vibration, sound and toasts. They also build the ride-safety
 * message, read a picked contact's number and decide whether an in-progress call should be resumed
 * from stored push data. The two alert helpers share one static dialog field, so a newer alert
 * replaces the reference to an older one. restoreCallState runs shouldRestoreCallState first and
 * passes the stored push data to PushMessageHandler only when that check passes.
 */
package kr.co.quataro.passenger.util;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.quataro.passenger.EntryPointActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ErrorHandler.ResultCode;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.dialog.BaseDialog.ClickListener;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.KakaoSafetyMessage;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;
import kr.co.quataro.passenger.models.tmoney.ResponseModel;
import kr.co.quataro.passenger.push.dispatch.PushMessageHandler;
import kr.co.quataro.passenger.service.PushPollingService;
import kr.co.quataro.passenger.taxi.ACGettingOff;
import kr.co.quataro.passenger.taxi.MoveToDestinationActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;

public class AppUtil {

	/**
	 * Shared by showAlertDialog and checkGpsEnabled; showAlertDialog returns early while the
	 * dialog held here is showing.
	 */
	private static DialogAlert dialog;

	/**
	 * Finishes every activity in the task's affinity, stops the push polling service, then ends
	 * the process with System.exit, so caller code after this call does not run.
	 */
	public static void forceFinish(Activity activity) {
		DebugLogger.logDebugWithTag(activity.getClass().getSimpleName(), "Util.finishApplication::Force Finish!");

		android.support.v4.app.ActivityCompat.finishAffinity(activity);
		PushPollingService.stopService(activity);
		System.exit(0);
	}

	public static void openMarket(Activity activity, String marketUrl) {
		String appPackageUrl = "market://details?id=" + activity.getPackageName();

		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appPackageUrl)));
		}

		DebugLogger.logDebugWithTag("Util", "\n" + "marketUrl : " + marketUrl + "\n" + "webUrl : " + appPackageUrl);
		forceFinish(activity);
	}

	/**
	 * Shows a one-button alert whose button dismisses it and force-finishes the app. If the shared
	 * dialog is already showing, the call is ignored, so a second message is dropped rather than
	 * queued.
	 */
	public static void showAlertDialog(final Activity activity, String message) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}

		dialog = new DialogAlert(activity);
		dialog.setMessage(message);
		dialog.hideNegativeButton();
		dialog.setPositiveListener(new ClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				forceFinish(activity);
			}
		});
		// Skipped when the activity is already finishing, because a dialog cannot attach a window
		// to a finishing activity.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * @return boolean network 연결 여부
	 */
	public static boolean isNetworkConnected() {
		// Uses the application context, so no caller Context is needed. The result is false when
		// there is no manager or no active network, and true when the active network is connected
		// or still connecting.
		ConnectivityManager connectivityManager = (ConnectivityManager) TMoneyTaxiApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		if (locationManager == null) {
			return false;
		}

		DebugLogger.logDebugWithTag("Util", "GPS_PROVIDER : " + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
		DebugLogger.logDebugWithTag("Util", "NETWORK_PROVIDER : " + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
		// True only when both the GPS and the network providers are on; either one off gives
		// false.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}

	/**
	 * Returns the isGpsEnabled result unchanged. When it is false, this also shows a one-button
	 * alert whose button opens the system location settings, and unlike showAlertDialog it does
	 * not finish the app.
	 */
	public static boolean checkGpsEnabled(final Context context) {
		boolean isGpsEnabled = isGpsEnabled(context);
		if (!isGpsEnabled) {
			dialog = new DialogAlert(context);
			dialog.hideNegativeButton();
			dialog.setMessage(R.string.dialog_please_turn_on_gps);
			dialog.setPositiveListener(new ClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(intent);
				}
			});
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
		return isGpsEnabled;
	}

	/**
	 * Returns silently on API 23 and above when SEND_SMS is not granted, so the caller gets no
	 * sign that nothing was sent. Sends one text with no sent or delivery callbacks.
	 */
	public static void sendSms(Context context, String phoneNumber, String message) throws IOException {
		if (Build.VERSION.SDK_INT >= 23 &&
				context.checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
		// The logged length is the byte count in the platform default charset, not the character
		// count.
		DebugLogger.logDebugWithTag("Util", "phoneNumber : " + phoneNumber + " message : " + message + "   length : " + (message.getBytes().length));
	}

	public static void cancelNotification(Context context, int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		// An id of 0 means cancel every notification rather than one with id 0.
		if (notificationId == 0) {
			notificationManager.cancelAll();
		} else {
			notificationManager.cancel(notificationId);
		}
		DebugLogger.logDebugWithTag("Util", "notificationCancel" + "  notificationId : " + notificationId);
	}

	public static String formatTime(Date time) {
		// Uses a 12-hour clock and the Korean locale, so the AM/PM marker is the Korean word;
		// 14:05 formats as "02:05 오후".
		return new SimpleDateFormat("hh:mm a", Locale.KOREA).format(time);
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null) {
			return;
		}

		// Vibrates for 500 ms, then plays the default notification sound; any failure while
		// playing the sound is ignored, and the vibration has already started by then.
		vibrator.vibrate(500);
		        try {
		            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		            Ringtone r = RingtoneManager.getRingtone(context, alert);
		            r.play();
		        } catch (Exception e) {
		        }
	}

	public static boolean isNotLoggedIn(Context context) {
		// The result depends only on whether the application is in the background; the context
		// argument is not read.
		return !TMoneyTaxiApplication.isInBackground();
	}

	public static boolean isSuccessResponse(ResponseModel response) {
		// Both S0000 and S1000 count as success; any other err_code, including null, counts as
		// failure.
		return ResultCode.S0000.getCode().equals(response.getErr_code())
				|| ResultCode.S1000.getCode().equals(response.getErr_code());
	}

	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Throws IllegalArgumentException if the departure name, destination name or taxi number is
	 * empty by TextUtil.isEmpty, so the text "null" also fails. The call id is UTF-8 encoded, then
	 * Base64 encoded, and becomes the seq parameter of the tracking link. Type 0 embeds the link
	 * in the message text. Type 1 uses the link-free format and keeps the link only in the url.
	 * Any other type leaves the message unset but still sets the url.
	 */
	public static KakaoSafetyMessage buildSafetyMessage(Context context, ModelMoveToDestinationInfo info, int messageType) throws IllegalArgumentException,
			UnsupportedEncodingException {
		if (TextUtil.isEmpty(info.getPlaceDeparture().getName())) {
			throw new IllegalArgumentException();
		}
		if (TextUtil.isEmpty(info.getPlaceDestination().getName())) {
			throw new IllegalArgumentException();
		}
		if (TextUtil.isEmpty(info.getNumberTaxi())) {
			throw new IllegalArgumentException();
		}

		KakaoSafetyMessage message = new KakaoSafetyMessage();
		try {
			String seq = new String(Base64.encode(info.getIdCall().getBytes("utf-8"), Base64.DEFAULT));
			if (messageType == 0) {
				message.setMesage(String.format(
						context.getString(R.string.safety_message_format),
						info.getPlaceDeparture().getName(),
						info.getPlaceDestination().getName(),
						info.getNumberTaxi(),
						"http://call.passenger.example/maps/s.do?seq=" + seq));
			} else if (messageType == 1) {
				message.setMesage(String.format(
						context.getString(R.string.safety_message_format_kakao_link),
						info.getPlaceDeparture().getName(),
						info.getPlaceDestination().getName(),
						info.getNumberTaxi()));
			}
			message.setUrl("http://call.passenger.example/maps/s.do?seq=" + seq);
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedEncodingException();
		}
		return message;
	}

	public static String getContactPhone(Context context, Uri contactUri) throws Exception {
		// Reads the first row only and returns its Phone.NUMBER column; a null cursor or an empty
		// result gives "". The cursor is closed on every path that returns.
		Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
		if (cursor == null) {
			return "";
		}
		if (!cursor.moveToFirst()) {
			cursor.close();
			return "";
		}
		int phoneIdx = cursor.getColumnIndex(Phone.NUMBER);
		String phoneNumber = cursor.getString(phoneIdx);
		cursor.close();
		return phoneNumber;
	}

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Decides whether the current screen should replay stored push data to resume a call. The
	 * result is false when the state is IDLE, when fewer than two push fields are stored, or when
	 * the first field is not CS0, CT0 or CG0.
	 */
	public static boolean shouldRestoreCallState(Activity activity) {
		AppStateManager manager = AppStateManager.getInstance();
		CallState state = manager.getCallState();
		DebugLogger.logDebugWithTag("hasCallStateToRestore", state.toString());
		if (CallState.IDLE.equals(state)) {
			return false;
		}

		String[] pushData = manager.getPushData();
		if (pushData.length <= 1) {
			return false;
		}

		if ("CS0".equals(pushData[0])
				|| "CT0".equals(pushData[0])
				|| "CG0".equals(pushData[0])) {

			// EntryPointActivity always resumes. Otherwise a code is skipped only when the
			// matching screen is already open: CT0 on MoveToDestinationActivity gives false, but
			// CT0 on TaxiWaitingActivity gives true.
			if (activity instanceof EntryPointActivity) {
				return true;
			} else if ("CS0".equals(pushData[0]) && activity instanceof TaxiWaitingActivity) {
				return false;
			} else if ("CT0".equals(pushData[0]) && activity instanceof MoveToDestinationActivity) {
				return false;
			} else if ("CG0".equals(pushData[0]) && activity instanceof ACGettingOff) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public static void restoreCallState(Activity activity) {
		if (!shouldRestoreCallState(activity)) {
			return;
		}

		// Push data is read again after the check; the length guard of two matches the one in
		// shouldRestoreCallState.
		String[] values = AppStateManager.getInstance().getPushData();
		if (values.length < 2) {
			return;
		}

		restoreFromPush(activity, values);
	}

	private static void restoreFromPush(Activity activity, String[] pushData) {
		PushMessageHandler pushHandler;
		try {
			// If create rejects the data with IllegalArgumentException, the restore is silently
			// dropped and no handler starts.
			pushHandler = PushMessageHandler.create(pushData);
		} catch (IllegalArgumentException e) {
			return;
		}
		pushHandler.start(activity);
	}

	/**
	 * Bound to the main looper so the toast helpers can be called from any thread; each toast is
	 * shown later, on the main thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	public static void showToast(final Context context, final String msg, final int duration) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, duration).show();
			}
		});
	}

	/**
	 * Same as showToast, but takes a string resource id.
	 */
	public static void showToastRes(final Context context, final int msgRes, final int duration) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msgRes, duration).show();
			}
		});
	}

	public static String getAdvertisingId(Context context) {
		String advertisingId = null;
		try {
			// On the main thread Play services throws IllegalStateException; that is caught with
			// the other listed failures, so the result is null whenever the id cannot be fetched.
			advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		} catch (IOException | GooglePlayServicesNotAvailableException | IllegalStateException | GooglePlayServicesRepairableException e) {
		}
		return advertisingId;
	}
}
