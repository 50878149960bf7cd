/*
 * Supplies map marker drawables to the map library's cached drawable provider. getResourceId maps
 * an integer identity to a drawable through the markerSpecs table for 5096..6095. For 4096..5095,
 * createDrawable instead paints a number on a destination icon through createLabelDrawable and
 * renderLabelBitmap. applyAnchor sets bounds and anchor by identity. The public create helpers
 * resolve an identity the same way, then scale it, by zoom level through getMarkerSize or to a
 * given size, optionally rotate it, and set its bounds. The callout overrides return fixed
 * drawables, colors or empty values.
 */
package kr.co.quataro.passenger.marker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.nhn.android.callout.CachedDrawableProvider;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.overlay.PoiItem;

import kr.co.quataro.passenger.R;

public class MarkerDrawableProvider extends CachedDrawableProvider {

    /**
     * Left null, so labels use the Paint's default typeface.
     */
    private static final Typeface typeface = null;
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /**
     * textBounds and paint are reused by every renderLabelBitmap call, which sets color and text
     * size again each time before measuring.
     */
    private final Rect textBounds = new Rect();
    private final Paint paint = new Paint();
    /**
     * Each entry maps an identity from 5098 to 5114 to the same drawable for the normal and the
     * selected state, so the selected flag does not change the result for these ids.
     */
    private final MarkerSpec[] markerSpecs = new MarkerSpec[]{new MarkerSpec(5098, R.drawable.ic_map_taxi_private, R.drawable.ic_map_taxi_private), new MarkerSpec(5099, R.drawable.ic_map_taxi_private_light, R.drawable.ic_map_taxi_private_light), new MarkerSpec(5100, R.drawable.ic_map_taxi_private_light_selected, R.drawable.ic_map_taxi_private_light_selected), new MarkerSpec(5101, R.drawable.ic_map_taxi_corp, R.drawable.ic_map_taxi_corp), new MarkerSpec(5102, R.drawable.ic_map_taxi_corp_light, R.drawable.ic_map_taxi_corp_light), new MarkerSpec(5103, R.drawable.ic_map_taxi_corp_light_selected, R.drawable.ic_map_taxi_corp_light_selected), new MarkerSpec(5104, R.drawable.ic_map_taxi_black, R.drawable.ic_map_taxi_black), new MarkerSpec(5105, R.drawable.ic_map_taxi_black_light, R.drawable.ic_map_taxi_black_light), new MarkerSpec(5106, R.drawable.ic_map_taxi_black_light_selected, R.drawable.ic_map_taxi_black_light_selected), new MarkerSpec(5107, R.drawable.ic_map_taxi_large, R.drawable.ic_map_taxi_large), new MarkerSpec(5108, R.drawable.ic_map_taxi_large_light, R.drawable.ic_map_taxi_large_light), new MarkerSpec(5109, R.drawable.ic_map_taxi_large_light_selected, R.drawable.ic_map_taxi_large_light_selected), new MarkerSpec(5110, R.drawable.img_map_taxi_light, R.drawable.img_map_taxi_light), new MarkerSpec(5111, R.drawable.img_map_taxi_selected, R.drawable.img_map_taxi_selected), new MarkerSpec(5112, R.drawable.ic_map_location, R.drawable.ic_map_location), new MarkerSpec(5113, R.drawable.ic_map_departure, R.drawable.ic_map_departure), new MarkerSpec(5114, R.drawable.ic_map_destination, R.drawable.ic_map_destination)};
    private final MarkerSpec[] emptySpecs = new MarkerSpec[0];

    /**
     * Marker widths for zoom levels 1 to 14, read at index zoomLv - 1 by getMarkerSize.
     */
    private int[] zoomSizes = {20, 24, 28, 40, 42, 44, 45, 50, 55, 60, 65, 70, 75, 80};
    public MarkerDrawableProvider(Context context) {
        super(context);
        this.paint.setAntiAlias(true);
    }

