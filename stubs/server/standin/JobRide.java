package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kr.co.quataro.passenger.HomeActivity;
import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.models.parcelable.ModelMoveToDestinationInfo;
import kr.co.quataro.passenger.models.parcelable.ModelSafetyMessageInfo;
import kr.co.quataro.passenger.taxi.ACGettingOff;
import kr.co.quataro.passenger.taxi.ArriveActivity;
import kr.co.quataro.passenger.taxi.CallCanceledActivity;
import kr.co.quataro.passenger.taxi.MoveToDestinationActivity;
import kr.co.quataro.passenger.taxi.SafetyMessageActivity;
import kr.co.quataro.passenger.taxi.TaxiWaitingActivity;
import kr.co.quataro.passenger.taxi.directcall.DirectCallActivity;

/**
 * The ride after a quick call from home to {@code start.to} (default 강남역): the driver accepts
 * and the taxi comes (its screen, the taxi moving on the map for a few seconds), then what
 * {@code start.ride} asks for: {@code ride} (default: the passenger boards, gets off and rates the
 * driver {@code start.rating}: good, bad or home), {@code cancel} (the passenger cancels the taxi
 * coming), {@code driver} (the driver cancels it), {@code noboarding} (on board, the passenger
 * reports that the taxi did not take them: the direct call opens with the same places),
 * {@code sms} (on board, the safety message goes by SMS to the contact picked, whose number is
 * {@code start.contact}), {@code kakao} (on board, the safety message is shared through KakaoTalk),
 * {@code arrive} (after getting off, the arrival screen opened with the ride's info: the rating
 * {@code start.score} 1-5, with the note {@code start.note} for 1) or {@code summary} (on board,
 * the safety-message summary opened with the ride's info).
 */
public class JobRide implements StartApp.Job {
	@Override
	public void run(AppRunner runner) throws Exception {
		String then = System.getProperty("start.ride", "ride");
		taxiComing(runner, System.getProperty("start.to", "강남역"));
		runner.run(4000);
		switch (then) {
			case "cancel":
				runner.click(runner.top().findViewById(R.id.labelCancelCall));
				runner.click(runner.dialog().findViewById(R.id.btnPositive));
				runner.runUntilScreen(HomeActivity.class, 5000);
				return;
			case "driver":
				CallServer.push(CallServer.lastCallId(), "CC2");
				runner.runUntilScreen(CallCanceledActivity.class, 10000);
				runner.click(runner.top().findViewById(R.id.btnClose));
				runner.runUntilScreen(HomeActivity.class, 5000);
				return;
			default:
				break;
		}
		MoveToDestinationActivity ride = onBoard(runner);
		runner.run(4000);
		switch (then) {
			case "noboarding":
				runner.click(ride.findViewById(R.id.tv_no_boarding_report));
				runner.click(runner.dialog().findViewById(R.id.btn_boarding_report_yes));
				runner.runUntilScreen(DirectCallActivity.class, 5000);
				return;
			case "sms":
				runner.click(ride.findViewById(R.id.layoutSafetyMessage));
				runner.click(runner.dialog().findViewById(R.id.btnShareMessage));
				pickContact(runner, System.getProperty("start.contact", "010-9876-5432"));
				Intent sms = runner.outside.get(runner.outside.size() - 1);
				System.out.println("   SMS to " + sms.getStringExtra("address") + ": " + sms.getStringExtra("sms_body"));
				return;
			case "kakao":
				installKakaoTalk();
				runner.click(ride.findViewById(R.id.layoutSafetyMessage));
				runner.click(runner.dialog().findViewById(R.id.btnShareKakao));
				System.out.println("   KakaoTalk: " + runner.outside.get(runner.outside.size() - 1).getStringExtra(Intent.EXTRA_TEXT));
				return;
			case "summary":
				ride.startActivity(new Intent(ride, SafetyMessageActivity.class).putExtra("info", summary(ride)));
				runner.runUntilScreen(SafetyMessageActivity.class, 5000);
				return;
			default:
				break;
		}
		ACGettingOff off = gotOff(runner);
		if ("arrive".equals(then)) {
			Intent arrive = new Intent(off, ArriveActivity.class).putExtras(off.getIntent().getExtras());
			runner.click(off.findViewById(R.id.btn_getting_off_go_home));
			HomeActivity home = runner.runUntilScreen(HomeActivity.class, 5000);
			home.startActivity(arrive);
			ArriveActivity screen = runner.runUntilScreen(ArriveActivity.class, 5000);
			TextView place = screen.findViewById(R.id.textDestination);
			runner.runUntil(() -> place.getText().length() > 0, 5000);
			runner.printScreen();
			rate(runner, screen, Integer.getInteger("start.score", 1), System.getProperty("start.note", "불친절했어요"));
			return;
		}
		String rating = System.getProperty("start.rating", "good");
		runner.click(off.findViewById("bad".equals(rating) ? R.id.iv_getting_off_rating_bad_container
				: "home".equals(rating) ? R.id.btn_getting_off_go_home : R.id.iv_getting_off_rating_good_container));
		runner.runUntilScreen(HomeActivity.class, 5000);
	}

