/*
 * Extends the title-arrow binding for the checkbox row. The superclass constructors first bind the
 * arrow image, the layout and the title. This constructor then finds the required checkboxAgree
 * view, assigns it to the row's checkBox field and sends its changes in checked state to
 * onCheckedChangedCheckboxAgree.
 */
package kr.co.quataro.passenger.customviews;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import kr.co.quataro.passenger.R;

public class MenuCheckboxTitleArrow_ViewBinding extends MenuTitleArrow_ViewBinding {
    private MenuCheckboxTitleArrow target;

    private View checkboxView;

    public MenuCheckboxTitleArrow_ViewBinding(final MenuCheckboxTitleArrow target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails if the inflated layout has no checkboxAgree view, and that stops
        // construction of the row.
        View checkboxAgreeView = Utils.findRequiredView(source, R.id.checkboxAgree, "field 'checkBox' and method 'onCheckedChangedCheckboxAgree'");

        target.checkBox = Utils.castView(checkboxAgreeView, R.id.checkboxAgree, "field 'checkBox'", CheckBox.class);

        checkboxView = checkboxAgreeView;

        ((CompoundButton) checkboxView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChangedCheckboxAgree(buttonView, isChecked);
            }
        });
    }
}
