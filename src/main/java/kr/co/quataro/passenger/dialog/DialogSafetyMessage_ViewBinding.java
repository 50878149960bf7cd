/*
 * Attaches debouncing click listeners from a DialogSafetyMessage's close, text-share and
 * Kakao-share buttons to its three handlers, passing the tapped view through. No view is assigned
 * to a dialog field. The three views are kept here only so unbind can clear their listeners, and
 * unbind may run just once.
 */
package kr.co.quataro.passenger.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class DialogSafetyMessage_ViewBinding implements Unbinder {
  private DialogSafetyMessage target;

  private View viewBtnPositive;

  private View viewBtnShareMessage;

  private View viewBtnShareKakao;

  /**
   * Each required lookup throws when the source view lacks the id, so binding needs all three
   * buttons in the layout.
   */
  public DialogSafetyMessage_ViewBinding(final DialogSafetyMessage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPositive, "method 'onClickBtnPositive'");
    viewBtnPositive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnPositive(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareMessage, "method 'onClickBtnShareMessage'");
    viewBtnShareMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShareMessage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShareKakao, "method 'onClickBtnShareKakao'");
    viewBtnShareKakao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnShareKakao(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target up front makes a repeated unbind throw before it touches the
    // already-cleared views.
    DialogSafetyMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnPositive.setOnClickListener(null);
    viewBtnPositive = null;
    viewBtnShareMessage.setOnClickListener(null);
    viewBtnShareMessage = null;
    viewBtnShareKakao.setOnClickListener(null);
    viewBtnShareKakao = null;
  }
}
