/*
 * Turns an incoming push into either a brief invisible pass or a visible alert that closes on a
 * timer. readPushBundle reads the intent's "pushBundle", parses its "_A" JSON into the id, type,
 * detail and optional layout fields, and splits the "ALERT" text into message and extra parts. The
 * alert type then decides whether the window is shown and when message 180 is posted to the
 * handler, which finishes the activity. onNewIntent cancels the pending close and parses again,
 * onDestroy cancels it, and onResume picks fullscreen and background from the keyguard state
 * whenever layout is set.
 */
package com.melvetix.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * PushAlertActivity
 * <PRE>
 * push alert.
 * 
 * </PRE>
 */
@SuppressLint("NewApi")
public class PushAlertActivity extends Activity implements Handler.Callback {

	protected Context context;
	protected PushAlertActivity activity;

	protected Bundle pushBundle;
	protected boolean loadSuccess = false;

	protected RelativeLayout layout;
	protected Bitmap image = null;

	protected String uniqueId = "";
	protected String shortId = "";
	protected String alertType = "";
	protected String detailCode = "";
	protected String detailData = "";
	protected String ex7 = "";

	protected String alertMessage = "";
	protected String alertExtra = "";

	// 알림 표현 형태
	protected String displayMode = "1";

	// 알림 표현 방법
	protected String displayStyle = "";

    // Style(1-2-3) 위치별 데이터
    protected String extra1 = "";
    protected String extra2 = "";
    protected String extra3 = "";
    protected String extra4 = "";
    protected String extra5 = "";
    protected String extra6 = "";
    protected String extra7 = "";
    protected String extra8 = "";
    protected String extra9 = "";
    protected String extra10 = "";

    // Style(1) 데이터
    protected String styleOneLine1 = "";
    protected String styleOneLine2 = "";
    protected String styleOneLine3 = "";

    // Style(2) 데이터
    protected String styleTwoLine1 = "";
    protected String styleTwoLine2 = "";

	/*********************************************************************
	 * Activity Start
	 *********************************************************************/
    private Handler handler = new Handler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FpmsLog.debug("");

