/*
 * Supplies the drawables used for map items, callout lists and POI items. getDrawable2 asks the
 * subclass for a resource id for an index and align-bottom flag. A positive id is loaded from
 * resources and cached by id; otherwise the subclass's createDrawable builds one, which is cached
 * under a derived key unless isCacheable says no. Every drawable returned goes through applyAnchor
 * first. The screen density is static, is set by each constructor, and feeds dpToPx, so dpToPx
 * returns 0 until some provider has been constructed.
 */
package com.nhn.android.callout;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.overlay.PoiItem;

import java.util.HashMap;

public abstract class CachedDrawableProvider
        implements CalloutCustomOverlay.ResourceProvider, CalloutListPopup.ViewResources, PoiItem.DrawableProvider {
    /**
     * Shared by all instances; each constructor overwrites it with its own context's density.
     */
    protected static float density;
    protected final Context context;

    /**
     * Keyed by resource id, for drawables loaded from resources.
     */
    private final HashMap<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
    /**
     * Keyed by index * 4 plus 1 for align-bottom, for drawables built by createDrawable.
     */
    private final HashMap<Integer, Drawable> generatedCache = new HashMap<Integer, Drawable>();

    public CachedDrawableProvider(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
    }


    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * density + .5f);
    }

    public static float getDensity() {
        return density;
    }

    protected abstract int getResourceId(int index, boolean type);
    /**
     * Whether the item style indexed by `aType` is cacheable.
     *
     * This flag will be used to check whether the new {@link Drawable} instance should be created on each request to getDrawable2().
     *
     */
    protected boolean isCacheable(int aType) {
        return true;
    }

    @Override
    public Drawable getDrawable2(int index, int flag, NMapOverlayItem item) {
        Drawable drawable = null;
        boolean hasAlignBottom = NMapOverlayItem.hasAlignBottom(flag);
        int resId = getResourceId(index, hasAlignBottom);

        if (resId > 0) {
            if (!drawableCache.containsKey(resId)) {
                // A null result is not cached, so the same id is loaded again on the next request.
                drawable = context.getResources().getDrawable(resId);
                if (drawable != null) {
                    drawableCache.put(resId, drawable);
                }
            } else {
                drawable = drawableCache.get(resId);
            }
        } else {
            // A non-cacheable index gets a fresh drawable from createDrawable on every call.
            if (!isCacheable(index)) {
                drawable = createDrawable(index, hasAlignBottom, item);
            } else {
                // The stride of 4 keeps keys for different indices apart; index 3 with
                // align-bottom gives key 13, and without it gives 12.
                int generatedCacheId = index * 4;
                if (hasAlignBottom)
                    generatedCacheId += 1;
                if (!generatedCache.containsKey(generatedCacheId)) {
                    drawable = createDrawable(index, hasAlignBottom, item);
                    if (null != drawable) {
                        generatedCache.put(generatedCacheId, drawable);
                    }
                } else {
                    drawable = generatedCache.get(generatedCacheId);
                }
            }
        }

        if (null != drawable) {
            // Cached drawables are shared between callers, so the anchor is applied to the same
            // instance on each request.
            applyAnchor(drawable, index, item);
        }
        return drawable;
    }

    protected abstract Drawable createDrawable(int index, boolean hasAlignBottom, NMapOverlayItem aItem);

    @Override
    public Drawable getInfoDrawable(final NMapOverlayItem item) {
        return null;
    }

    protected void applyAnchor(Drawable drawable, int index, NMapOverlayItem item) {
        // Bounds are set only while empty, so bounds that are already set are kept.
        if (drawable.getBounds().isEmpty()) {
            NMapOverlayItem.setBoundsBottomCenter(drawable);
        }

        if (item != null) {
            // Anchors the item at its horizontal centre and bottom edge.
            item.setAnchor(0.5f, 1f);
        }
    }
}