	/** From home, a quick call to the place found for {@code to}; the driver accepts it: the taxi's screen. */
	public static TaxiWaitingActivity taxiComing(AppRunner runner, String to) {
		// the call moves on only when the ride asks for it
		CallServer.pollsPerStep = Integer.MAX_VALUE;
		JobQuickCall.call(runner, null, to);
		nextStep(runner);
		return runner.runUntilScreen(TaxiWaitingActivity.class, 10000);
	}

	/** The passenger boards: the screen of the ride to the destination. */
	public static MoveToDestinationActivity onBoard(AppRunner runner) {
		nextStep(runner);
		return runner.runUntilScreen(MoveToDestinationActivity.class, 10000);
	}

	/** The passenger gets off: the rating screen. */
	public static ACGettingOff gotOff(AppRunner runner) {
		nextStep(runner);
		return runner.runUntilScreen(ACGettingOff.class, 10000);
	}

	/** The call moves on one step (accept, boarding, getting off) at the next poll of its push data. */
	private static void nextStep(AppRunner runner) {
		String callid = CallServer.lastCallId();
		String before = CallServer.status(callid);
		CallServer.pollsPerStep = 1;
		runner.runUntil(() -> !before.equals(CallServer.status(callid)), 10000);
		CallServer.pollsPerStep = Integer.MAX_VALUE;
	}

	/** On the arrival screen: the review, the score set with the arrows, and the note for a low one. */
	public static void rate(AppRunner runner, ArriveActivity arrive, int score, String note) {
		runner.click(arrive.findViewById(R.id.btnReview));
		android.app.Dialog rating = runner.dialog();
		for (int i = 5; i > score; i--) {
			runner.click(rating.findViewById(R.id.btnDown));
		}
		runner.click(rating.findViewById(R.id.btnPositive));
		if (score <= 1) {
			((EditText) runner.dialog().findViewById(R.id.editMessage)).setText(note);
			runner.click(runner.dialog().findViewById(R.id.btnPositive));
		}
		runner.run(1000);
	}

	/** The safety-message summary of the ride: the taxi, the driver's score, where it is, the boarding time. */
	public static ModelSafetyMessageInfo summary(MoveToDestinationActivity ride) {
		ModelMoveToDestinationInfo info = ride.getIntent().getParcelableExtra("info");
		ModelSafetyMessageInfo summary = new ModelSafetyMessageInfo();
		summary.setNumberTaxi(info.getNumberTaxi());
		summary.setTypeTaxi(info.getTypeTaxi());
		summary.setScore(String.valueOf(info.getScore()));
		summary.setScoreString(info.getScoreString());
		summary.setPlaceCurrent(info.getPlaceDeparture());
		summary.setTimeStart(new SimpleDateFormat("HH:mm", Locale.KOREA).format(new Date()));
		return summary;
	}

	/**
	 * The contact picker the screen in front opened answers with a contact of that number, which
	 * the phone's contacts ({@link Phonebook}) hold.
	 */
	public static void pickContact(AppRunner runner, String number) {
		Intent pick = runner.outside.get(runner.outside.size() - 1);
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Phonebook.class).create(info);
		Phonebook.number = number;
		Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1"));
		shadowOf(runner.top()).receiveResult(pick, Activity.RESULT_OK, picked);
		runner.run(100);
	}

	/** The phone has KakaoTalk, which takes text shares. */
	public static void installKakaoTalk() {
		ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.Share");
		android.content.pm.PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(manager).addActivityIfNotPresent(talk);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(manager).addIntentFilterForActivity(talk, filter);
	}
}
