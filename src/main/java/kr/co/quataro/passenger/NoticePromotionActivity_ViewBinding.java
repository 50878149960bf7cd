/*
 * Connects a NoticePromotionActivity to its layout. The constructor looks up a container, two
 * buttons and an image by id, stores them in the activity's fields and routes clicks to its
 * handler methods. unbind reverses this once, clearing the activity's fields and detaching the
 * click listeners from the views it kept.
 */
package kr.co.quataro.passenger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoticePromotionActivity_ViewBinding implements Unbinder {
	private NoticePromotionActivity target;

	private View btnStopShowView;

	private View btnCloseView;

	private View imagePromotionView;

	public NoticePromotionActivity_ViewBinding(final NoticePromotionActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source, naming the field and method in the
		// message, so the layout must hold all four views.
		target.layoutPromotion = Utils.findRequiredViewAsType(source, R.id.layoutPromotion, "field 'layoutPromotion'", ViewGroup.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btnStopShow, "field 'btnStopShow' and method 'onClickBtnStopShow'");
		target.btnStopShow = Utils.castView(view, R.id.btnStopShow, "field 'btnStopShow'", Button.class);
		btnStopShowView = view;
		// The debouncing listener drops further clicks until it is re-enabled on the next
		// main-thread pass, so a double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickBtnStopShow();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClickBtnClose'");
		target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
		btnCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClickBtnClose();
			}
		});
		view = Utils.findRequiredView(source, R.id.imagePromotion, "field 'imagePromotion' and method 'onClickPromotion'");
		target.imagePromotion = Utils.castView(view, R.id.imagePromotion, "field 'imagePromotion'", ImageView.class);
		imagePromotionView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// Unlike the other two handlers, this one receives the clicked view.
				target.onClickPromotion(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		NoticePromotionActivity target = this.target;
		// A second unbind throws, because target is nulled before any view is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutPromotion = null;
		target.btnStopShow = null;
		target.btnClose = null;
		target.imagePromotion = null;

		btnStopShowView.setOnClickListener(null);
		btnStopShowView = null;
		btnCloseView.setOnClickListener(null);
		btnCloseView = null;
		imagePromotionView.setOnClickListener(null);
		imagePromotionView = null;
	}
}
