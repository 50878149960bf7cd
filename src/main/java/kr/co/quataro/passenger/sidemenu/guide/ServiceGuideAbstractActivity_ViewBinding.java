/*
 * Fills the pager and dot container fields of a ServiceGuideAbstractActivity from its layout and
 * clears them on unbind. SideServiceGuideActivity_ViewBinding extends it.
 */
package kr.co.quataro.passenger.sidemenu.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class ServiceGuideAbstractActivity_ViewBinding implements Unbinder {
  private ServiceGuideAbstractActivity target;

  public ServiceGuideAbstractActivity_ViewBinding(ServiceGuideAbstractActivity target,
      View source) {
    this.target = target;

    // Both views are required, so a layout from getLayoutResId that lacks either id fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicatorContainer, "field 'indicatorContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceGuideAbstractActivity target = this.target;
    // A second call, including one made from a subclass, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorContainer = null;
  }
}
