/*
 * Binds BoardingHistoryActivity's recyclerView, btnBookmark and textEmpty fields and its bookmark
 * and back click handlers to a source view, and undoes both in unbind. btnBookmark is looked up
 * once and serves as both a field and a click target. btnBack is only a click target, with no
 * field on the activity. Each click goes through a debouncing listener to the matching activity
 * method.
 */
package kr.co.quataro.passenger.sidemenu.boardinghistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class BoardingHistoryActivity_ViewBinding implements Unbinder {
  private BoardingHistoryActivity target;

  /**
   * Both saved views exist so unbind can detach the listeners it installed; btnBack has no
   * activity field to clear.
   */
  private View viewBtnBookmark;

  private View viewBtnBack;

  public BoardingHistoryActivity_ViewBinding(final BoardingHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBookmark, "field 'btnBookmark' and method 'onClickBtnBookmark'");
    target.btnBookmark = Utils.castView(view, R.id.btnBookmark, "field 'btnBookmark'", Button.class);
    viewBtnBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnBookmark();
      }
    });
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'textEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    BoardingHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail with the exception above.
    this.target = null;

    target.recyclerView = null;
    target.btnBookmark = null;
    target.textEmpty = null;

    viewBtnBookmark.setOnClickListener(null);
    viewBtnBookmark = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
