/*
 * Binds NoticeDetailActivity's five content views and its back button. Each view is looked up as
 * required, so a missing id or a wrong type fails during binding, and is stored on the activity.
 * Back clicks go to onClickBtnBack through a debounced listener. unbind clears everything once and
 * throws on any later call.
 */
package kr.co.quataro.passenger.sidemenu.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  private NoticeDetailActivity target;

  private View btnBackView;

  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.textNoticeTitle = Utils.findRequiredViewAsType(source, R.id.textNoticeTitle, "field 'textNoticeTitle'", TextView.class);
    target.textNoticeDate = Utils.findRequiredViewAsType(source, R.id.textNoticeDate, "field 'textNoticeDate'", TextView.class);
    target.textNoticeContents = Utils.findRequiredViewAsType(source, R.id.textNoticeContents, "field 'textNoticeContents'", TextView.class);
    target.imageNotice = Utils.findRequiredViewAsType(source, R.id.imageNotice, "field 'imageNotice'", ImageView.class);
    target.imageBadgeNew = Utils.findRequiredViewAsType(source, R.id.badge_new, "field 'imageBadgeNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBtnBack'");
    btnBackView = view;
    // The debouncing listener ignores a second tap that arrives before the next frame, so a quick
    // double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNoticeTitle = null;
    target.textNoticeDate = null;
    target.textNoticeContents = null;
    target.imageNotice = null;
    target.imageBadgeNew = null;

    // The listener is removed so the button no longer calls into the released activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
