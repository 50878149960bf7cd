/*
 * Wires ACGettingOff's three buttons to its handlers. The constructor looks up each required view
 * by id and attaches a DebouncingOnClickListener that forwards to onClickBad, onClickGood or
 * onClickGoHome. It keeps each view so unbind can later detach the listeners and drop the
 * references.
 */
package kr.co.quataro.passenger.taxi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class ACGettingOff_ViewBinding implements Unbinder {
  private ACGettingOff target;

  private View viewRatingBad;

  private View viewRatingGood;

  private View viewGoHome;

  public ACGettingOff_ViewBinding(final ACGettingOff target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException when the id is missing from source, and
    // the quoted text names the handler in that message.
    view = Utils.findRequiredView(source, R.id.iv_getting_off_rating_bad_container, "method 'onClickBad'");
    viewRatingBad = view;
    // DebouncingOnClickListener ignores a repeat click delivered before it re-enables itself, so a
    // quick double tap does not send two ratings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBad();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_getting_off_rating_good_container, "method 'onClickGood'");
    viewRatingGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getting_off_go_home, "method 'onClickGoHome'");
    viewGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGoHome();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of repeating the cleanup on already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRatingBad.setOnClickListener(null);
    viewRatingBad = null;
    viewRatingGood.setOnClickListener(null);
    viewRatingGood = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
  }
}
