/*
 * Base for a map callout bubble that keeps per-slot focus and press bits, hit-tests touches
 * against slot icons or the whole callout rectangle, reports clicks to an OverlayListener, and
 * pans the map so the callout fits on screen. Subclasses fill overlayRect and anchorPoint through
 * computeBounds and drawContent, and CalloutCustomOverlay's drawContent calls prepareCanvas so the
 * canvas is counter-rotated around anchorPoint and scaled by the pop-in animation. panToOverlay
 * recentres the map and then restarts that animation. tempPoint is scratch space shared by the
 * coordinate helpers, so a Point they return is valid only until the next helper call.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.GestureDetectorFactory;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.util.ArgumentChecks;

public abstract class BaseCalloutOverlay extends NMapOverlay {
   /**
    * Item the callout describes; panToOverlay reads its geographic position and notifyClick passes
    * it to the listener.
    */
   protected NMapOverlayItem geoPoint;
   /**
    * Marker bounds; the subclass layout uses its height with the item's vertical anchor to lift
    * the callout above the marker.
    */
   protected Rect anchorRect;
   private com.nhn.android.maps.FloatAnimation animator;
   /**
    * Bit 1 belongs to onTouchEvent and bit 2 to onTouchEnd; a bit set on ACTION_DOWN means that
    * gesture began on the callout.
    */
   protected int touchFlags;
   /**
    * Slot index currently carrying the pressed bit (2), or -1 for none.
    */
   private int pressedIndex;
   /**
    * Slot index currently carrying the focused bit (1), or -1 for none.
    */
   private int focusedIndex;
   /**
    * Per-slot state bits, null until initStates gets a positive count; while null, focus and press
    * updates are ignored.
    */
   private int[] stateFlags;
   private static boolean animationEnabled = true;
   /**
    * Set by prepareCanvas when it applies or resets the animation, cleared at the start of each
    * drawAnimated and returned by it.
    */
   private boolean overlayDrawn;
   protected NMapOverlay parentOverlay;
   /**
    * Screen position of the item's point, filled in by the subclass layout; canvas rotation and
    * local hit tests pivot on it.
    */
   protected final Point anchorPoint = new Point();
   protected final Rect contentBounds = new Rect();
   /**
    * Callout rectangle in unrotated screen coordinates; containsPoint tests against it.
    */
   protected final RectF overlayRect = new RectF();
   private final Point tempPoint = new Point();
   private boolean autoPan = false;
   protected BaseCalloutOverlay.OverlayListener listener;

   public BaseCalloutOverlay(NMapOverlay parentOverlay, NMapOverlayItem item, Rect anchor) {
      this.geoPoint = item;
      this.anchorRect = anchor;
      this.touchFlags = 0;
      this.pressedIndex = -1;
      this.focusedIndex = -1;
      this.listener = null;
      this.parentOverlay = parentOverlay;
      // Animator running 200 ms with linear timing; its range is set each time startAnimation
      // runs.
      this.animator = new com.nhn.android.maps.FloatAnimation(new LinearInterpolator(), 200L);
   }

   // Moves the state bit from the old index to the new one and redraws on change.
   private int updateState(int oldState, int newState, int mask, NMapView mapView) {
      if(oldState != newState) {
         // Example: moving focus from slot 0 to slot 2 with mask 1 clears bit 1 in stateFlags[0],
         // sets it in stateFlags[2] and posts one redraw.
         if(oldState != -1) {
            this.stateFlags[oldState] &= ~mask;
         }

         if(newState != -1) {
            this.stateFlags[newState] |= mask;
         }

         mapView.postInvalidate();
      }

      return newState;
   }

   /**
    * Keeps the rectangle's size and moves it so its bottom-centre sits on the unrotated position
    * of the old bottom-centre, writing into rect itself. Example: (10,20,50,40) has bottom-centre
    * (30,40) and size 40x20; if that point unrotates to (100,200) the result is (80,180,120,200).
    */
   private Rect toScreenRect(NMapView mapView, Rect rect) {
      this.tempPoint.x = rect.centerX();
      this.tempPoint.y = rect.bottom;
      mapView.unrotatePoint(this.tempPoint);
      int rotW = rect.width();
      int rotH = rect.height();
      rect.left = this.tempPoint.x - rotW / 2;
      rect.top = this.tempPoint.y - rotH;
      rect.right = rect.left + rotW;
      rect.bottom = rect.top + rotH;
      return rect;
   }

   private void updatePressed(int index, NMapView mapView) {
      if(this.stateFlags != null) {
         this.pressedIndex = this.updateState(this.pressedIndex, index, 2, mapView);
      }

   }

   /**
    * Action 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE. The flag bit is latched on
    * ACTION_DOWN only when the touch hits a slot, so moves and the release are claimed only for a
    * gesture that began on the callout; the return value is read before ACTION_UP clears the bit,
    * so that release still returns true.
    */
   private boolean handleTouch(boolean touchDown, int flag, MotionEvent ev, NMapView mapView, int posX, int posY) {
      int action = ev.getAction();
      boolean isDown = action == 0;
      boolean inside = isDown || action == 2;
      int index = this.findTouchedIndex(posX, posY, mapView);
      boolean selected = index != -1;
      // Taken from the hit index before the multi-touch check; onTouchEnd passes false, so a touch
      // end clears the pressed slot.
      int newPressed = touchDown?index:-1;
      int touchCount = GestureDetectorFactory.getInstance().getPointerCount(ev);
      // Multi-touch cancels the current selection.
      if(touchCount > 1) {
         this.updateFocused(-1, mapView);
         index = -1;
         selected = false;
      }

      this.updatePressed(newPressed, mapView);
      if(isDown) {
         this.touchFlags = selected?this.touchFlags | flag:this.touchFlags & ~flag;
      }

      boolean touched = (this.touchFlags & flag) != 0;
      if(touched) {
         if(inside) {
            this.updateFocused(index, mapView);
            // When the map pans on drag and the finger has left the callout, focus and the latch
            // are dropped and false lets the map take the drag.
            if(mapView.getPanWithTouchMoveEvent() && !selected && action == 2) {
               this.updateFocused(-1, mapView);
               touchFlags &= ~flag;
               return false;
            }
         } else if(action == 1) {
            this.updateFocused(-1, mapView);
            if(selected) {
               this.notifyClick(index);
            }

            this.touchFlags = ~flag & this.touchFlags;
         }
      }

      return touched;
   }

   /**
    * Rotates the offset from anchorPoint by the map rotation, undoing the canvas counter-rotation
    * so the point can be compared with the unrotated overlayRect. The result is tempPoint itself,
    * so callers copy x and y before the next helper call.
    */
   private Point toLocalPoint(int x, int y, NMapView mapView) {
      if(mapView.isRotated()) {
         Point pt = this.tempPoint;
         pt.x = x - this.anchorPoint.x;
         pt.y = y - this.anchorPoint.y;
         mapView.rotateVector(pt);
         x = pt.x + this.anchorPoint.x;
         y = pt.y + this.anchorPoint.y;
      }

      this.tempPoint.x = x;
      this.tempPoint.y = y;
      return this.tempPoint;
   }

   private void updateFocused(int index, NMapView mapView) {
      if(this.stateFlags != null) {
         this.focusedIndex = this.updateState(this.focusedIndex, index, 1, mapView);
      }

   }

   /**
    * Restarts the pop-in scale over the range 0.5 to 1.0 and posts a redraw; with no valid
    * animator nothing happens.
    */
   private void startAnimation(NMapView mapView) {
      if(animationEnabled) {
         if(!ArgumentChecks.isValid(this.animator)) {
            return;
         }

         this.animator.setRange(0.5F, 1.0F);
         this.animator.setStarted(true);
         mapView.postInvalidate();
      }

   }

   /**
    * Tests slot icon bounds in order and returns the first hit; if none hits, the whole callout
    * rectangle counts as slot 0, otherwise -1. A slot whose getIcon returns null can only be
    * reached through that fallback.
    */
   private int findTouchedIndex(int x, int y, NMapView mapView) {
      if(mapView.isRotated()) {
         Point pt = this.toLocalPoint(x, y, mapView);
         x = pt.x;
         y = pt.y;
      }

      if(this.stateFlags != null) {
         int i = 0;

         for(int c = this.stateFlags.length; i < c; ++i) {
            Drawable d = this.getIcon(i, this.stateFlags[i]);
            if(d != null) {
               Rect bounds = d.getBounds();
               if(bounds != null && bounds.contains(x, y)) {
                  return i;
               }
            }
         }
      }

      return this.containsPoint(x, y)?0:-1;
   }

   public void setAutoPan(boolean enable) {
      this.autoPan = enable;
   }

   /**
    * Returns the state bits of slot index; stateFlags must be non-null, so initStates must have
    * run with a positive count.
    */
   protected int getColor(int index) {
      return this.stateFlags[index];
   }

   protected void initStates(int numStates) {
      // Zero or a negative count leaves stateFlags null, which turns off focus and press tracking.
      if(numStates > 0) {
         this.stateFlags = new int[numStates];
      }

   }

   protected int getStateCount() {
      return this.stateFlags == null?0:this.stateFlags.length;
   }

   public void setListener(BaseCalloutOverlay.OverlayListener listener) {
      this.listener = listener;
   }

   /**
    * Replaces the canvas matrix, so it relies on the save/restore that drawAnimated wraps around
    * drawContent.
    */
   protected void prepareCanvas(Canvas canvas, NMapView mapView, long timeMillis) {
      if(mapView.isRotated()) {
         Matrix currentMatrix = canvas.getMatrix();
         // Rotating by the negative map angle around anchorPoint keeps the callout upright on a
         // rotated map.
         currentMatrix.preRotate(-mapView.getRoateAngle(), (float)this.anchorPoint.x, (float)this.anchorPoint.y);
         canvas.setMatrix(currentMatrix);
      }

      if(animationEnabled && GestureDetectorFactory.getInstance().skipAnimation(canvas)) {
         return;
      }

      if(animationEnabled) {
         if(!ArgumentChecks.isValid(this.animator)) {
            return;
         }

         // A finished animation still marked started leaves overlayDrawn false; a finished one not
         // marked started is reset. While running, the canvas is scaled by the current value
         // around the subclass anchor point.
         if(this.animator.isOver(timeMillis)) {
            if(this.animator.isStarted()) {
               return;
            }

            this.animator.reset();
         } else {
            PointF anchor = this.getAnchorPoint();
            float scale = this.animator.getValue(timeMillis);
            Matrix currentMatrix = canvas.getMatrix();
            currentMatrix.preScale(scale, scale, anchor.x, anchor.y);
            canvas.setMatrix(currentMatrix);
         }

         this.overlayDrawn = true;
      }

   }

   protected abstract void drawContent(Canvas canvas, NMapView mapView, boolean mapViewMoving, long timeMillis);

   protected abstract Drawable getIcon(int index, int state);

   protected abstract Rect computeBounds(NMapView mapView);

   protected abstract PointF getAnchorPoint();

   protected abstract boolean isTextChanged();

   protected abstract int getPaddingLeft();

   /**
    * Auto-pan centres the map on the item; otherwise the map moves only as far as needed to show
    * the callout plus padding.
    */
   public void panToOverlay(NMapView mapView, boolean canAnimate) {
      GeoPoint centerPoint;
      if(this.autoPan) {
         centerPoint = this.geoPoint.getGeoPoint();
         if(!canAnimate) {
            mapView.getMapController().setCenterPoint(centerPoint);
         } else {
            mapView.getMapController().setCenterPointWithAnimation(centerPoint, true);
         }
      } else {
         // computeBounds also refreshes the subclass layout; on a rotated map the result is moved
         // into unrotated screen space to compare with the visible rectangle.
         Rect visibleRect = mapView.getMapController().getVisibleRect();
         Rect calloutRect = this.computeBounds(mapView);
         if(mapView.isRotated()) {
            calloutRect = this.toScreenRect(mapView, calloutRect);
         }

         int padding = this.getPaddingLeft();
         boolean textChanged = this.isTextChanged();
         // Moves the map only when the callout is not fully visible.
         if(!visibleRect.contains(calloutRect) || textChanged) {
            int xDiff = 0;
            int yDiff = 0;
            int x;
            int y;
            // Example: visible 0..480, callout left -30 and padding 13 give xDiff 43 and x = 240 -
            // 43 = 197, which moves the map so the callout's left edge lands at 13. A wide callout
            // or changed text centres on the callout instead.
            if(!textChanged && calloutRect.width() < visibleRect.width()) {
               if(calloutRect.left < visibleRect.left) {
                  xDiff = visibleRect.left - calloutRect.left + padding;
               } else if(calloutRect.right > visibleRect.right) {
                  xDiff = visibleRect.right - calloutRect.right - padding;
               }

               x = visibleRect.centerX() - xDiff;
            } else {
               x = calloutRect.centerX();
            }

            // Same padding rule vertically, applied regardless of width or text change.
            if(calloutRect.top < visibleRect.top) {
               yDiff = visibleRect.top - calloutRect.top + padding;
            } else if(calloutRect.bottom > visibleRect.bottom) {
               yDiff = visibleRect.bottom - calloutRect.bottom - padding;
            }

            y = visibleRect.centerY() - yDiff;
            int x1;
            int y1;
            // Maps the chosen centre back into rotated screen space before converting it to a
            // geographic point.
            if(mapView.isRotated()) {
               this.tempPoint.x = x;
               this.tempPoint.y = y;
               mapView.rotatePoint(this.tempPoint);
               x1 = this.tempPoint.x;
               y1 = this.tempPoint.y;
            } else {
               x1 = x;
               y1 = y;
            }

            centerPoint = mapView.getMapProjection().screenToGeoPoint(x1, y1);
            if(!canAnimate) {
               mapView.getMapController().setCenterPoint(centerPoint);
            } else {
               mapView.getMapController().setCenterPointWithAnimation(centerPoint, true);
            }
         }
      }

      // Runs whether or not the map moved, so each call replays the pop-in.
      this.startAnimation(mapView);
   }

   @Override
   public boolean onTap(int x, int y, NMapView mapView) {
      if(mapView.isRotated()) {
         Point pt = this.toLocalPoint(x, y, mapView);
         x = pt.x;
         y = pt.y;
      }

      // Only the callout rectangle is tested, not slot icons, and a hit reports slot 0.
      return this.containsPoint(x, y)?this.notifyClick(0):false;
   }

   protected boolean containsPoint(int x, int y) {
      return this.overlayRect.contains((float)x, (float)y);
   }

   /**
    * The index is not passed on. Returns true even with no listener, so the tap counts as handled.
    */
   protected boolean notifyClick(int index) {
      if(this.listener != null) {
         this.listener.onOverlayClick(this, this.parentOverlay, this.geoPoint);
      }

      return true;
   }

   @Override
   public boolean drawAnimated(Canvas canvas, NMapView mapView, boolean mapAnimating, long timeMillis) {
      // Reset each frame so a skipped or finished animation reports false; while the map animates
      // nothing is drawn.
      this.overlayDrawn = false;
      if(!mapAnimating) {
         // save/restore keeps prepareCanvas's matrix changes confined to this callout.
         canvas.save();
         this.drawContent(canvas, mapView, mapAnimating, timeMillis);
         canvas.restore();
      }

      return this.overlayDrawn;
   }

   @Override
   public boolean onTouchEvent(MotionEvent ev, NMapView mapView) {
      // Hit-tests the event position and uses bit 1. onTouchEnd()
      // uses the event position and bit 2, and never marks a slot pressed.
      int posX = (int)ev.getX();
      int posY = (int)ev.getY();
      return this.handleTouch(true, 1, ev, mapView, posX, posY);
   }

   @Override
   public boolean onTouchEnd(MotionEvent ev, NMapView mapView) {
      return this.handleTouch(false, 2, ev, mapView, (int)ev.getX(), (int)ev.getY());
   }

   /**
    * Receives clicks from notifyClick, including taps through onTap.
    */
   public interface OverlayListener {
      void onOverlayClick(BaseCalloutOverlay overlay, NMapOverlay parentOverlay, NMapOverlayItem item);
   }
}
