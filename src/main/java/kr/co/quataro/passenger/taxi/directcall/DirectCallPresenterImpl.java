/*
 * Drives a direct-call taxi screen: it lets the user pick the departure and destination, choose
 * taxi options, search nearby taxis, fill the departure from map coordinates, and confirm a chosen
 * taxi. Confirming checks the server's get-on limit, then either opens the waiting screen or shows
 * a one-second countdown dialog. The shared directCallInfo holds both places and is written by the
 * pickers and by reverse geocoding. setDirectCallInfo must run before any picker or geocode
 * callback fires, because those callbacks read the field without a null check. belongType is
 * stored when the call dialog opens and is read later when the limit check passes.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;
import kr.co.quataro.passenger.api.ApiCallback;
import kr.co.quataro.passenger.api.ApiClient;
import kr.co.quataro.passenger.api.GeocodeService;
import kr.co.quataro.passenger.api.TaxiRequestService;
import kr.co.quataro.passenger.api.TaxiRequestServiceImpl;
import kr.co.quataro.passenger.core.AppStateManager;
import kr.co.quataro.passenger.core.CallFeeManager;
import kr.co.quataro.passenger.dialog.BaseDialog;
import kr.co.quataro.passenger.dialog.DialogAlert;
import kr.co.quataro.passenger.dialog.DialogDirectCall;
import kr.co.quataro.passenger.dialog.DialogSearchTaxiOption;
import kr.co.quataro.passenger.models.CallState;
import kr.co.quataro.passenger.models.DataModel;
import kr.co.quataro.passenger.models.TypeDistance;
import kr.co.quataro.passenger.models.dialog.ModelDialogDirectCall;
import kr.co.quataro.passenger.models.dialog.ModelDialogSearchTaxiOption;
import kr.co.quataro.passenger.models.listitem.DirectCallListItem;
import kr.co.quataro.passenger.models.naver.RequestModelCoordToAddress;
import kr.co.quataro.passenger.models.naver.ResponseModelCoordToAddress;
import kr.co.quataro.passenger.models.parcelable.ModelCallWaitingInfo;
import kr.co.quataro.passenger.models.parcelable.ModelDirectCallInfo;
import kr.co.quataro.passenger.models.parcelable.ModelPlace;
import kr.co.quataro.passenger.models.tmoney.RequestModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.RequestModelGetOnReqLim;
import kr.co.quataro.passenger.models.tmoney.RequestModelSearchTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelCallSetAndTaxi;
import kr.co.quataro.passenger.models.tmoney.ResponseModelGetOnReqLim;
import kr.co.quataro.passenger.models.tmoney.ResponseModelSearchTaxi;
import kr.co.quataro.passenger.taxi.search.OnPlaceSelectedListener;
import kr.co.quataro.passenger.taxi.search.PlaceSearchManager;
import kr.co.quataro.passenger.util.AppUtil;
import kr.co.quataro.passenger.util.DebugLogger;
import kr.co.quataro.passenger.util.TextUtil;

public class DirectCallPresenterImpl implements DirectCallPresenter {
	private static final String TAG = "b";

	Activity activity;
	Retrofit retrofit;

	String authKey;

	/**
	 * Four taxi-type flags; only the first two start selected. The array is replaced, not edited,
	 * when the option dialog reports a choice.
	 */
	boolean[] taxiSelected = {true, true, false, false};
	TypeDistance typeDistance = TypeDistance.Distance1;
	/**
	 * Set by showDirectCallDialog and sent as the BELONG_TYPE extra when the waiting screen opens,
	 * so the last dialog shown decides the value.
	 */
	private int belongType = 0;
	ModelDirectCallInfo directCallInfo;

	/**
	 * apiClient talks to the taxi server, while mapService is a Retrofit proxy on the Naver
	 * retrofit instance used only for reverse geocoding.
	 */
	TaxiRequestService		 apiClient;
	GeocodeService mapService;


	public DirectCallPresenterImpl(Activity activity) {
		this.activity = activity;
		initApiClient();
		initMapService();

	}

	private void initMapService() {
		retrofit = ApiClient.getInstance().getNaverRetrofit();

		mapService = retrofit.create(GeocodeService.class);

	}

	private void initApiClient() {
		apiClient = new TaxiRequestServiceImpl(activity);

	}

	@Override
	public void pickDestinationPlace(final TextView destinationView) {
		PlaceSearchManager.getInstance().showDestinationPicker(activity, new OnPlaceSelectedListener() {
			@Override
			public void onPlaceSelected(ModelPlace model, boolean isFromList) {

				// 목적지가 출발지와 같지 않은지 체크
				if (isSamePlace(model, directCallInfo.getPlaceDeparture())) {
					AppUtil.showToast(activity, "출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
					return;
				}

				directCallInfo.setPlaceDestination(model);
				destinationView.setText(model.getName());
			}
		});
	}

	@Override
	public void showTaxiOptionDialog(final TextView view, final TextView tv, final TextView tvDistance, final TypeDistance type, final DirectCallActivity.OptionChangeListener listener) {
		this.typeDistance = type;
		DialogSearchTaxiOption dialog = new DialogSearchTaxiOption(activity, new DialogSearchTaxiOption.OptionSelectedListener() {
			@Override
			public void onOptionSelected(ModelDialogSearchTaxiOption model) {
				taxiSelected = model.getTaxiSelected();
				typeDistance = model.getTypeDistance();
				tv.setText(model.getTaxiSelectedString());
				tvDistance.setText(TextUtil.formatDistance(activity, typeDistance.getValue()));
				listener.onOptionChanged(taxiSelected, typeDistance);

			}
		});
		ModelDialogSearchTaxiOption model = new ModelDialogSearchTaxiOption();
		// A copy is passed so that edits made in the dialog reach taxiSelected only through
		// onOptionSelected.
		model.setTaxiSelected(taxiSelected.clone());
		model.setTypeDistance(typeDistance);

		dialog.applyOption(model);


		if (!dialog.isShowing()) {
			dialog.show();
		}
	}


	@Override
	public void showDirectCallDialog(DirectCallListItem item, int belongType) {
		if (directCallInfo == null) {
			return;
		}

		DialogDirectCall dialog = new DialogDirectCall(activity, dialogListener);

		ModelDialogDirectCall callModel = new ModelDialogDirectCall();
		callModel.setModel(item);
		callModel.setPlaceDeparture(directCallInfo.getPlaceDeparture());
		callModel.setPlaceDestination(directCallInfo.getPlaceDestination());
		callModel.setExtraFee(CallFeeManager.getInstance().getCallFee(new Date(System.currentTimeMillis())));

		dialog.applyCallModel(callModel);
		this.belongType = belongType;

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void setDirectCallInfo(ModelDirectCallInfo info) {
		this.directCallInfo = info;
	}

	@Override
	public void pickDeparturePlace(final TextView departureView, final GeoPoint departureGeoPoint, final MapControllerBase mapController) {
		PlaceSearchManager.getInstance().showDeparturePicker(activity, new OnPlaceSelectedListener() {
			@Override
			public void onPlaceSelected(ModelPlace model, boolean isFromList) {

				// 출발지가 목적지와 같지 않은지 체크
				if (isSamePlace(model, directCallInfo.getPlaceDestination())) {
					AppUtil.showToast(activity, "출발지와 목적지는 같을 수 없습니다.", Toast.LENGTH_SHORT);
					return;
				}

				// 출발지가 서울시 내부인지 외부인지 체크
				if (isOutsideSeoul(model) && !TMoneyTaxiApplication.isDebugBuild()) {
					AppUtil.showToastRes(activity, R.string.dialog_area_error, Toast.LENGTH_SHORT);
					return;
				}

				// GeoPoint.set takes longitude first, then latitude.
				departureGeoPoint.set(model.getCoord().getLongitude(), model.getCoord().getLatitude());
				directCallInfo.setPlaceDeparture(model);
				departureView.setText(model.getName());
				mapController.setCenterPoint(model.getCoord());
				mapController.moveToPoint(model.getCoord());
			}
		});
	}

	/**
	 * A null place counts as outside. Otherwise only the address prefix decides, so an address
	 * beginning "서울특별시 중구" returns false.
	 */
	private boolean isOutsideSeoul(ModelPlace placeDeparture) {
		if (placeDeparture == null)
			return true;
		return !placeDeparture.getAddress().startsWith("서울특별시");
	}


	/**
	 * A null on either side means not the same. Coordinates are compared with exact double
	 * equality, so two points that differ in the last digit count as different places.
	 */
	private boolean isSamePlace(ModelPlace placeA, ModelPlace placeB) {
		if (placeA == null) {
			return false;
		}

		if (placeB == null) {
			return false;
		}

		return placeA.getCoord().getLongitude() == placeB.getCoord().getLongitude()
				&& placeA.getCoord().getLatitude() == placeB.getCoord().getLatitude();
	}


	@Override
	public void searchTaxis(double lon, double lat, int taxiType, int tariff, final DirectCallActivity.TaxiListListener listener) {
		final List<DirectCallListItem> taxis = new ArrayList<>();

		authKey = AppStateManager.getInstance().getAuthKey();
		RequestModelSearchTaxi requestModelSearchTaxi = new RequestModelSearchTaxi();
		requestModelSearchTaxi.setAuth_key(authKey);
		// Coordinates are narrowed from double to float for the request model, so precision beyond
		// about seven significant digits is lost.
		requestModelSearchTaxi.setPos_x((float) lon);
		requestModelSearchTaxi.setPos_y((float) lat);
		requestModelSearchTaxi.setRange(tariff);
		requestModelSearchTaxi.setTaxiTypeWithSelectedValue(taxiType);

		apiClient.requestSearchTaxi(requestModelSearchTaxi, new ApiCallback<ResponseModelSearchTaxi>(activity) {
			@Override
			public void onResponse(Call<ResponseModelSearchTaxi> call, Response<ResponseModelSearchTaxi> response) {
				super.onResponse(call, response);

				if (handleErrorResponse(response)) {
					return;
				}
				ResponseModelSearchTaxi responseModelSearchTaxi = response.body();
				if (responseModelSearchTaxi == null) {
					return;
				}

				for (ResponseModelSearchTaxi.TaxiVO taxiaki : responseModelSearchTaxi.getTaxi_info()) {
					DirectCallListItem item = new DirectCallListItem();
					item.setModel(taxiaki);
					taxis.add(item);
				}

				DebugLogger.logDebugWithTag("taxi list", responseModelSearchTaxi.toString());
				listener.onTaxiListLoaded(taxis);
			}

			@Override
			public void onFailure(Call<ResponseModelSearchTaxi> call, Throwable t) {
				super.onFailure(call, t);
				if (isCanceled()) {
					DebugLogger.logDebugWithTag(TAG, "Call Was Canceled!!!");
					return;
				}

				// A non-cancelled failure still reports a list, which is empty, so the screen
				// hears back even without data.
				listener.onTaxiListLoaded(taxis);
			}
		});
	}

	@Override
	public void requestCallAndTaxi(RequestModelCallSetAndTaxi request, final ApiCallback<ResponseModelCallSetAndTaxi> callback) {
		apiClient.requestCallSetAndTaxi(request, new ApiCallback<ResponseModelCallSetAndTaxi>(activity) {
			@Override
			public void onResponse(Call<ResponseModelCallSetAndTaxi> call, Response<ResponseModelCallSetAndTaxi> response) {
				super.onResponse(call, response);

				// 오류 응답도 호출 화면에 넘겨야 취소 화면으로 간다
				if (handleErrorResponse(response)) {
					callback.onResponse(call, response);
					return;
				}

				ResponseModelCallSetAndTaxi modelCallSetAndTaxi = response.body();

				if (modelCallSetAndTaxi == null) {
					return;
				}

				// On success the caller is told only when the response has a body. It hears
				// before the call id and WAITTING state are stored, so it cannot read them from
				// AppStateManager during onResponse.
				callback.onResponse(call, response);

				AppStateManager.getInstance().setLastCall(modelCallSetAndTaxi.getCallid());
				AppStateManager.getInstance().setCallState(CallState.WAITTING);
			}

			@Override
			public void onFailure(Call<ResponseModelCallSetAndTaxi> call, Throwable t) {
				super.onFailure(call, t);
				// Failures reach the caller after the base ApiCallback has handled them.
				callback.onFailure(call, t);
			}
		});
	}

	@Override
	public void updateDepartureAddress(final GeoPoint geoPoint, final TextView textView) {

		if (textView == null) return;
		if (geoPoint == null) return;

		RequestModelCoordToAddress model = new RequestModelCoordToAddress();
		model.setCoords(geoPoint);


		Call<ResponseModelCoordToAddress> call = mapService.reverseGeocode(DataModel.getMap(model));
		call.enqueue(new Callback<ResponseModelCoordToAddress>() {
			@Override
			public void onResponse(Call<ResponseModelCoordToAddress> call, Response<ResponseModelCoordToAddress> response) {
				if (!response.isSuccessful()) {
					// 에러
					return;
				}

				ResponseModelCoordToAddress responseModelCoordToAddress = response.body();
				if (responseModelCoordToAddress == null) {
					return;
				}

				List<ResponseModelCoordToAddress.Results> listResults = responseModelCoordToAddress.getResults();

				// getResults is assumed non-null here; an empty list leaves both the label and
				// directCallInfo unchanged.
				if (listResults.isEmpty()) {
					return;
				}

				String addr = "";

				// Only results named "admcode" are used, and a later match overwrites an earlier
				// one. For areas A, B, C and D the text becomes "A B C D". With no match, addr
				// stays empty and is still stored and shown.
				for (int i = 0; i < listResults.size(); i++) {
					if ("admcode".equals(listResults.get(i).getName())) {

						addr = listResults.get(i).getRegion().getArea1().getName() + " ";
						addr += listResults.get(i).getRegion().getArea2().getName() + " ";
						addr += listResults.get(i).getRegion().getArea3().getName() + " ";
						addr += listResults.get(i).getRegion().getArea4().getName();
					}
				}

				// addr is passed for both string arguments, so isOutsideSeoul's prefix test
				// applies to the same text that is shown.
				directCallInfo.setPlaceDeparture(new ModelPlace(addr, addr, geoPoint));
				textView.setText(addr);

			}

			@Override
			public void onFailure(Call<ResponseModelCoordToAddress> call, Throwable t) {
				// An alert appears only when the network is off and the activity is not finishing;
				// other failures are silent.
				if (!AppUtil.isNetworkConnected() && !activity.isFinishing()) {
					AppUtil.showAlertDialog(activity, activity.getResources().getString(R.string.network_off_error_message));
				}
			}
		});
	}


	// 직접 호출 팝업 > 확인 리스너
	private DialogDirectCall.DirectCallConfirmListener dialogListener = new DialogDirectCall.DirectCallConfirmListener() {
		@Override
		public void onConfirm(ModelDialogDirectCall item) {
			requestGetOnLimit(item);
		}
	};


	/**
	 * Asks the server whether a new direct call is allowed yet. An empty get_on_yn, or "N" with no
	 * time, shows a network error. "N" with a time starts the countdown. Any other non-empty value
	 * opens DirectCallWaitingActivity.
	 */
	private void requestGetOnLimit(final ModelDialogDirectCall callModel) {
		RequestModelGetOnReqLim modelGetOnReqLim = new RequestModelGetOnReqLim();
		modelGetOnReqLim.setAuth_key(AppStateManager.getInstance().getAuthKey());
		apiClient.requestGetOnReqLim(modelGetOnReqLim, new ApiCallback<ResponseModelGetOnReqLim>(activity) {
			@Override
			public void onResponse(Call<ResponseModelGetOnReqLim> call, Response<ResponseModelGetOnReqLim> response) {
				super.onResponse(call, response);

				if (handleErrorResponse(response)) {
					return;
				}

				ResponseModelGetOnReqLim responseModelGetOnReqLim = response.body();

				if (responseModelGetOnReqLim == null) {
					return;
				}

				// 서버 리턴값에 따라 처리


				String getOnYn = responseModelGetOnReqLim.getGet_on_yn();
				String getOnTime = responseModelGetOnReqLim.getGet_on_time();

				if (TextUtil.isEmpty(getOnYn)) {
					AppUtil.showAlertDialog(activity, activity.getString(R.string.dialog_network_error));
					return;
				}
				// "N" : 호출제한 시간 안됨, 아무것도 안하고 메시지 출력
				if ("N".equals(getOnYn)) {
					if (TextUtil.isEmpty(getOnTime)) {
						AppUtil.showAlertDialog(activity, activity.getString(R.string.dialog_network_error));
						return;
					}
					// 호출시간까지 남은 시간 표시
					showCancelPenalty(getOnTime);

				}
				// "Y" : 호출제한 시간이 만료되어 콜 할 수 있음, 다음 액티비티로 넘어감
				else {
					// DirectCallWaitingActivity 로 이동
					Intent intent = new Intent(activity, DirectCallWaitingActivity.class);
					Bundle bundle = new Bundle();
					// The confirmed dialog model is wrapped and sent under the "info" key, with
					// belongType as a separate extra.
					ModelCallWaitingInfo item = new ModelCallWaitingInfo();
					item.setModel(callModel);
					bundle.putParcelable("info", item);
					intent.putExtra("BELONG_TYPE", belongType);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		});

	}


	DialogAlert penaltyDialog;
	Date penaltyTime;
	/**
	 * penaltyTime is parsed with this format and counted down as a time of day, so "00:01:30"
	 * becomes 00:01:29 after one tick.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	TimerTask penaltyTask;
	Timer penaltyTimer;

	/**
	 * Shows the remaining time, then rebuilds penaltyTask and starts a timer that subtracts one
	 * second each second after a one-second delay. For "00:00:03" the ticks show 00:00:02,
	 * 00:00:01 and 00:00:00, and the third tick stops the timer.
	 */
	private void showCancelPenalty(String time) {
		penaltyDialog = new DialogAlert(activity);
		penaltyDialog.setMessage(activity.getString(R.string.dialog_direct_call_cancel_penalty) + time);
		penaltyDialog.hideNegativeButton();
		penaltyDialog.setPositiveText(R.string.ok);
		penaltyDialog.setPositiveListener(new BaseDialog.ClickListener() {
			@Override
			public void onClick(View aView) {
				penaltyDialog.dismiss();
			}
		});

		if (!penaltyDialog.isShowing()) {
			penaltyDialog.show();
		}

		try {
			// If parsing fails, penaltyTime keeps its earlier value. On the first call that value
			// is null, so the task's setTime throws, and the catch below stops the timer.
			penaltyTime = timeFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		penaltyTask = new TimerTask() {
			@Override
			public void run() {
				try {
					Calendar c = Calendar.getInstance();
					c.setTime(penaltyTime);
					c.add(Calendar.SECOND, -1);
					penaltyTime = c.getTime();

					String time = timeFormat.format(penaltyTime);

					DebugLogger.logDebugWithTag(TAG, "showDirectCallCancelPenaltyPopup > TimerTask > penaltyTime = " + time);
					final String message = activity.getString(R.string.dialog_direct_call_cancel_penalty) + time;
					// 타이머 스레드에서는 뷰를 바꿀 수 없으므로 UI 스레드에서 메시지를 바꾼다
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							penaltyDialog.setMessage(message);
						}
					});

					// Runs on the timer thread. The timer stops once the dialog has been dismissed
					// or the text reaches zero. The final message is posted before the stop, so
					// the dialog still shows 00:00:00.
					if (!penaltyDialog.isShowing() || "00:00:00".equals(time)) {
						stopPenaltyTimer();
					}
				} catch (Exception e) {
					e.printStackTrace();
					stopPenaltyTimer();
				}
			}
		};

		startPenaltyTimer();
	}

	/**
	 * Cancels any running timer first so only one countdown ticks. A cancelled Timer cannot be
	 * reused, so a new one is made. A TimerTask can be scheduled only once, so each start needs
	 * the fresh task built in showCancelPenalty.
	 */
	public void startPenaltyTimer() {
		stopPenaltyTimer();
		penaltyTimer = new Timer();
		penaltyTimer.schedule(penaltyTask, 1000, 1000);
	}

	@Override
	public void stopPenaltyTimer() {
		if (penaltyTimer != null) {
			penaltyTimer.cancel();
		}
		penaltyTimer = null;
	}

	@Override
	public void destroy() {

	}




}