    /**
     * Resolves an identity to a drawable resource id, or 0 when none applies. 4096..5095 give 0
     * because createDrawable paints those, and 5096..6095 are looked up in markerSpecs. For
     * example, 5100 gives ic_map_taxi_private_light_selected; 5200 is in range but has no entry
     * and gives 0, as does 7000.
     */
    @Override
    protected int getResourceId(int identity, boolean selected) {
        int resId = 0;
        MarkerSpec[] tempSpecs;

        if(identity < 1279) {
            tempSpecs = this.emptySpecs;
            resId = this.findMarkerId(identity, selected, tempSpecs);
            if(resId > 0) {
                return resId;
            }
        }

        if(identity >= 4096 && identity < 5096) {
            resId = 0;
        } else if(identity >= 5096 && identity < 6096) {
            tempSpecs = this.markerSpecs;
            resId = this.findMarkerId(identity, selected, tempSpecs);
            if(resId > 0) {
                return resId;
            }
        }

        return resId;
    }

    /**
     * Identities that MapErrorCodes accepts are centred on their point with anchor (0.5, 0.5).
     * Every other identity sits above its point with anchor (0.5, 1.0), so the bottom middle of
     * the icon marks the location. Bounds are set only while still empty, so bounds already set by
     * the create methods are kept.
     */
    @Override
    protected void applyAnchor(Drawable d, int identity, NMapOverlayItem base) {
        Rect bounds;
        if(MapErrorCodes.isMapErrorCode(identity)) {
            bounds = d.getBounds();
            if(bounds.isEmpty()) {
                NMapOverlayItem.setBoundsCenter(d);
            }

            if(base != null) {
                base.setAnchor(0.5F, 0.5F);
            }
        } else {
            bounds = d.getBounds();
            if(bounds.isEmpty()) {
                NMapOverlayItem.setBoundsBottomCenter(d);
            }

            if(base != null) {
                base.setAnchor(0.5F, 1.0F);
            }
        }

    }

    /**
     * Draws label on a copy of resId. A y of 0 centres the text vertically; otherwise the text box
     * top sits about y * density below the bitmap top.
     */
    public Drawable createLabelDrawable(int resId, String label, float y, int textColor, float textSize) {
        Bitmap bitmap = this.renderLabelBitmap(resId, label, textColor, textSize, y);
        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
        if(drawable != null) {
            // Centred bounds put the middle of the labelled icon on the map point.
            NMapOverlayItem.setBoundsCenter(drawable);
        }

        return drawable;
    }

    /**
     * Only identities 4096..5095 are built here; all others return null. The number drawn is
     * identity - 4096, so 4099 shows "3" in 10-unit text centred on ic_home_destination, with the
     * text color chosen by the selected flag.
     */
    @Override
    protected Drawable createDrawable(int identity, boolean selected, NMapOverlayItem base) {
        Drawable drawable = null;
        // numbered destination markers are drawn at runtime
        if(identity >= 4096 && identity < 5096) {
            int mainColor;
            if(selected) {
                mainColor = -1;
            } else {
                mainColor = -7303024;
            }

            int number = identity - 4096;
            drawable = this.createLabelDrawable(R.drawable.ic_home_destination, String.valueOf(number), 0.0F, mainColor, 10.0F);
        }

        return drawable;
    }

    /**
     * Copies the decoded resource onto a new ARGB_8888 bitmap of the same size and draws the label
     * on the copy, so the decoded bitmap itself is not drawn on.
     */
    private Bitmap renderLabelBitmap(int resId, String label, int textColor, float textSize, float y) {
        Resources res = this.context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap labelIcon = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(labelIcon);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        this.paint.setColor(textColor);
        // Text size is scaled by density, so a size of 10 becomes 20 pixels at density 2.
        this.paint.setTextSize(textSize * density);
        if(typeface != null) {
            this.paint.setTypeface(typeface);
        }

        this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
        // Horizontal centring uses integer division and subtracts textBounds.left, the offset
        // before the first glyph. A 60-pixel-wide bitmap with 15-pixel-wide text gives 22 minus
        // that offset.
        float xPos = (float)((width - this.textBounds.width()) / 2) - (float)this.textBounds.left;
        float yPos;
        // drawText takes the baseline as its y, so the text height is added to the top of the text
        // box. Centred, an 80-pixel bitmap with 20-pixel text gives 30 + 20 = 50; with y = 4 at
        // density 2 the baseline is 20 + 8 = 28.
        if(y == 0.0F) {
            yPos = (float)((height - this.textBounds.height()) / 2) + (float)this.textBounds.height();
        } else {
            y *= density;
            yPos = (float)this.textBounds.height() + y;
        }

        canvas.drawText(label, xPos, yPos, this.paint);
        return labelIcon;
    }

