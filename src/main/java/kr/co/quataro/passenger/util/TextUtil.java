/*
 * String helpers: an emptiness test that also treats blank text and the word null as empty,
 * distance formatting, splitting a nine-character number over two lines, and coloring keywords in
 * a span.
 */
package kr.co.quataro.passenger.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Map;

import kr.co.quataro.passenger.R;

public class TextUtil {

	public static boolean isEmpty(CharSequence str) {
		// Trims before comparing, so "   " and " NULL " both count as empty.
		if (str == null || str.toString().trim().length() == 0 || str.toString().trim().equalsIgnoreCase("null"))
			return true;
		else
			return false;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	public static String formatDistance(Context context, int meters) {
		if (meters >= 1000) {
			// Integer division truncates, so 1999 m is shown as 1 km.
			return String.format(context.getString(R.string.km_distance_text), meters / 1000);
		} else {
			return String.format(context.getString(R.string.m_distance_text), meters);
		}
	}

	public static String formatSplitNumber(String number) {
		if (isNotEmpty(number) && number.length() == 9) {
			// For example, "123456789" becomes "12345\n6789"; any other length is returned
			// unchanged.
			return number.substring(0, 5) + "\n" + number.substring(5, 9);
		} else {
			return number;
		}
	}

	/**
	 * Colors only the first occurrence of each keyword. Any exception, such as a keyword missing
	 * from the text (index -1), turns the whole result into an empty span.
	 */
	public static Spannable highlightKeywords(String fullText, Map<String, Integer> keywords) {
		try {
			Spannable spannable = new SpannableString(fullText);
			for (String keyword : keywords.keySet()) {
				int startIndex = fullText.indexOf(keyword);
				spannable.setSpan(new ForegroundColorSpan(keywords.get(keyword)), startIndex, startIndex + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return spannable;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SpannableString("");
	}


}
