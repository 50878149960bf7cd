/*
 * Connects the views of one taxi list row to the fields of a DirectCallActivity.ViewHolderTaxi.
 * The constructor looks up six required views in the inflated row and stores them in the holder.
 * unbind nulls those fields again and ends the link to the holder.
 */
package kr.co.quataro.passenger.taxi.directcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DirectCallActivity$ViewHolderTaxi_ViewBinding implements Unbinder {
  private DirectCallActivity.ViewHolderTaxi target;

  public DirectCallActivity$ViewHolderTaxi_ViewBinding(DirectCallActivity.ViewHolderTaxi target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. The quoted field
    // name goes into the error raised when a required view is absent.
    target.imageTaxi = Utils.findRequiredViewAsType(source, R.id.imageTaxi, "field 'imageTaxi'", ImageView.class);
    target.nameTaxi = Utils.findRequiredViewAsType(source, R.id.nameTaxi, "field 'nameTaxi'", TextView.class);
    target.numberTaxi = Utils.findRequiredViewAsType(source, R.id.numberTaxi, "field 'numberTaxi'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.textScore, "field 'score'", TextView.class);
    target.layoutItemTaxi = Utils.findRequiredViewAsType(source, R.id.layoutItemTaxi, "field 'layoutItemTaxi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DirectCallActivity.ViewHolderTaxi target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTaxi = null;
    target.nameTaxi = null;
    target.numberTaxi = null;
    target.distance = null;
    target.score = null;
    target.layoutItemTaxi = null;
  }
}