    @Override
    public Drawable getBackgroundDrawable(NMapOverlayItem base) {
        boolean hiddenPoi = false;
        if(base instanceof PoiItem && ((PoiItem)base).isHidden()) {
            hiddenPoi = true;
        }

        return hiddenPoi?this.context.getResources().getDrawable(R.drawable.bg_popup):this.context.getResources().getDrawable(R.drawable.bg_popup);
    }

    /**
     * Hidden POIs get the app name as sub text; every other item gets null.
     */
    @Override
    public String getSubText(NMapOverlayItem base) {
        return base instanceof PoiItem && ((PoiItem)base).isHidden()?this.context.getResources().getString(R.string.app_name):null;
    }

    @Override
    public int[] getColors(NMapOverlayItem base) {
        // Colors are returned in the order title, highlight title, highlight sub text, sub text,
        // and they are the same for every item.
        int titleColor = -1;
        int highlightTitleColor = -6512214;
        int highlightSubTextColor = -1;
        int subTextColor = -1;
        return new int[]{titleColor, highlightTitleColor, highlightSubTextColor, subTextColor};
    }

    /**
     * Hidden POIs get three copies of btn_toolbar_toggle; anything else gets null.
     */
    @Override
    public Drawable[] getFallbackIcons(NMapOverlayItem base) {
        boolean hiddenPoi = false;
        if(base instanceof PoiItem && ((PoiItem)base).isHidden()) {
            hiddenPoi = true;
        }

        return hiddenPoi?new Drawable[] {this.context.getResources().getDrawable(R.drawable.btn_toolbar_toggle), this.context.getResources().getDrawable(R.drawable.btn_toolbar_toggle), this.context.getResources().getDrawable(R.drawable.btn_toolbar_toggle)}:null;
    }

    /**
     * Buttons appear only when isFloating() is true and getPriority() is positive. When it is 6097 all three slots
     * are filled; any other positive value returns three null slots.
     */
    @Override
    public Drawable[] getIcons(NMapOverlayItem base) {
        Resources resources = this.context.getResources();
        boolean menuOn = false;
        if(base instanceof PoiItem) {
            PoiItem item = (PoiItem)base;
            if(item.isFloating()) {
                int priority = item.getPriority();
                if(priority > 0) {
                    menuOn = true;
                }
            }
        }

        if(menuOn) {
            Drawable[] btnDrawables = new Drawable[3];
            if(((PoiItem)base).getPriority() == 6097) {
                btnDrawables[0] = resources.getDrawable(R.drawable.btn_toolbar_toggle);
                btnDrawables[1] = resources.getDrawable(R.drawable.btn_toolbar_toggle);
                btnDrawables[2] = resources.getDrawable(R.drawable.btn_toolbar_toggle);
            }


            return btnDrawables;
        } else {
            return null;
        }
    }

    /**
     * Linear scan that stops at the first spec whose id matches; with no match, or with an empty
     * array, it returns 0.
     */
    private int findMarkerId(int identity, boolean selected, MarkerSpec[] specs) {
        int resId = 0;
        MarkerSpec[] array = specs;
        int length = specs.length;

        for(int i = 0; i < length; ++i) {
            MarkerSpec spec = array[i];
            if(spec.id == identity) {
                resId = selected?spec.selectedResId:spec.normalResId;
                break;
            }
        }

        return resId;
    }

