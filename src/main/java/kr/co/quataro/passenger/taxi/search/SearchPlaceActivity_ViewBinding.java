/*
 * Binds SearchPlaceActivity's fields to views found under its root and wires its click handlers,
 * and unbind detaches them again. Views that back a field are cast to that field's type and
 * assigned to it. Every view that gets a debounced click listener is also kept in a private field
 * here, so unbind can clear its listener. Six views are clicked in this way: the search field,
 * btnClose, btnSetPlaceMyPosition, btnHome, btnCorp and btnSetPlaceInMap.
 */
package kr.co.quataro.passenger.taxi.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class SearchPlaceActivity_ViewBinding implements Unbinder {
	private SearchPlaceActivity target;

	private View viewEditText;
	private View viewBtnClose;
	private View viewBtnSetPlaceMyPosition;
	private View viewBtnHome;
	private View viewBtnCorp;
	private View viewBtnSetPlaceInMap;

	public SearchPlaceActivity_ViewBinding(final SearchPlaceActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws at bind time when the id is missing or has the wrong type,
		// and the quoted text names the field and method in the error.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
		// The search field is both a field and a click target. Tapping it calls
		// onCLickEditDeparture, which switches the activity into search mode.
		view = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onCLickEditDeparture'");
		target.editText = Utils.castView(view, R.id.editText, "field 'editText'", AutoCompleteTextView.class);
		viewEditText = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCLickEditDeparture();
			}
		});
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// Plain View fields need no cast, so findRequiredView is enough.
		target.layoutFavorite = Utils.findRequiredView(source, R.id.layoutFavorite, "field 'layoutFavorite'");
		target.layoutSearch = Utils.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
		view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClickBtnClose'");
		target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
		viewBtnClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBtnClose();
			}
		});
		target.lineBottom = Utils.findRequiredView(source, R.id.lineBottom, "field 'lineBottom'");
		target.layoutButtons = Utils.findRequiredView(source, R.id.layoutButtons, "field 'layoutButtons'");
		// This button is bound even when the activity later hides it or its button row.
		view = Utils.findRequiredView(source, R.id.btnSetPlaceMyPosition, "field 'btnSetPlaceMyPosition' and method 'onClickSetPlaceMyPosition'");
		target.btnSetPlaceMyPosition = Utils.castView(view, R.id.btnSetPlaceMyPosition, "field 'btnSetPlaceMyPosition'", Button.class);
		viewBtnSetPlaceMyPosition = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSetPlaceMyPosition();
			}
		});
		// btnHome, btnCorp and btnSetPlaceInMap are bound only for clicks. No activity field is
		// assigned, so only the references kept here are available to unbind.
		view = Utils.findRequiredView(source, R.id.btnHome, "method 'onClickBtnHome'");
		viewBtnHome = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBtnHome();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnCorp, "method 'onClickBtnCorp'");
		viewBtnCorp = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBtnCorp();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnSetPlaceInMap, "method 'onClickSetPlaceInMap'");
		viewBtnSetPlaceInMap = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSetPlaceInMap();
			}
		});
	}

	public void unbind() {
		SearchPlaceActivity target = this.target;
		// Throws IllegalStateException when no target is held.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clears every view field assigned in the constructor, so the activity stops holding its
		// views after unbinding.
		target.toolbar = null;
		target.btnBack = null;
		target.editText = null;
		target.recyclerView = null;
		target.layoutFavorite = null;
		target.layoutSearch = null;
		target.btnClose = null;
		target.lineBottom = null;
		target.layoutButtons = null;
		target.btnSetPlaceMyPosition = null;

		// Clears each listener, so the views can no longer call into the activity through their
		// click callbacks once unbinding is done.
		viewEditText.setOnClickListener(null);
		viewEditText = null;
		viewBtnClose.setOnClickListener(null);
		viewBtnClose = null;
		viewBtnSetPlaceMyPosition.setOnClickListener(null);
		viewBtnSetPlaceMyPosition = null;
		viewBtnHome.setOnClickListener(null);
		viewBtnHome = null;
		viewBtnCorp.setOnClickListener(null);
		viewBtnCorp = null;
		viewBtnSetPlaceInMap.setOnClickListener(null);
		viewBtnSetPlaceInMap = null;
	}
}
