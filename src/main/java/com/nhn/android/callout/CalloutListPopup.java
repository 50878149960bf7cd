/*
 * Shows a list of points of interest as a popup view attached to the map: each row shows a
 * PoiItem's name, optional title, an arrow and an icon loaded through ViewResources, and tapping a
 * row forwards the item to its overlay's selection listener. The constructor inflates and sizes
 * the list and sets the adapter, show adds it to the map view, and hide or dismiss remove it and
 * can clear the selected overlay through the OverlayManager. Layout and view ids all come from
 * ViewResources.
 */
package com.nhn.android.callout;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.overlay.PoiItem;

public class CalloutListPopup {
   private final LayoutInflater inflater;
   private final NMapView mapView;
   private final EntryList dataSource;
   private final CalloutListPopup.ViewResources resourceProvider;
   private final OverlayManager closeListener;
   private ListView listView;
   private View containerView;
   /**
    * List layout height plus its vertical offset, read once when the list is created.
    */
   private int popupHeight;

   public CalloutListPopup(Context context, NMapView mapView, EntryList dataSource, CalloutListPopup.ViewResources resources, OverlayManager closeListener) {
      this.mapView = mapView;
      this.dataSource = dataSource;
      this.resourceProvider = resources;
      this.closeListener = closeListener;
      this.inflater = LayoutInflater.from(context);
      this.createListView();
      this.listView.setAdapter(new CalloutAdapter(context));
   }

   /**
    * Runs on each show, replacing any listeners set before; row taps notify the selection
    * listener, and the container handlers close the popup on a click or on gaining focus.
    */
   private void bindListeners() {
      this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CalloutListPopup.this.notifyItemClick(position);
         }
      });
      if(this.containerView != this.listView) {
         this.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               CalloutListPopup.this.hide();
            }
         });
         this.containerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if(hasFocus) {
                  CalloutListPopup.this.hide();
               }

            }
         });
      }

   }

   /**
    * Difference between popupHeight and the map view's vertical centre; the view rect top is
    * subtracted on a rotated map, and the visible centre is used after a viewport change. Example:
    * popupHeight 400 with centre 300 gives 100.
    */
   public int getVerticalOffset() {
      MapControllerBase map = this.mapView.getMapController();
      int y = map.getViewCenterY();
      if(this.mapView.isRotated()) {
         Rect rect = map.getViewRect();
         y -= rect.top;
      } else if(map.hasViewportChanged()) {
         y = map.getVisibleCenterY();
      }

      return this.popupHeight - y;
   }

   /**
    * Entry, overlay, listener and symbol may each be null, and any null ends the call without
    * notifying.
    */
   public void notifyItemClick(int position) {
      LabelEntry entry = this.dataSource.get(position);
      if(entry != null) {
         PoiDataOverlay overlay = entry.getOverlay();
         if(overlay != null) {
            PoiDataOverlay.PoiSelectionListener listener = overlay.getSelectionListener();
            if(listener != null) {
               PoiItem poi = entry.getSymbol();
               if(poi != null) {
                  listener.onSelected(overlay, poi);
               }
            }
         }
      }

   }

   /**
    * Unlike hide, this leaves focus alone and clears the selected overlay only when hideCard is
    * true; removal is skipped if the view is not attached.
    */
   public void dismiss(boolean hideCard) {
      if(this.containerView.getParent() != null) {
         this.mapView.removeView(this.containerView);
      }

      if(hideCard) {
         this.closeListener.clearSelectedOverlay();
      }

   }

   public void show() {
      // Must not run while the popup is attached, since Android throws when a view that already
      // has a parent is added again.
      this.bindListeners();
      this.listView.requestFocus();
      this.listView.requestFocusFromTouch();
      this.mapView.addView(this.containerView);
   }

   protected void hide() {
      // Acts only while attached, so repeated calls clear the selection once.
      if(this.containerView.getParent() != null) {
         this.mapView.removeView(this.containerView);
         this.closeListener.clearSelectedOverlay();
         this.mapView.requestFocus();
         this.mapView.requestFocusFromTouch();
      }

   }

   protected void createListView() {
      // Inflated with no parent, so setupListView must give the list MapViewLayoutParams;
      // popupHeight is read from them right after.
      this.listView = (ListView)this.inflater.inflate(this.resourceProvider.getListLayoutId(), null);
      this.listView.setDivider(null);
      this.containerView = this.listView;
      Rect rect = this.mapView.getMapController().getViewRect();
      this.resourceProvider.setupListView(this.listView, this.dataSource.size(), rect.width(), rect.height());
      NMapView.MapViewLayoutParams params = (NMapView.MapViewLayoutParams)this.listView.getLayoutParams();
      this.popupHeight = params.height + params.offsetY;
   }

   class CalloutAdapter extends BaseAdapter {
      private final LayoutInflater inflater;

      public CalloutAdapter(Context context) {
         this.inflater = LayoutInflater.from(context);
      }

      @Override
      public int getCount() {
         return CalloutListPopup.this.dataSource.size();
      }

      @Override
      public Object getItem(int position) {
         return CalloutListPopup.this.dataSource.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View view, ViewGroup parent) {
         CalloutAdapter.ViewHolder holder;
         // Rows are recycled: a new one is inflated only when none is supplied, and its child
         // views are cached in the tag.
         if(view == null) {
            view = this.inflater.inflate(CalloutListPopup.this.resourceProvider.getItemLayoutId(), null);
            holder = new CalloutAdapter.ViewHolder();
            holder.titleView = (TextView)view.findViewById(CalloutListPopup.this.resourceProvider.getTitleId());
            holder.subtitleView = (TextView)view.findViewById(CalloutListPopup.this.resourceProvider.getSubtitleId());
            holder.iconView = (ImageView)view.findViewById(CalloutListPopup.this.resourceProvider.getIconId());
            holder.arrowView = (ImageView)view.findViewById(CalloutListPopup.this.resourceProvider.getArrowId());
            view.setTag(holder);
         } else {
            holder = (CalloutAdapter.ViewHolder)view.getTag();
         }

         LabelEntry entry = CalloutListPopup.this.dataSource.get(position);
         if(entry != null) {
            PoiItem poi = entry.getSymbol();
            if(poi != null) {
               holder.titleView.setText(poi.getName());
               String description = poi.getTitle();
               // An empty string is set rather than leaving the text alone, so a recycled row
               // drops its earlier subtitle.
               if(!TextUtils.isEmpty(description)) {
                  holder.subtitleView.setText(description);
               } else {
                  holder.subtitleView.setText("");
               }

               // The last row hides its arrow.
               if(CalloutListPopup.this.dataSource.size() == position + 1) {
                  // 8 is View.GONE and 0 is View.VISIBLE.
                  holder.arrowView.setVisibility(8);
               } else {
                  holder.arrowView.setVisibility(0);
               }

               CalloutListPopup.this.resourceProvider.loadIcon(poi, holder.iconView);
            }
         }

         return view;
      }

      class ViewHolder {
         TextView titleView;
         TextView subtitleView;
         ImageView iconView;
         ImageView arrowView;
      }
   }

   /**
    * Supplies layout and view ids and loads row icons; setupListView gets the entry count and the
    * map view's width and height to size the list.
    */
   public interface ViewResources {
      int getListLayoutId();

      void setupListView(ListView listView, int count, int width, int height);

      void loadIcon(PoiItem poi, ImageView imageView);

      int getItemLayoutId();

      int getTitleId();

      int getSubtitleId();

      int getIconId();

      int getArrowId();
   }
}
