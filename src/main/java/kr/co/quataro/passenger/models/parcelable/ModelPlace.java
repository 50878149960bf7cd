/*
 * Describes one place by a name, an address and an optional GeoPoint coordinate. The other
 * parcelable models nest it for departures, destinations and current places. writeToParcel and
 * readFromParcel both use the order name, address, coord.
 */
package kr.co.quataro.passenger.models.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.nhn.android.maps.tiletype.GeoPoint;

public class ModelPlace implements Parcelable {

    private String name;
    private String address;
    private GeoPoint coord;

    public ModelPlace() {

    }

    /**
     * Leaves coord null. That still parcels, since writeParcelable and readParcelable carry null
     * through.
     */
    public ModelPlace(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public ModelPlace(String name, String address, GeoPoint coord) {
        this.name = name;
        this.address = address;
        this.coord = coord;
    }

    public ModelPlace(Parcel in) {
        readFromParcel(in);
    }

    /**
     * CREATOR lets Android rebuild ModelPlace when the enclosing models call readParcelable with
     * this class's loader.
     */
    public static final Creator CREATOR = new Creator() {
        public ModelPlace createFromParcel(Parcel in) {
            return new ModelPlace(in);
        }

        public ModelPlace[] newArray(int size) {
            return new ModelPlace[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeParcelable(coord, flags);
    }

    /**
     * GeoPoint's class loader is passed so the coordinate can be instantiated; a coord written as
     * null reads back as null.
     */
    private void readFromParcel(Parcel in) {
        name = in.readString();
        address = in.readString();
        coord = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public GeoPoint getCoord() {
        return coord;
    }

    public void setCoord(GeoPoint coord) {
        this.coord = coord;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
