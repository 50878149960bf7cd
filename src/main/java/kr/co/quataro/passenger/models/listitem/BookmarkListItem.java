/*
 * Wraps a ModelPlace as a bookmark list row with a registered flag. The three constructors take a
 * ready place, a name and address, or a name and address plus a map GeoPoint.
 */
package kr.co.quataro.passenger.models.listitem;

import com.nhn.android.maps.tiletype.GeoPoint;

import kr.co.quataro.passenger.models.parcelable.ModelPlace;

public class BookmarkListItem extends ListItem {
    private ModelPlace place;
    /**
     * False until setRegistered is called, because Java defaults boolean fields to false.
     */
    private boolean registered;

    public BookmarkListItem(ModelPlace place) {
        this.place = place;
    }

    public BookmarkListItem(String name, String address) {
        this.place = new ModelPlace(name, address);
    }

    public BookmarkListItem(String name, String address, GeoPoint geoPoint) {
        this.place = new ModelPlace(name, address, geoPoint);
    }

    public ModelPlace getPlace() {
        return place;
    }

    public void setPlace(ModelPlace place) {
        this.place = place;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
