/*
 * Abstract menu row that reads XML attributes from the MenuTitleArrow styleable and hands them to
 * setTypedArray. The layout, the click handling and what is done with the attributes are left to
 * subclasses.
 */
package kr.co.quataro.passenger.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import kr.co.quataro.passenger.R;

/**
 * Base menu view that reads its title from the MenuTitleArrow styled attributes.
 * <p>
 * This is base class of {@link MenuTitleArrow} {@link MenuCheckboxTitleArrow}
 *
 */

public abstract class MenuViewCustom extends LinearViewBase {
    public MenuViewCustom(Context context) {
        super(context);
    }

    public MenuViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @OnClick
    public abstract void onClickArrow(View v);

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        // The array is recycled as soon as setTypedArray returns, so implementations must read
        // what they need at once and not keep the array.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MenuTitleArrow);
        setTypedArray(ta);
        ta.recycle();
    }
    @Override
    protected void applyAttributesWithStyle(AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute, and 0 means there is no fallback
        // style resource.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MenuTitleArrow, defStyle, 0);
        setTypedArray(ta);
        ta.recycle();
    }

    public abstract void setTypedArray(TypedArray ta);

    @Override
    protected abstract int getLayoutContents();
}
