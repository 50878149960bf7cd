package kr.co.quataro.passenger.taxi.directcall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import kr.co.quataro.passenger.R;

public class DirectCallActivity$ViewHolderTaxi_ViewBinding implements Unbinder {
  private DirectCallActivity.ViewHolderTaxi target;

  public DirectCallActivity$ViewHolderTaxi_ViewBinding(DirectCallActivity.ViewHolderTaxi target, View source) {
    this.target = target;

    target.imageTaxi = butterknife.a.c.a(source, R.id.imageTaxi, "field 'imageTaxi'", ImageView.class);
    target.nameTaxi = butterknife.a.c.a(source, R.id.nameTaxi, "field 'nameTaxi'", TextView.class);
    target.numberTaxi = butterknife.a.c.a(source, R.id.numberTaxi, "field 'numberTaxi'", TextView.class);
    target.distance = butterknife.a.c.a(source, R.id.distance, "field 'distance'", TextView.class);
    target.score = butterknife.a.c.a(source, R.id.textScore, "field 'score'", TextView.class);
    target.layoutItemTaxi = butterknife.a.c.a(source, R.id.layoutItemTaxi, "field 'layoutItemTaxi'", LinearLayout.class);
  }
}
