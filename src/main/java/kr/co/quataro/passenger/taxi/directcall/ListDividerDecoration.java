/*
 * Draws the theme's list divider after each visible RecyclerView child, below it in a vertical
 * list and to its right in a horizontal one. getItemOffsets reserves the same space, so the
 * divider sits in a gap instead of over the next item.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	private Drawable divider;
	private int orientation;

	public ListDividerDecoration(Context context, int orientation) {
		// Reads android:listDivider from the context's theme; the TypedArray is recycled once the
		// drawable is taken.
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		divider = a.getDrawable(0);
		a.recycle();

		setOrientation(orientation);
	}

	// 0: horizontal, 1: vertical
	public void setOrientation(int orientation) {
		// Only 0 or 1 is accepted; anything else throws, so orientation always holds one of those
		// two values.
		if (orientation != 0 && orientation != 1) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		// Only 1 selects vertical drawing; 0 draws horizontally.
		if (orientation == 1) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			// Starts below the child's bottom margin. For a bottom of 200, a margin of 8 and a 2px
			// divider, it covers 208 to 210 across the padded width.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
			// Starts right of the child's right margin and spans the padded height, as wide as the
			// divider's intrinsic width.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + divider.getIntrinsicWidth();
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		// Reserves the divider's intrinsic height below each item, or its intrinsic width to the
		// right, matching where onDraw paints it.
		if (orientation == 1) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}
	}
}
