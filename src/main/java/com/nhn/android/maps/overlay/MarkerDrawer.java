/*
 * Draws one map marker at a screen position: with an icon set it draws the icon through
 * NMapOverlay.drawShadow, otherwise it fills a circle of radius scale with shadowPaint and then
 * strokes it with linePaint.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapOverlay;

public class MarkerDrawer {
    private Drawable icon;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Instance initializers run in textual order, but dashIntervals is static, so it is already
     * filled when this field is built.
     */
    private DashPathEffect dashEffect = new DashPathEffect(dashIntervals, 0);

    {
        linePaint.setStyle(Paint.Style.STROKE);
    }
    private int lineType;

    private static final float[] dashIntervals = {
        6.67f, 3.33f
    };

    /**
     * x and y are rounded to whole pixels only for the icon branch; the circle branch keeps them
     * as floats, and scale is the radius in pixels.
     */
    public void draw(Canvas canvas, float x, float y, float scale) {
        if (icon != null) {
            NMapOverlay.drawShadow(canvas, icon, Math.round(x), Math.round(y), false);
        } else {
            // line type 2 is drawn dashed
            linePaint.setPathEffect(lineType == 2 ? dashEffect : null);
            canvas.drawCircle(x, y, scale, shadowPaint);
            canvas.drawCircle(x, y, scale, linePaint);
        }
    }

    public boolean hasIcon() {
        return icon != null;
    }
	
}