    /**
     * Rejects zoom levels outside 1..14, the length of zoomSizes. Unselected markers are 2.3 times
     * as tall as they are wide. Selected markers are first widened 2.05 times and then get a
     * height 1.09 times that new width. At zoom 2 the base width 24 gives 24 by 55 unselected
     * (55.2 truncated) and 49 by 53 selected.
     */
    private Size getMarkerSize(int zoomLv, boolean selected) {
        if(zoomLv < 1 || zoomLv > 14) {
            throw new IllegalArgumentException("zoom level must be >= 1 && <= 14");
        }

        int width = this.zoomSizes[zoomLv - 1];
        int height;
        if(selected) {
            width = (int)((double)width * 2.05);
            height = (int)((double)width * 1.09);
        } else {
            height = (int)((double)width * 2.3);
        }

        return new Size(width, height);
    }

    /**
     * Decodes the resource for identity, scales it to the zoom-level size and rotates it about its
     * middle. The bitmap made with the matrix is sized to hold the turned corners, so it can be
     * larger than the scaled size. Centred bounds keep its middle on the point. identity must
     * resolve to a resource through getResourceId.
     */
    public Drawable createRotatedMarker(int identity, boolean selected, float degree, int zoomLv) {
        Resources resources = this.context.getResources();
        int resId = this.getResourceId(identity, selected);
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        Size size = this.getMarkerSize(zoomLv, selected);
        bitmap = Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
        Matrix mtx = new Matrix();
        mtx.postRotate(degree, (float)(bitmap.getWidth() / 2), (float)(bitmap.getHeight() / 2));
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
        return NMapOverlayItem.setBoundsCenter(drawable);
    }

    /**
     * Uses the same lookup and decode as createRotatedMarker, but stretches to the exact width and
     * height given and does not rotate.
     */
    public Drawable createScaledMarker(int identity, boolean selected, int width, int height) {
        Resources resources = this.context.getResources();
        int srcId = this.getResourceId(identity, selected);
        Bitmap srcBitmap = BitmapFactory.decodeResource(resources, srcId);
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), srcBitmap);
        return NMapOverlayItem.setBoundsCenter(drawable);
    }

    /**
     * Same as createScaledMarker, except that it finishes with setBoundsBottomCenter instead of setBoundsCenter.
     */
    public Drawable createScaledMarkerVariant(int identity, boolean selected, int width, int height) {
        Resources resources = this.context.getResources();
        int srcId = this.getResourceId(identity, selected);
        Bitmap srcBitmap = BitmapFactory.decodeResource(resources, srcId);
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), srcBitmap);
        return NMapOverlayItem.setBoundsBottomCenter(drawable);
    }

    /**
     * These overrides supply no layout or view ids, info drawable, list setup or icon loading: ids
     * are 0, the drawable is null, and the two hooks do nothing.
     */
    @Override
    public int getListLayoutId() {
        return 0;
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }

    @Override
    public int getTitleId() {
        return 0;
    }

    @Override
    public int getSubtitleId() {
        return 0;
    }

    @Override
    public int getIconId() {
        return 0;
    }

    @Override
    public int getArrowId() {
        return 0;
    }

    @Override
    public Drawable getInfoDrawable(NMapOverlayItem base) {
        return null;
    }

    @Override
    public void setupListView(ListView listView, int width, int height, int zoomLv) {
    }

    @Override
    public void loadIcon(PoiItem poiItem, ImageView imageView) {
    }

    /**
     * Pixel width and height computed by getMarkerSize.
     */
    private class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * One row of the markerSpecs table: an identity and the resource ids used when it is
     * unselected and when it is selected.
     */
    private class MarkerSpec {
        int id;
        int normalResId;
        int selectedResId;

        MarkerSpec(int id, int normalResId, int selectedResId) {
            this.id = id;
            this.normalResId = normalResId;
            this.selectedResId = selectedResId;
        }
    }
}
