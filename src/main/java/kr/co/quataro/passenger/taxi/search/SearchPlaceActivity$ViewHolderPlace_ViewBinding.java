/*
 * Binds one place row's views to a SearchPlaceActivity.ViewHolderPlace and wires its click
 * handlers, and unbind undoes both. The constructor finds each view by id under the row's root and
 * writes it into the holder's fields. It also keeps its own reference to every view that got a
 * click listener, so that unbind can detach those listeners later.
 */
package kr.co.quataro.passenger.taxi.search;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class SearchPlaceActivity$ViewHolderPlace_ViewBinding implements Unbinder {
	private SearchPlaceActivity.ViewHolderPlace target;

	private View viewBtnPick;
	private View viewBtnPickBookmark;
	private View viewLayoutPlace;

	public SearchPlaceActivity$ViewHolderPlace_ViewBinding(final SearchPlaceActivity.ViewHolderPlace target, View source) {
		this.target = target;

		View view;
		// findRequiredView and findRequiredViewAsType throw when the id is absent or the view has
		// the wrong type, and the quoted text names the field in the error.
		target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
		target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btnPick, "field 'btnPick' and method 'onClickBtnPick'");
		target.btnPick = Utils.castView(view, R.id.btnPick, "field 'btnPick'", Button.class);
		viewBtnPick = view;
		// DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the pick
		// button does not select the same place twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBtnPick();
			}
		});
		// The bookmark button goes to the same onClickBtnPick handler as btnPick; the holder shows
		// only one of the two, depending on the request code.
		view = Utils.findRequiredView(source, R.id.btnPickBookmark, "field 'btnPickBookmark' and method 'onClickBtnPick'");
		target.btnPickBookmark = Utils.castView(view, R.id.btnPickBookmark, "field 'btnPickBookmark'", Button.class);
		viewBtnPickBookmark = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBtnPick();
			}
		});
		// layoutPlace has no holder field; it is kept here only so that unbind can remove its
		// listener.
		view = Utils.findRequiredView(source, R.id.layoutPlace, "method 'onClickLayoutPlace'");
		viewLayoutPlace = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLayoutPlace();
			}
		});
	}

	public void unbind() {
		SearchPlaceActivity.ViewHolderPlace target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.textName = null;
		target.textAddress = null;
		target.btnPick = null;
		target.btnPickBookmark = null;

		viewBtnPick.setOnClickListener(null);
		viewBtnPick = null;
		viewBtnPickBookmark.setOnClickListener(null);
		viewBtnPickBookmark = null;
		viewLayoutPlace.setOnClickListener(null);
		viewLayoutPlace = null;
	}
}
