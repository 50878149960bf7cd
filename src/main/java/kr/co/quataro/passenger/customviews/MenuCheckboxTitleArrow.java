/*
 * Menu row that adds a checkbox to the title-and-arrow row and forwards each change in its checked
 * state to a listener the caller must register. Only the code constructor exists, so no XML
 * attributes are read and the title comes from setTextTitle. The binding class for this type
 * connects the checkbox to onCheckedChangedCheckboxAgree.
 */
package kr.co.quataro.passenger.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import kr.co.quataro.passenger.R;

/**
 * MenuView with checkbox
 * <p>
 * MenuView with Title and Checkbox
 *
 * @see MenuTitleArrow
 */

public class MenuCheckboxTitleArrow extends MenuTitleArrow {

    @BindView(R.id.checkboxAgree)
    CheckBox checkBox;

    private CompoundButton.OnCheckedChangeListener checkboxListener;

    public MenuCheckboxTitleArrow(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutContents() {
        return R.layout.view_custom_checkbox_title_arrow;
    }

    @Override
    public void setTypedArray(TypedArray ta) {

    }

    @OnCheckedChanged
    public void onCheckedChangedCheckboxAgree(CompoundButton buttonView, boolean isChecked) {
        // Any change to the checked state throws here unless setCheckboxListener was called first,
        // including a change made through setCheckBoxChecked.
        if (checkboxListener == null)
            throw new IllegalStateException("must set CompoundButton.OnCheckedChangeListener using setCheckboxListener");
        checkboxListener.onCheckedChanged(buttonView, isChecked);
    }

    public void setCheckboxListener(CompoundButton.OnCheckedChangeListener listener) {
        checkboxListener = listener;
    }

    public void setOnClickListenerArrow(View.OnClickListener listener) {
        // Writes the same inherited field as setOnclickListenerArrow, and onClickArrow reads that
        // field.
        arrowClickListener = listener;
    }

    public void setCheckBoxChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}
