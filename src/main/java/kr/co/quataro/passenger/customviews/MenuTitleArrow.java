/*
 * Menu row showing a title and an arrow. A tap on either the whole row layout or the arrow image
 * ends up in one optional click listener. When the row is built from XML, the title comes from the
 * first attribute of the MenuTitleArrow styleable; setTextTitle can change it later.
 */
package kr.co.quataro.passenger.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import kr.co.quataro.passenger.R;
import kr.co.quataro.passenger.TMoneyTaxiApplication;

/**
 * MenuView with title
 * <p>
 * MenuView with title and arrow
 *
 */

public class MenuTitleArrow extends MenuViewCustom {
    @BindView(R.id.textTitle)
    protected TextView textTitle;
    @BindView(R.id.viewLayout)
    protected View view;

    protected View.OnClickListener arrowClickListener;

    public MenuTitleArrow(Context context) {
        super(context);
    }

    public MenuTitleArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuTitleArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClickArrow(View v) {
        // With no listener set, taps are ignored.
        if (arrowClickListener == null)
            return;
        arrowClickListener.onClick(v);
    }

    @OnClick
    public void onClickLayout(View v) {
        // Sends row taps down the same path as arrow taps, so both reach arrowClickListener.
        onClickArrow(v);
    }

    public void setOnclickListenerArrow(View.OnClickListener listener) {
        arrowClickListener = listener;
    }

    @Override
    public void setTypedArray(TypedArray ta) {
        // Index 0 is the first attribute of the MenuTitleArrow styleable. If that attribute is
        // unset, this is null and the title shows empty.
        String title = ta.getString(0);
        textTitle.setText(title);
        textTitle.setTextAppearance(context, R.style.sideMenuTextMenu);
        // Set after the text appearance so that the style cannot replace the application's regular
        // font.
        textTitle.setTypeface(TMoneyTaxiApplication.getFontRegular());
    }

    public void setTextTitle(String text) {
        textTitle.setText(text);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutContents() {
        return R.layout.view_custom_title_arrow;
    }
}
