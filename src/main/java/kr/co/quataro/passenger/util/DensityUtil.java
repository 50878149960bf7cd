package kr.co.quataro.passenger.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
	/**
	 * dp 값을 화면 밀도에 맞는 픽셀 값으로 바꾼다
	 */
	public static float dpToPx(Context context, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
