/*
 * Draws a callout showing the item's name, ellipsized to fit the view width, with an optional
 * state-dependent icon, an optional sub text inside that icon and an optional trailing title
 * string, over a provider-supplied background. The ResourceProvider is queried once in the
 * constructor; when it gives no icons, fallback icons and a sub text are used. The private
 * startAnimation does the layout: it projects the item to anchorPoint, measures, ellipsizes and
 * sets overlayRect, and computeBounds and drawContent both run it first. contentBounds is scratch
 * space overwritten by measuring, layout and computeBounds.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.NMapView;
import com.nhn.android.util.ArgumentChecks;

public class CalloutCustomOverlay extends BaseCalloutOverlay {
   private static final Typeface typeface = null;
   private float textX;
   private float textY;
   private float textWidth;
   private final TextPaint textPaint = new TextPaint();
   protected final Rect drawBounds = new Rect();
   private final int mode = 1;
   /**
    * Margin kept from each view edge; counted twice in the width budget and used by panToOverlay.
    */
   private final float paddingLeft;
   private final float horizontalPadding;
   private final float iconGap;
   private final float textOffsetX;
   private final float textTopMargin;
   private final float iconTextGap;
   private final float minWidth;
   private final float calloutHeight;
   /**
    * Height the text and icon are centred in; calloutHeight is the taller block the background
    * fills.
    */
   private final float bodyHeight;
   private final float pointerOffsetY;
   private final float textSpacing;
   private final String text;
   private final float baselineOffset;
   /**
    * Text colours picked by state; fewer than four entries makes getTextColor return -1.
    */
   private final int[] colors;
   private final Drawable background;
   /**
    * Icons per state, from getIcons or the fallback; getIcon needs at least three entries.
    */
   private Drawable[] icons;
   private final String subText;
   private final int iconWidth;
   private final int iconHeight;
   private final Rect iconBounds;
   private String ellipsizedText;
   /**
    * View width seen by the last ellipsis pass; a different width forces the name to be ellipsized
    * again.
    */
   private int lastZoom;

   public CalloutCustomOverlay(NMapOverlay parentOverlay, NMapOverlayItem item, Rect anchor, CalloutCustomOverlay.ResourceProvider provider) {
      super(parentOverlay, item, anchor);
      this.textPaint.setAntiAlias(true);
      // 14 units scaled by display density.
      this.textPaint.setTextSize(CachedDrawableProvider.getDensity() * 14.0F);
      if(typeface != null) {
         this.textPaint.setTypeface(typeface);
      }

      this.paddingLeft = CachedDrawableProvider.dpToPx(13.33F);
      this.horizontalPadding = CachedDrawableProvider.dpToPx(13.33F);
      this.iconGap = CachedDrawableProvider.dpToPx(10.0F);
      this.textOffsetX = CachedDrawableProvider.dpToPx(0.0F);
      this.textTopMargin = CachedDrawableProvider.dpToPx(8.0F);
      this.iconTextGap = CachedDrawableProvider.dpToPx(6.67F);
      this.minWidth = CachedDrawableProvider.dpToPx(63.33F);
      this.calloutHeight = CachedDrawableProvider.dpToPx(44.67F);
      this.bodyHeight = CachedDrawableProvider.dpToPx(30.0F);
      this.pointerOffsetY = CachedDrawableProvider.dpToPx(0.0F);
      this.textSpacing = CachedDrawableProvider.dpToPx(6.67F);
      this.text = item.getTitle();
      this.baselineOffset = CachedDrawableProvider.dpToPx(-2.0F);
      // The provider is mandatory; without it construction fails before any resource is read.
      if(provider == null) {
         throw new IllegalArgumentException("NMapCalloutCustomOverlay.ResourceProvider should be provided on creation of NMapCalloutCustomOverlay.");
      } else {
         this.colors = provider.getColors(item);
         this.background = provider.getBackgroundDrawable(item);
         this.icons = provider.getIcons(item);
         boolean iconsFromArray;
         // A null or empty icon array selects the fallback icons and sub text; with provider icons
         // the sub text is never shown.
         if(this.icons != null && this.icons.length > 0) {
            this.subText = null;
            iconsFromArray = true;
         } else {
            this.icons = provider.getFallbackIcons(item);
            this.subText = provider.getSubText(item);
            iconsFromArray = false;
         }

         if(this.icons != null) {
            // Icons from the provider keep their own size; fallback icons use a fixed box.
            if(iconsFromArray) {
               this.iconWidth = this.icons[0].getIntrinsicWidth();
               this.iconHeight = this.icons[0].getIntrinsicHeight();
            } else {
               this.iconWidth = CachedDrawableProvider.dpToPx(50.67F);
               this.iconHeight = CachedDrawableProvider.dpToPx(34.67F);
            }

            this.iconBounds = new Rect();
            // A single slot, so the whole callout's focus and press bits live in stateFlags[0] and
            // drive icon and text colour choice.
            super.initStates(1);
         } else {
            // With no icons there is no state slot, so getTextColor returns -1 while taps still
            // hit the rectangle as slot 0.
            this.iconWidth = 0;
            this.iconHeight = 0;
            this.iconBounds = null;
         }

         this.ellipsizedText = null;
         this.lastZoom = 0;
      }
   }

   /**
    * Rounds overlayRect to whole pixels; the bottom uses calloutHeight, so the background reaches
    * calloutHeight - bodyHeight below the body rectangle.
    */
   private void drawBackground(Canvas canvas) {
      this.drawBounds.left = (int)(this.overlayRect.left + 0.5F);
      this.drawBounds.top = (int)(this.overlayRect.top + 0.5F);
      this.drawBounds.right = (int)(this.overlayRect.right + 0.5F);
      this.drawBounds.bottom = (int)(this.overlayRect.top + this.calloutHeight + 0.5F);
      this.background.setBounds(this.drawBounds);
      this.background.draw(canvas);
   }

   /**
    * Lays the callout out: projects the item's map point into anchorPoint, refreshes the
    * ellipsized name when needed and sets overlayRect in unrotated screen coordinates.
    */
   private void startAnimation(NMapView mapView) {
      mapView.getMapProjection().mapToScreenPoint(this.geoPoint.getMapPoint(), this.anchorPoint);
      // The value read is the view width, which serves as the cache key below.
      int zoomLevel = mapView.getMapController().getViewWidth();
      // The title is only ellipsized again when the available width changes.
      if(this.ellipsizedText == null || this.lastZoom != zoomLevel) {
         this.lastZoom = zoomLevel;
         // Example: width 1000, paddingLeft 40, horizontalPadding 40 and iconGap 30 leave 850; an
         // icon 150 wide takes 190 more and a title 100 wide with textSpacing 20 takes 120,
         // leaving 540 for the name.
         float availableWidth = (float)this.lastZoom - this.paddingLeft * 2.0F - (this.horizontalPadding + this.iconGap);
         if(this.icons != null) {
            availableWidth -= this.horizontalPadding + (float)this.iconWidth;
         }

         if(this.text != null) {
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.contentBounds);
            this.textWidth = (float)this.contentBounds.width();
            availableWidth -= this.textSpacing + this.textWidth;
         }

         String ellipsizedText = TextUtils.ellipsize(this.geoPoint.getName(), this.textPaint, availableWidth, TextUtils.TruncateAt.END).toString();
         this.ellipsizedText = ellipsizedText;
      }

      // Measures the name relative to its baseline origin, then widens the right edge for the icon
      // and trailing title so one rectangle spans the whole row.
      this.textPaint.getTextBounds(this.ellipsizedText, 0, this.ellipsizedText.length(), this.contentBounds);
      if(this.icons != null) {
         Rect tmp = this.contentBounds;
         tmp.right = (int)((float)tmp.right + (this.iconTextGap + (float)this.iconWidth));
      }

      if(this.text != null) {
         Rect tmp = this.contentBounds;
         tmp.right = (int)((float)tmp.right + (this.textSpacing + this.textWidth));
      }

      this.overlayRect.set(this.contentBounds);
      // Grows the row by horizontalPadding on each side and by half the spare height above and
      // below, so the height becomes bodyHeight; text 20 high in a body 30 high grows 5 up and 5
      // down.
      float tmp1 = (this.bodyHeight - (float)this.contentBounds.height()) / 2.0F;
      this.overlayRect.inset(-this.horizontalPadding, -tmp1);
      float dx;
      // Widens evenly to minWidth when narrower.
      if(this.overlayRect.width() < this.minWidth) {
         dx = (this.minWidth - this.overlayRect.width()) / 2.0F;
         this.overlayRect.inset(-dx, 0.0F);
      }

      // The item's horizontal anchor picks which fraction of the width sits over anchorPoint, and
      // the top goes calloutHeight plus pointerOffsetY above the marker's anchored top. Example:
      // width 200 with anchor 0.5 puts left at anchor.x - 100; a marker 40 high with anchor 1.0
      // puts top at anchor.y - 40 - pointerOffsetY - calloutHeight.
      dx = (float)this.anchorPoint.x - (float)((int)(this.overlayRect.width() * this.geoPoint.getAnchorX()));
      float dy = (float)this.anchorPoint.y - (float)((int)((float)this.anchorRect.height() * this.geoPoint.getAnchorY())) - this.pointerOffsetY - this.calloutHeight;
      this.overlayRect.set(dx, dy, this.overlayRect.width() + dx, this.overlayRect.height() + dy);
   }

   /**
    * Picks colors[1], [2] or [3] when slot 0's state passes hasAlignLeft, hasAlignCenter or
    * hasAlignBottom, checked in that order, else colors[0]; with no state slot or too few colours
    * it returns -1.
    */
   private int getTextColor() {
      if(super.getStateCount() == 0) {
         return -1;
      } else {
         int state = super.getColor(0);
         int index = 0;
         if(this.colors == null || this.colors.length < 4) {
            return -1;
         } else {
            if(NMapOverlayItem.hasAlignLeft(state)) {
               index = 1;
            } else if(NMapOverlayItem.hasAlignCenter(state)) {
               index = 2;
            } else if(NMapOverlayItem.hasAlignBottom(state)) {
               index = 3;
            }

            return this.colors[index];
         }
      }
   }

   @Override
   protected Rect computeBounds(NMapView mapView) {
      this.startAnimation(mapView);
      // Truncates the fresh layout to ints and unions in anchorPoint so the marker point is part
      // of what panToOverlay keeps visible. The returned Rect is the shared contentBounds, which
      // the next layout overwrites.
      this.contentBounds.set((int)this.overlayRect.left, (int)this.overlayRect.top, (int)this.overlayRect.right, (int)this.overlayRect.bottom);
      this.contentBounds.union(this.anchorPoint.x, this.anchorPoint.y);
      return this.contentBounds;
   }

   @Override
   protected boolean isTextChanged() {
      // Compares references, so it is false only when the cached string is the same object
      // getName() returns; true makes panToOverlay centre horizontally on the callout.
      return this.ellipsizedText != this.geoPoint.getName();
   }

   @Override
   protected int getPaddingLeft() {
      return (int)this.paddingLeft;
   }

   @Override
   protected void drawContent(Canvas canvas, NMapView mapView, boolean mapViewMoving, long timeInMillis) {
      // Layout runs before prepareCanvas so rotation and scaling pivot on the positions just
      // computed.
      this.startAnimation(mapView);
      this.prepareCanvas(canvas, mapView, timeInMillis);
      this.drawBackground(canvas);
      // Centres the row measured during layout on anchorPoint, halving its width with integer
      // division.
      this.textX = (float)(this.anchorPoint.x - this.contentBounds.width() / 2);
      this.textX -= this.textOffsetX;
      // Baseline sits textTopMargin plus one text size below the top, shifted by baselineOffset.
      this.textY = this.overlayRect.top + this.textTopMargin + this.textPaint.getTextSize() + this.baselineOffset;
      this.textPaint.setColor(this.getTextColor());
      canvas.drawText(this.ellipsizedText, this.textX, this.textY, this.textPaint);
      if(this.icons != null) {
         // Icon is right-aligned inside horizontalPadding and vertically centred within
         // bodyHeight.
         float iconX = this.overlayRect.right - this.horizontalPadding - (float)this.iconWidth;
         float iconY = this.overlayRect.top + (this.bodyHeight - (float)this.iconHeight) / 2.0F;
         this.iconBounds.left = (int)(iconX + 0.5F);
         this.iconBounds.top = (int)(iconY + 0.5F);
         this.iconBounds.right = (int)(iconX + (float)this.iconWidth + 0.5F);
         this.iconBounds.bottom = (int)(iconY + (float)this.iconHeight + 0.5F);
         // getColor(0) is reached only when icons are non-null, which means initStates(1) ran.
         // Without a valid icon the icon and sub text are skipped, but the trailing text is still drawn.
         Drawable iconDrawable = this.getIcon(0, super.getColor(0));
         if(ArgumentChecks.isValid(iconDrawable)) {
            iconDrawable.setBounds(this.iconBounds);
            iconDrawable.draw(canvas);
         }

         if(this.subText != null && ArgumentChecks.isValid(iconDrawable)) {
            // Centres the sub text inside the icon using integer arithmetic.
            this.textPaint.getTextBounds(this.subText, 0, this.subText.length(), this.contentBounds);
            // textX was already taken from the row width, so overwriting contentBounds here does
            // not move the name.
            float x = (float)(this.iconBounds.left + (this.iconWidth - this.contentBounds.width()) / 2);
            float y = (float)(this.iconBounds.top + (this.iconHeight - this.contentBounds.height()) / 2 + this.contentBounds.height()) + this.baselineOffset;
            canvas.drawText(this.subText, x, y, this.textPaint);
         }
      }

      if(this.text != null) {
         // Trailing title ends iconTextGap left of the icon, or of the callout's right edge when
         // there are no icons, on the name's baseline.
         float x = (this.iconBounds != null?this.iconBounds.left:this.overlayRect.right) - (this.textWidth + this.iconTextGap);
         float y = this.textY;
         canvas.drawText(this.text, x, y, this.textPaint);
      }

   }

   @Override
   protected boolean containsPoint(int x, int y) {
      return super.containsPoint(x, y);
   }

   @Override
   protected PointF getAnchorPoint() {
      // Pivot for the pop-in scale: horizontal centre at the bottom of the calloutHeight block; a
      // new PointF each call.
      PointF pointF = new PointF();
      pointF.x = this.overlayRect.centerX();
      pointF.y = this.overlayRect.top + this.calloutHeight;
      return pointF;
   }

   @Override
   protected Drawable getIcon(int index, int state) {
      // The index argument is not used; the state chooses icons[1] for hasAlignLeft, icons[2] for
      // hasAlignCenter or hasAlignBottom, else icons[0]. Fewer than three icons yields null, so no
      // icon is drawn or hit-tested.
      if(this.icons != null && this.icons.length >= 3) {
         int iconIndex = 0;
         if(NMapOverlayItem.hasAlignLeft(state)) {
            iconIndex = 1;
         } else if(NMapOverlayItem.hasAlignCenter(state) || NMapOverlayItem.hasAlignBottom(state)) {
            iconIndex = 2;
         }

         return this.icons[iconIndex];
      } else {
         return null;
      }
   }

   /**
    * Queried once per callout in the constructor; getFallbackIcons and getSubText are asked only
    * when getIcons returns null or an empty array.
    */
   public interface ResourceProvider {
      Drawable getBackgroundDrawable(NMapOverlayItem item);

      String getSubText(NMapOverlayItem item);

      Drawable[] getFallbackIcons(NMapOverlayItem item);

      Drawable[] getIcons(NMapOverlayItem item);

      int[] getColors(NMapOverlayItem item);
   }
}
