/*
 * Base layout for menu rows that inflates a layout chosen by the subclass into itself, binds its
 * views with ButterKnife, then lets the subclass set them up. Each constructor runs the same
 * inflate, bind and initViews sequence. The two- and three-argument constructors then pass the XML
 * attributes to the subclass, so attributes are applied to views that are already bound.
 */
package kr.co.quataro.passenger.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Custom View
 * <p>
 * You must use this abstract class to implement Custom View
 * <p>
 * This is base class of {@link MenuViewCustom}
 *
 * @see MenuViewCustom
 */

public abstract class LinearViewBase extends LinearLayout {
    protected Context context;
    protected AttributeSet attributes;
    protected int defStyle;

    public LinearViewBase(Context context) {
        super(context);
        this.context = context;

        // The one-argument constructor calls neither applyAttributes method, so a view built in
        // code gets no attribute-driven setup.
        init();
    }

    public LinearViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributes = attrs;

        init();
        applyAttributes(attrs);
    }

    public LinearViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attributes = attrs;
        this.defStyle = defStyle;

        init();
        applyAttributesWithStyle(attrs, defStyle);
    }

    protected abstract void initViews();

    protected abstract void applyAttributes(AttributeSet attrs);

    protected abstract void applyAttributesWithStyle(AttributeSet attrs, int defStyle);

    protected abstract int getLayoutContents();

    /**
     * Runs inside every constructor, before any subclass constructor body or field initializer, so
     * overrides of getLayoutContents and initViews must not rely on subclass fields. Inflating
     * comes first because binding looks the views up in the inflated layout.
     */
    private void init() {
        inflateLayout(getLayoutContents());
        ButterKnife.bind(this);

        initViews();
    }

    private void inflateLayout(int layout_res) {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, nothing is added and the view stays empty when binding runs.
        if (inflater == null)
            return;
        // Inflating with this as the parent but not attached gives the child layout params from
        // this LinearLayout, and addView then makes it the single child.
        View v = inflater.inflate(layout_res, this, false);
        addView(v);
    }
}
