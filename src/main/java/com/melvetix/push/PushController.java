/*
 * Turns incoming push payloads into system notifications, app broadcasts and on-screen alerts.
 * handlePush copies a string map into a Bundle and either broadcasts it to the app at once (no
 * "_T" key) or, when preview is allowed, passes it to the singleton's onPushReceived. That method
 * drops messages whose "_UNIQUE_ID" was seen before and sends hidden-data messages to the app as
 * broadcasts. Other messages start a PushAckThread, which posts a receipt with retries, and a
 * PopupNotificationTask, which downloads an optional image off the main thread before posting the
 * notification and a toast or popup screen. The static context, hiddenData and notificationManager
 * are shared by all of these, so getInstance or initNotificationManager must run before
 * getNotificationManager can return a manager.
 */
package com.melvetix.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class PushController
{
	/**
	 * 클래스 인스턴스 객체 직접 참조
	 */
	private static final Object classLock = PushController.class;
	
	/* 이미지 메세지 처리 Constants */
	int iconViewId;
	/**
	 * View and layout ids are read at runtime by reflection on the host app's R classes in
	 * showNotification. They stay 0 until the first image notification and are then reused by
	 * later ones.
	 */
	int couponViewId;
	int titleViewId;
	int textViewId;
	int timeViewId;
	int layoutId;

	private final int imageMaxWidth = 260;
	private final int imageMaxHeight = 320;
	
	/* 디바이스 디스플레이 상세 정보 */
	private float density = 1.0f;
	/**
	 * Set once in the constructor from the default display's pixel width. The image task uses it
	 * both to pick the sample size and as the exact width of the expanded image.
	 */
	private float screenWidth = 0.0f;

	/**
	 * Connect and socket-read limits for each receipt POST in sendAckRequest, 5 seconds each.
	 */
	private final int connectTimeoutMs = 5000;
	private final int readTimeoutMs = 5000;
	/**
	 * Used both to form-encode the receipt parameters and to decode the server reply.
	 */
	private final String charset = "UTF-8";
	
	/**
	 * 클래스 인스턴스 객체
	 */
	private static PushController instance;
	
	/**
	 * Context 객체
	 */
	protected static Context context;
	
	/**
	 * 프로세서 상태
	 */
	boolean enabled = true;
	/**
	 * Static and overwritten on every onPushReceived call. replacePhoneNumbers reads it, so number
	 * substitution follows whichever push was processed most recently.
	 */
	static String hiddenData = "";
	
	protected KeyguardManager keyguardManager;
	/**
	 * Used in showNotification to check whether the screen is on before choosing between a toast
	 * and the popup screen.
	 */
	protected PowerManager powerManager;
	/**
	 * Created lazily by getNotificationManager and reassigned each time a notification is shown.
	 */
	public static NotificationManager notificationManager = null;
	
	/**
	 * 생성자
	 */
	private PushController(Context context){
		// Stored statically and used by the inner task and thread. Later getInstance calls do not
		// replace it; initNotificationManager does.
		PushController.context = context;
		this.keyguardManager = (KeyguardManager) context.getSystemService(context.KEYGUARD_SERVICE);
		this.powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		
		// 단말 디스플레이 사이즈 가져오기
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// Screen width is measured only once, here. Density, by contrast, is refreshed on every
		// push in onPushReceived.
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		this.screenWidth = (float)metrics.widthPixels;
	}
	
	/**
	 * getInstance(...)로 클래스 인스턴스 객체 접근
	 */
	public static PushController getInstance(Context context){
		// Created on the first call only. Later calls ignore their context argument and return the
		// same object.
		if(instance == null){
			instance = new PushController(context);
		}
		
		return instance;
	}
	
	/**
	 * NotificationManager 를 얻어내는 메소드
	 */
	public static NotificationManager getNotificationManager()
	{
		// Returns null until a context has been stored by the constructor or by
		// initNotificationManager.
		if(PushController.context == null) return null;
		
		if(notificationManager == null) {
			FpmsLog.debug("FasPushMessageController notificationManager is null create notificationManager!!");
			notificationManager = (NotificationManager)PushController.context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		return notificationManager;
	}
	
	/**
	 * Notification 초기화 메소드
	 * @param context
	 * @return NotificationManager
	 */
	public static NotificationManager initNotificationManager(Context context)
	{
		// Swaps the shared context before the lazy lookup. A manager that already exists is kept
		// rather than fetched again for the new context.
		PushController.context = context; 
		FpmsLog.debug("FasPushMessageController.getNotificationManager(context) is called!!");
		return getNotificationManager();
	}

	/**
	 * Bundle객체가 Push메시지 수신하는 처리
	 * @param bundle 푸쉬 메시지
	 */
	public void onPushReceived(Bundle bundle){
		// Refreshed per push and used to turn dp sizes into pixels for the toast. At density 2.0,
		// for example, the 40 dp icon becomes 80 px.
		density = context.getResources().getDisplayMetrics().density;
		String uniqueId = "";
		
		NotificationSetting pushAgreement =  PushPreferences.getPushAgreement(context); // 푸시 설정정보 로딩
		FpmsConfig.initialize(context); // FPMS 설정값 로딩

		// 유니크한 아이디로 중복 메시지를 걸러낸다.
		try {
			// "_A" must be a JSON object holding "_UNIQUE_ID". If it is absent or malformed, the
			// exception is printed, uniqueId stays "" and processing continues without duplicate
			// filtering.
			JSONObject json = new JSONObject(bundle.getString("_A"));
			
			uniqueId = json.getString("_UNIQUE_ID");
			
			String[] prevIds = PushPreferences.getUniqueIds(context);
			
			// A match ends all handling for this message: no receipt is sent and nothing is shown.
			for (String id : prevIds) {
				if (uniqueId.equals(id)) {					
					FpmsLog.warn("@@@@@@ IS DUPLICATED NOTIFICATION MESSAGE!!");					
					return;
				}
			}
			// Recorded before any display step, so a redelivery of the same id is dropped even if
			// showing this one later fails.
			PushPreferences.addUniqueId(context, uniqueId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// 히든데이타 검증
			hiddenData = "";
			// Optional "_H" is a JSON object whose "_D" value selects special routing.
			if(bundle.getString("_H") != null) {
				JSONObject hu = new JSONObject(bundle.getString("_H"));
				hiddenData = hu.getString("_D");
			}

			if(hiddenData != null && !"".equals(hiddenData)) {
				FpmsLog.warn("@@@@@@@@@@@ HIDDEN DATA : " + hiddenData);
				// "APP_PUSH" forwards the whole original bundle to the app through a
				// package-restricted broadcast whose action is the package name plus
				// ".BYPASS_PUSH_ACTION". This skips the receipt and the notification.
				if("APP_PUSH".equals(hiddenData)) {
					// 앱에 푸시 이벤트 전달
					String pkgName = context.getApplicationContext().getPackageName();
					Intent mIntent = new Intent(pkgName+".BYPASS_PUSH_ACTION");
					mIntent.setPackage(pkgName);
					mIntent.putExtras(bundle);
					context.sendBroadcast(mIntent);
					return;

				} else if(Pattern.compile("[A-Z]{2}\\|.+").matcher(hiddenData).find()) {
					// message_id | status 형식인 경우

					String type = "";
					String message_id = "";

					// The pattern is not anchored, so the id is everything before the first "|".
					// For example, "AB|S" gives message_id "AB" and status "S", while "xyAB|S"
					// gives message_id "xyAB".
					if(hiddenData.contains("|")) {
						String[] vals = hiddenData.split("[|]");
						message_id = vals[0];
						type = vals[1];
					} else {
						message_id = hiddenData;
					}

					// Keeps only the text before the first "||". For example, "Hello||img" becomes
					// "Hello".
					String alert = bundle.getString("ALERT");
					if (alert != null && alert.length() > 0) {
						alert = alert.split("[|][|]")[0];
					} else {
						alert = "";
					}

					// Broadcast is limited to the app's own package and carries the id, the
					// configured title and the body. The status extra is added only when it is
					// non-empty.
					Intent mIntent = new Intent("com.tmoney.action.PUSH");
					mIntent.setPackage(context.getApplicationContext().getPackageName());
					Bundle mBundle = new Bundle();
					mBundle.putString("message_id",  message_id);
					mBundle.putString("message_title",  AppConfig.pushTitle);
					mBundle.putString("message", alert);

					if(!"".equals(type)) {
						mBundle.putString("status", type);
					}

					mIntent.putExtras(mBundle);
					context.sendBroadcast(mIntent);
					return;
				}
			}

			// Runs for every message that reaches this point, including one whose uniqueId is
			// empty. The thread first waits a random delay before posting.
			new PushAckThread(uniqueId).start();
			Integer.parseInt(uniqueId.substring(2, 4));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Exceptions in the blocks above are only printed, so the popup still runs. Only the
		// duplicate and hidden-data branches return early. The task decodes the image in the
		// background, then posts on the main thread.
		PopupNotificationTask task = new PopupNotificationTask(bundle);
		task.execute();
	}
	
	/**
	 * Looks up the contact display name for a number and falls back to the number itself when the
	 * cursor is null or has no rows.
	 */
	private static String getContactName(String phoneNumber) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		
		String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
		String name = phoneNumber;
		
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		
		return name;
	}
	
	/**
	 * Acts only when the current hiddenData is "ADDR". The pattern matches "01" followed by 8 or 9
	 * digits, such as "01012345678". Each match is replaced by its contact name.
	 */
	public static String replacePhoneNumbers(String content) {
		if (!"ADDR".equals(hiddenData)) return content;
		
		Pattern pattern = Pattern.compile("01\\d{8,9}");
		Matcher matcher = pattern.matcher(content);
		
		while (matcher.find()) {
			String phoneNumber = matcher.group();
			String name = getContactName(phoneNumber);
			
			FpmsLog.debug("phoneNumber = " + phoneNumber + ", name = " + name);
			
			// The matcher keeps scanning the original text while replaceFirst edits the copy, so a
			// number appearing twice is replaced at both places. The quoting keeps digits literal
			// and keeps "$" or "\" in names as plain text.
			content = content.replaceFirst(Pattern.quote(phoneNumber), Matcher.quoteReplacement(name));
			
			FpmsLog.debug("replaced message = " + content);
		}
		
		return content;
	}
	
	/**
	 * A null or empty "_T" sends the raw bundle to the app as a broadcast. Otherwise the message
	 * is handled only when the preview preference is exactly "true".
	 */
	public static void handlePush(Context context, Map<String, String> data) {
		Bundle bundle = new Bundle();
		for (String key : data.keySet()) {
			bundle.putString(key, data.get(key));
		}
		
		// For Debug
		FpmsLog.debug(bundle.toString());
		
		if (TextUtils.isEmpty(bundle.getString("_T"))) {
			Intent intent = new Intent("com.tmoney.action.PUSH");
            intent.setPackage(context.getApplicationContext().getPackageName());
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
		} else {
			if (PushPreferences.getCanPreview(context).equals("true")) {
				// 팩토리 메소드를 이용하여 PushController 객체 생성
				PushController pushController = PushController.getInstance(context);
				pushController.onPushReceived(bundle);	
			}
		}
	}
	
	/**
	 * 표시형식이 팝업되는 Notification
	 */
	@SuppressLint("NewApi") 
	private class PopupNotificationTask extends AsyncTask<Void, Void, String> {
		
		private Notification notification;
		
		/**
		 * Every field starts as "", so later length and equals checks work even when parsing
		 * fails.
		 */
		private String uniqueId = "", shortId = "", detailCode = "", detailData = "", alertType = "", tab = "", message = "", imageUrl = "";
		/**
		 * Non-null only when the download, decoding and scaling all succeed.
		 */
		private Bitmap bigImage = null;
		private boolean imageLoaded = false;
		private Bundle pushBundle = null;
		
		/**
		 * Runs on the caller's thread inside onPushReceived, so the parsing and phone lookup
		 * happen before any background work.
		 */
		public PopupNotificationTask(Bundle bundle) {
			this.pushBundle = bundle;
			this.uniqueId = this.shortId = this.detailCode = this.detailData = this.alertType = this.tab = this.message = this.imageUrl = "";

			JSONObject aKey_json;

			try {
				aKey_json = new JSONObject(bundle.getString("_A"));
				this.uniqueId = aKey_json.getString("_UNIQUE_ID");
				// Takes characters 2 and 3 of the id. An id shorter than 4 characters throws here,
				// which leaves the optional fields below at "".
				this.shortId = this.uniqueId.substring(2, 4);				
				if(aKey_json.has("_DETAILCODE")) this.detailCode =  aKey_json.getString("_DETAILCODE");
				if(aKey_json.has("_DETAILDATA")) this.detailData = aKey_json.getString("_DETAILDATA");
				if(aKey_json.has("_ALERT_TYPE")) this.alertType =  aKey_json.getString("_ALERT_TYPE");
				if(aKey_json.has("_EX7")) this.tab = aKey_json.getString("_EX7");				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String bigAlert = bundle.getString("ALERT");
			
			if (bigAlert != null && bigAlert.length() > 0) {
				String[] sep = bigAlert.split("[|][|]");
				
				if (sep != null && sep.length > 0) {
					this.message = sep[0]; // 본문
					
					if (sep.length > 1) {						
						this.imageUrl = sep[1]; // 이미지 주소
					}
				}
			}
			
			// hiddenData was set by onPushReceived for this same push just before the task was
			// built.
			this.message = replacePhoneNumbers(this.message);
		}

		@Override
		protected String doInBackground(Void... params) {
      		// Without an image address, the background step does nothing and returns at once.
      		if(this.imageUrl.length() > 0) {
				InputStream inputStream = null;
				FileOutputStream out = null;
				try {
					imageLoaded = false;
					
					URL url = new URL(this.imageUrl);
					inputStream = url.openStream();
					Rect rect = new Rect();
					BitmapFactory.Options opt = new BitmapFactory.Options();
					// A bounds-only decode returns no pixels but fills outWidth and outHeight. The
					// stream is then reopened because this pass has consumed it.
					opt.inJustDecodeBounds = true;
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream, rect, opt);
					float width = opt.outWidth;
					float height = opt.outHeight;
					inputStream.close();
					
					inputStream = url.openStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses 2 bytes per pixel with no alpha channel, which halves memory
					// compared with ARGB_8888.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					if (width > screenWidth) {
						// Subsamples wide images toward screen width. For example, a 2160 px image
						// on a 1080 px screen gets a sample size of 2. A 1500 px image also gets
						// 2, because ceil(1.39) is 2.
						options.inSampleSize = (int)Math.ceil(width / screenWidth);
					}
					bitmap = BitmapFactory.decodeStream(inputStream, rect, options);

					FpmsLog.debug("w > " + width + ", h > " + height);
					
					// The decoded image is also saved as a PNG under a fixed name in the app's
					// files directory, so each image push overwrites the last.
					String path = context.getFilesDir().getAbsolutePath() + "/" + "fpms_popup_img.png";
					out = new FileOutputStream(path);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					
					out.close();
					inputStream.close();

					// Scales to exactly the screen width and keeps the aspect ratio. For example,
					// a 540x300 bitmap on a 1080 px screen becomes 1080x600.
					bigImage = Bitmap.createScaledBitmap(bitmap, (int)screenWidth, (int)(screenWidth / bitmap.getWidth() * bitmap.getHeight()), true);

					bitmap.recycle();
					bitmap = null;
					// Set only after every step succeeds. The popup screen receives it as
					// "load_success".
					imageLoaded = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closes whatever a failure left open and ignores close errors.
					try { if (out != null) out.close(); } catch (Exception e) {}
					try { if (inputStream != null) inputStream.close(); } catch (Exception e) {}
				}			
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the main thread, which the toast and view creation below need.
			showNotification(result);
		}
		
		@SuppressLint("NewApi") 
		protected void showNotification(String result) {

			// Reloaded at display time so the notice setting reflects any change made since the
			// push arrived.
			NotificationSetting pushAgreement =  PushPreferences.getPushAgreement(context); // 푸시 설정정보 로딩

			String packageName = context.getApplicationContext().getPackageName();
			
			FpmsLog.error("packageName = " + packageName);
			
			notificationManager = initNotificationManager(PushController.context);
			
			int pushLogoResId = 0;
			NotificationChannel notificationChannel = null;
			
			// Uses the saved logo resource, or a system star drawable when none is saved.
			if (PushPreferences.getPushLogo(context) != 0) {
				pushLogoResId = PushPreferences.getPushLogo(context);
			} else {
				pushLogoResId = android.R.drawable.btn_star;
			}
			
			PendingIntent pendingIntent;
			// Chooses a landing broadcast to the app's LandingController when landing mode is
			// "true", the app code is "08" or "05", or the detail code is "3" or "4" with detail
			// data. Otherwise it opens the PUSH_ACTIVITY screen with the "_EX7" tab. The request
			// code is the current time in milliseconds cut to an int.
			if("true".equals(AppConfig.landingMode) || "08".equals(AppConfig.appCode) || "05".equals(AppConfig.appCode) || ("3".equals(this.detailCode) && !"".equals(this.detailData)) || ("4".equals(this.detailCode) && !"".equals(this.detailData))) { 
				// 랜딩 처리용 브로드캐스트
				Intent resultIntent = new Intent(context.getApplicationContext().getPackageName()+".LANDING_ACTION");
				resultIntent.putExtras(pushBundle);
				resultIntent.setClassName(context, packageName+".LandingController");
				pendingIntent = PendingIntent.getBroadcast(context, (int)(new Date()).getTime(), resultIntent, 0);
			} else {
				Intent resultIntent = new Intent(context.getApplicationContext().getPackageName()+".PUSH_ACTIVITY");
				resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
				resultIntent.putExtra("tab", tab);
				pendingIntent = PendingIntent.getActivity(context, (int)(new Date()).getTime(), resultIntent, 0);
			}
			
			Notification.Builder builder;
            // On API 26 and above, a notification channel with high importance, vibration and
            // badges is registered before building. Registering an existing channel id again is
            // allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 채널 아이디 & 채널 명 설정
                String channelId = "KoreaSmartCard";
                String channelName = "알림서비스";

                notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);

                // 채널 진동 설정
                notificationChannel.enableVibration(true);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);

                // 로고
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), pushLogoResId);
                // Keeps a mutable copy for the notification so the decoded original can be
                // recycled right after the build.
                Bitmap copyLargeIcon = largeIcon != null ? largeIcon.copy(largeIcon.getConfig(), true) : null;
                builder = new Notification.Builder(context, channelId)
                        .setSmallIcon(pushLogoResId)
                        .setLargeIcon(copyLargeIcon)
                        .setContentTitle(AppConfig.pushTitle)
                                .setContentText(message)
                                .setChannelId(channelId)
                                .setContentIntent(pendingIntent);

                notification = builder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                if (largeIcon != null) largeIcon.recycle();
			} else {
				Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), pushLogoResId);
				Bitmap copyLargeIcon = largeIcon != null ? largeIcon.copy(largeIcon.getConfig(), true) : null;
				builder = new Notification.Builder(context)
					.setSmallIcon(pushLogoResId)
					.setLargeIcon(copyLargeIcon)
					.setContentTitle(AppConfig.pushTitle)
					.setContentText(message)
					.setContentIntent(pendingIntent);

				notification = builder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				if (largeIcon != null) largeIcon.recycle();

				// Below API 26, sound and vibration come from these defaults. Above that, they
				// come from the channel.
				notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			}

			// The expanded custom view is used only when an image was loaded and the API level is
			// above 15.
			if(this.imageUrl.length() > 0 && this.bigImage != null) {
				if(Build.VERSION.SDK_INT > 15) {
					try {
						// Resolves the ids by name from the host app's generated R$id and R$layout
						// classes. Any missing name prints the exception and leaves the earlier
						// values in place.
						Class localCls = Class.forName(packageName+ ".R$id");
						Field localId = localCls.getField("tv_noti_time");
						PushController.this.timeViewId =  localId.getInt(null);
						localId = localCls.getField("iv_noti_icon");
						PushController.this.iconViewId =  localId.getInt(null);
						localId = localCls.getField("iv_noti_coupon");
						PushController.this.couponViewId =  localId.getInt(null);
						localId = localCls.getField("tv_noti_title");
						PushController.this.titleViewId =  localId.getInt(null);
						localId = localCls.getField("tv_noti_txt");
						PushController.this.textViewId =  localId.getInt(null);
						
						localCls = Class.forName(packageName+ ".R$layout");
						localId = localCls.getField("notification_alert");
						PushController.this.layoutId =  localId.getInt(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						Calendar calendar = Calendar.getInstance();
						
						calendar.setTime(new Date());
						
						// Calendar.HOUR runs from 0 to 11. For example, 12:05 PM shows as "오후
						// 12:05", while 00:07 shows as "오전 0:07", because the AM branch does not
						// map 0. Minutes below 10 are zero-padded.
						int ampm = calendar.get(Calendar.AM_PM);
						int hour = calendar.get(Calendar.HOUR);
						int minute = calendar.get(Calendar.MINUTE);
						String min = (minute < 10) ? "0"+minute : minute+"";
						
						RemoteViews noti = new RemoteViews(context.getApplicationContext().getPackageName(), PushController.this.layoutId);
						noti.setTextViewText(PushController.this.textViewId, message);
						noti.setTextViewText(PushController.this.titleViewId, AppConfig.pushTitle);
						noti.setImageViewResource(PushController.this.iconViewId, pushLogoResId);
						noti.setImageViewBitmap(PushController.this.couponViewId, this.bigImage);
						
						switch(ampm) {
							case Calendar.AM:
							noti.setTextViewText(PushController.this.timeViewId, "오전 " + hour + ":" + min);
							break;
							case Calendar.PM:
							if(hour == 0) hour = 12;
							noti.setTextViewText(PushController.this.timeViewId, "오후 " + hour + ":" + min);
							break;
							default:
							break;
						}
						
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						
						// From API 24 the view is set on the builder, so the notification is
						// rebuilt and its flags and defaults are copied onto the new object.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							builder.setCustomBigContentView(noti);
							// 빌더에 설정한 뷰가 반영되도록 알림을 다시 생성
							int defaults = notification.defaults;
							notification = builder.build();
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = defaults;
						} else {
							notification.bigContentView = noti;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}

			// Posted unless the notice setting is exactly "N". The time-based id gives each push
			// its own entry instead of replacing the previous one.
			if(!"N".equals(pushAgreement.getPushNotice())) {
				// 알림여부 설정하여 처리
				notificationManager.notify((int)(new Date()).getTime(), notification);
			}

			// An alert type of "1" suppresses both the toast and the popup screen.
			if(!"1".equals(this.alertType)) {
				String topActivity = "";

				try {
					// If the task lookup fails, topActivity stays "", which matches none of the
					// checks, so the popup screen is launched.
					topActivity = ((ActivityManager.RunningTaskInfo)((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).topActivity.getPackageName();
				} catch(Exception e) {}

				// When the screen is on and the foreground package looks like a browser or video
				// player, a custom toast is shown instead of launching a screen over it.
				if(powerManager.isScreenOn() && (topActivity.equals("com.android.browser") || topActivity.endsWith("youtube") || topActivity.endsWith("chrome") || topActivity.contains("videoplayer"))) {
					Toast toast = new Toast(context);
					LinearLayout toastParent = new LinearLayout(context);
					toastParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					toastParent.setOrientation(LinearLayout.HORIZONTAL);

					if(Build.VERSION.SDK_INT > 15) {
						toastParent.setBackground(context.getResources().getDrawable(android.R.drawable.toast_frame));
					} else {
						toastParent.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.toast_frame));
					}

					LinearLayout toastLayout = new LinearLayout(context);
					toastLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					toastLayout.setOrientation(LinearLayout.VERTICAL);

					ImageView imageViewIcon = new ImageView(context);
					// The icon is 40 dp square with a 15 dp right margin, converted to pixels
					// using the density captured per push.
					LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams((int)(40 * density), (int)(40 * density));
					imageParam.setMargins(0, 0, (int)(15 * density), 0);
					imageParam.gravity = Gravity.CENTER;
					imageViewIcon.setImageResource(pushLogoResId);
					imageViewIcon.setLayoutParams(imageParam);

					TextView title = new TextView(context);
					title.setText(AppConfig.pushTitle);
					title.setTextColor(Color.WHITE);
					title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f);
					title.setEllipsize(TextUtils.TruncateAt.END);
					title.setSingleLine(true);

					TextView content = new TextView(context);
					content.setText(message);
					content.setTextColor(Color.LTGRAY);
					content.setLines(2);
					content.setEllipsize(TextUtils.TruncateAt.END);

					toastLayout.addView(title);
					toastLayout.addView(content);

					toastParent.addView(imageViewIcon);
					toastParent.addView(toastLayout);

					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.setView(toastParent);

					toast.show();
				} else {
					// NEW_TASK is set because the stored context may not be an activity.
					Intent popupIntent = new Intent(packageName+".PUSH_POPUP");
					popupIntent.setPackage(packageName);
					popupIntent.putExtra("pushBundle", pushBundle);
					popupIntent.putExtra("load_success", imageLoaded);
					popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(popupIntent);
				}
				
			}
		}
	}

	/**
	 * 푸시 재시도 쓰레드
	 */
	private class PushAckThread extends Thread {
		private final String tag = PushAckThread.class.getSimpleName();
		private final int sleepIntervalSec = 60;
		private final int maxRetryCount = 5;
		private final String threadName = "PushAckThread";
		/**
		 * Initial delay in milliseconds so that receipts from many devices spread out over a
		 * minute.
		 */
		private int sleepTime = 0;
		private int retryCount = 0;
		private FpmsRequest request;
		
		/**
		 * 푸시 재시도 쓰레드 생성자함수
		 * @param uniqueId 
		 */
		public PushAckThread(String uniqueId) {
			super();
			// nextInt(60) gives 0 to 59. For example, a draw of 17 becomes a 17000 ms wait.
			this.sleepTime = (int) (new Random().nextInt(this.sleepIntervalSec)* 1000);
			
			// One request object is reused across all attempts. Its "url" entry is kept out of the
			// form body.
			this.request = new FpmsRequest();
			this.request.putParam("CMD" , "receiveDevice" );
			this.request.putParam("url" , AppConfig.receiveUrl );			
			this.request.putParam("msg_id" , uniqueId );
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {
			FpmsLog.info(tag, "sleepTime > " + this.sleepTime);
			try {
				Thread.sleep(this.sleepTime);
			} catch(Exception e) {}
			// At most 6 attempts are made, with waits of 5, 15, 25, 35 and 45 seconds between
			// them. After the sixth failure there is a final 55 second wait before the loop stops.
			long retryTime = 5000L;

			while(!sendAckRequest()) {
				try {
					Thread.sleep(retryTime);
				} catch(Exception e) {}
				if(++retryCount > maxRetryCount) {
					break;
				}
				retryTime += 10000;
				FpmsLog.info(tag, "retryTime > " + retryTime + ", mRetryCount > " + retryCount);
			}
		}

		/**
		 * 푸시 수신 후 Ack 전송하는 함수
		 * @return Boolean
		 */
		private boolean sendAckRequest() {
			final HttpPost httpPost = new HttpPost();
			BasicHttpParams httpParams = new BasicHttpParams();
			
			// Set the timeout in milliseconds until a connection is established.
			HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeoutMs);
			
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
			HttpConnectionParams.setSoTimeout(httpParams, readTimeoutMs);
			
			final HttpClient httpClient = new DefaultHttpClient(httpParams);

			// Sends the current attempt index, from 0 to 5, on the shared request.
			this.request.putParam("retry_cnt", String.valueOf(this.retryCount));

			// When there is no network, a "con_err" result is dispatched and the attempt counts as
			// failed without any HTTP traffic.
			if(!NetworkUtils.isNetworkAvailable(context)) {
				this.request.setResponse("con_err");
				FpmsMsgManager.dispatchResult(this.request);
				FpmsLog.error(tag, "Network is not available!!!!!!!!!!!!!!!!!!!!!!!!!");
				return false;
			}

			FpmsLog.debug(tag, "url = " + this.request.getParam("url"));

			try {
				httpPost.setURI(new URI(this.request.getParam("url")));

				final ArrayList<BasicNameValuePair> postparams = new ArrayList<>();
				Map<String, String> mParams = this.request.getParams();

				for(String key : mParams.keySet()) {
					if(!key.equals("url")) {
						postparams.add(new BasicNameValuePair(key, mParams.get(key)));
					}
				}

				FpmsLog.debug(tag, postparams.toString());
				httpPost.setEntity(new UrlEncodedFormEntity(postparams, charset));

			} catch (Exception e) {
				this.request.setResponse("fail");
				FpmsLog.error(tag, "Network is not available!!!!!!!!!!!!!!!!!!!!!!!!!");
			}

			try {
				final HttpResponse httpResponse = httpClient.execute(httpPost);
				final HttpEntity httpEntity = httpResponse.getEntity();
				final InputStream is = httpEntity.getContent();
				final BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset), 8);
				final StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}

				reader.close();
				is.close();

				final String result = sb.toString();
				FpmsLog.info(tag, "result = " + result + ",,,, " + this.request.getParam("msg_id"));

				// Only a JSON reply whose RESULT_CODE is "0000" counts as success. Any other code,
				// a non-JSON body or an I/O error leads to another attempt.
				if("0000".equals(new JSONObject(result).getString("RESULT_CODE"))) {
					return true;
				} else {
					return false;
				}
			} catch(Exception e) {
				FpmsLog.error(tag, "Exception:" + e.toString());
			} finally {
				// A new client is built on every attempt, so its connections are shut down here
				// whatever the outcome.
				httpClient.getConnectionManager().shutdown();
			}
			return false;
		}
	}
}
