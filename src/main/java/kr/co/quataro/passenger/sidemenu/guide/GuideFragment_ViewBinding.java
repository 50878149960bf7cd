/*
 * Connects a GuideFragment to its inflated layout. The constructor looks up the four required
 * views, assigns them to the fragment's fields and routes clicks on btnStart to onButtonPressed,
 * while unbind reverses all of it once.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View btnStartView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onButtonPressed'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
    // The button is kept here so unbind can still remove its click listener after the fragment's
    // own field is cleared.
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPressed();
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textSub = Utils.findRequiredViewAsType(source, R.id.textSub, "field 'textSub'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Clearing target first makes any second unbind fail with this exception instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.btnStart = null;
    target.textTitle = null;
    target.textSub = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