		readPushBundle();
	}
	
    /**
     * <PRE>
     * Push 데이터 초기화
     * push 수신 데이터를 초기화 한다.
     * </PRE>
     */		
	private void readPushBundle() {
		// 활성화된 화면 보이지 않아야 하는 경우 필요
		setVisible(false);

		// 잠금 화면 위에 표시하기 위해 필요
		Window wm = getWindow();
		// These flags let the window wake the screen and draw over the lock screen, so an alert
		// can appear while the device is locked.
		wm.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		context = this;
		activity = this;

		pushBundle = getIntent().getBundleExtra("pushBundle");
		loadSuccess = getIntent().getBooleanExtra("load_success", false);
		
		try {
			// push 본문 내 전달 데이터 파싱
			JSONObject json = new JSONObject(pushBundle.getString("_A"));
			uniqueId = json.getString("_UNIQUE_ID");
			// Takes the third and fourth characters, so "AB12CD" gives "12"; an id shorter than
			// four characters throws, and the catch below leaves the later fields unparsed.
			shortId = uniqueId.substring(2, 4);
			alertType = json.getString("_ALERT_TYPE");
			detailCode = json.getString("_DETAILCODE");
			detailData = json.getString("_DETAILDATA");

			// The optional fields are reset before each parse, so a push that lacks a key does not
			// keep the value from an earlier push that reused this activity.
			ex7 = "";
			displayMode = "1";
			displayStyle = "";
			extra1 = extra2 = extra3 = extra4 = extra5 = extra6 = extra7 = extra8 = extra9 = extra10 = "";

			// 추가 전달 데이터 처리 (EX7)
			if (json.has("_EX7")) {
				ex7 = json.getString("_EX7");
			}
			
			// Rich Push 체크
			if (json.has("_LTP")) {
				displayMode = json.getString("_LTP");
			}
			
			// Rich Push 디자인 체크
			if (json.has("_CTP")) {
				displayStyle = json.getString("_CTP");
			}
			
			// Rich Push Data 파싱
			if (json.has("_EX1L")) {
				extra1 = json.getString("_EX1L");
			}
			if (json.has("_EX2L")) {
				extra2 = json.getString("_EX2L");
			}
			if (json.has("_EX3L")) {
				extra3 = json.getString("_EX3L");
			}
			if (json.has("_EX4L")) {
				extra4 = json.getString("_EX4L");
			}
			if (json.has("_EX5L")) {
				extra5 = json.getString("_EX5L");
			}
			if (json.has("_EX6L")) {
				extra6 = json.getString("_EX6L");
			}
			if (json.has("_EX7L")) {
				extra7 = json.getString("_EX7L");
			}
			if (json.has("_EX8L")) {
				extra8 = json.getString("_EX8L");
			}
			if (json.has("_EX9L")) {
				extra9 = json.getString("_EX9L");
			}
			if (json.has("_EX10L")) {
				extra10 = json.getString("_EX10L");
			}

			// The style lines are filled only for display modes "2" and "3"; style "1" takes three
			// lines and style "2" takes two, all from the leading extras.
			if ("2".equals(displayMode) || "3".equals(displayMode)) {
				if ("1".equals(displayStyle)) {
					styleOneLine1 = extra1;
					styleOneLine2 = extra2;
					styleOneLine3 = extra3;
				} else if ("2".equals(displayStyle)) {
					styleTwoLine1 = extra1;
					styleTwoLine2 = extra2;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// push 본문 내 전달 메세지 파싱
		alertMessage = "";
		alertExtra = "";
		String strAlert = pushBundle.getString("ALERT");
		if ((strAlert != null) && (strAlert.length() > 0)) {

			// The regex splits on a literal "||", so "Hello||more" gives message "Hello" and extra
			// "more"; any third part is dropped.
			String[] strAlertChunk = strAlert.split("[|][|]");
			alertMessage = strAlertChunk[0];

			if (strAlertChunk.length > 1) {
				alertExtra = strAlertChunk[1];
			}
		}
		alertMessage = PushController.replacePhoneNumbers(alertMessage);

		// Type "1" closes after 500 ms without being shown. Types "0" and "2" make the window
		// visible and close it after 180 seconds. Any other type closes after 500 ms.
		if ("1".equals(alertType)) {

			// 체크 메세지는 화면을 표시하지 않고 바로 종료함.
			handler.sendEmptyMessageDelayed(180, 500);

		} else if ("0".equals(alertType)
				|| "1".equals(alertType)
				|| "2".equals(alertType)) {

			// 각설하고 알림을 표시해야함.
			setVisible(true);

			// 180초후 망내려버림..
			handler.sendEmptyMessageDelayed(180, 180 * 1000);

		} else {

			handler.sendEmptyMessageDelayed(180, 500);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		FpmsLog.debug("");

		// Removing the pending close first keeps an earlier push's timer from finishing the alert
		// built for this intent.
		handler.removeMessages(180);
		// setIntent is needed because readPushBundle reads getIntent(); without it the old extras
		// would be parsed again.
		setIntent(intent);
		readPushBundle();
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// 2가지 상황 고려해야함.
			// 1. 체크 메세지인 경우, 2. 노티 화면 보여줘야하는 경우

			if (!"1".equals(alertType)) {

				if (layout != null) {

					PushController instance = PushController.getInstance(this);

					// isKeyguardLocked exists only from API 16, so older devices use
					// inKeyguardRestrictedInputMode instead. In both branches a locked screen gets
					// fullscreen with a black background, and an unlocked one gets a transparent
					// background.
					if (Build.VERSION.SDK_INT > 15) {
						if (!instance.keyguardManager.isKeyguardLocked()) {
							
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							layout.setBackgroundColor(Color.TRANSPARENT);
							
						} else {
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							layout.setBackgroundColor(Color.BLACK);
						}
					} else {
						if (!instance.keyguardManager.inKeyguardRestrictedInputMode()) {
							
							getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							layout.setBackgroundColor(Color.TRANSPARENT);
							
						} else {
							getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							layout.setBackgroundColor(Color.BLACK);
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 뒤로가기 버튼이 눌렸을때
	 * 그냥 다 끝내버린다..
	 */
	@Override
	public void onBackPressed() {		
		FpmsLog.debug("finish");
		finish();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		FpmsLog.debug("");

		// Clearing message 180 here stops the delayed close from calling finish on an activity
		// that is already destroyed.
		handler.removeMessages(180);
	}


	@Override
	public boolean handleMessage(Message msg) {
		FpmsLog.debug("finish");
		// Every message sent to this handler means "close", so its what value is never checked;
		// returning true marks it as handled.
		finish();
		return true;
	}

}
