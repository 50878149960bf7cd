/*
 * Connects one notice row's views to a ViewHolderNotice: the constructor looks up each required
 * view in the row, stores it on the holder, and sends debounced clicks on the row to the holder's
 * onClickNoticeItem. unbind undoes this once, clearing the holder's fields and the row's listener;
 * a second call throws.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class NoticeActivity$ViewHolderNotice_ViewBinding implements Unbinder {
  private NoticeActivity.ViewHolderNotice target;

  private View viewNoticeItemView;

  public NoticeActivity$ViewHolderNotice_ViewBinding(final NoticeActivity.ViewHolderNotice target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewNoticeItem, "field 'viewNoticeItem' and method 'onClickNoticeItem'");
    target.viewNoticeItem = view;
    // Kept in its own field because unbind removes the click listener through it after the
    // holder's matching field has been nulled.
    viewNoticeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoticeItem();
      }
    });
    target.textNoticeTitle = Utils.findRequiredViewAsType(source, R.id.textNoticeTitle, "field 'textNoticeTitle'", TextView.class);
    target.textNoticeDate = Utils.findRequiredViewAsType(source, R.id.textNoticeDate, "field 'textNoticeDate'", TextView.class);
    target.imageBadgeNew = Utils.findRequiredViewAsType(source, R.id.badge_new, "field 'imageBadgeNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    NoticeActivity.ViewHolderNotice target = this.target;
    // A null target marks the bindings as already cleared, since it is nulled just below, so
    // unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNoticeItem = null;
    target.textNoticeTitle = null;
    target.textNoticeDate = null;
    target.imageBadgeNew = null;

    viewNoticeItemView.setOnClickListener(null);
    viewNoticeItemView = null;
  }
}
