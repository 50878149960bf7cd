/*
 * ButterKnife binding for EntryPointActivity: the constructor finds imageHome in the source view
 * and assigns it, failing if it is missing, while unbind clears it and throws when called a second
 * time.
 */
package kr.co.quataro.passenger;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EntryPointActivity_ViewBinding implements Unbinder {
  private EntryPointActivity target;

  public EntryPointActivity_ViewBinding(EntryPointActivity target, View source) {
    this.target = target;

    target.imageHome = Utils.findRequiredViewAsType(source, R.id.imageHome, "field 'imageHome'", ImageView.class);
  }

  @Override
  public void unbind() {
    EntryPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageHome = null;
  }
}
