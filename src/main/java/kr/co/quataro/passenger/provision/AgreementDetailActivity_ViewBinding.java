/*
 * Binds the WebView and toolbar title fields and forwards debounced back-button clicks to
 * onClickBtnBack. unbind nulls those fields and removes the listener.
 */
package kr.co.quataro.passenger.provision;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class AgreementDetailActivity_ViewBinding implements Unbinder {
  private AgreementDetailActivity target;

  private View viewBtnBack;

  public AgreementDetailActivity_ViewBinding(final AgreementDetailActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.titleToolbar, "field 'titleToolbar'", TextView.class);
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
    AgreementDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleToolbar = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
