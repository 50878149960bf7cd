/*
 * Holds a longitude and latitude pair as mutable doubles and passes it between Android components
 * as a Parcelable. writeToParcel writes longitude and then latitude, and CREATOR reads them back
 * in that order.
 */
package com.nhn.android.maps.tiletype;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the earth: longitude (x) first, then latitude (y).
 */
public class GeoPoint implements Parcelable {
	public double longitude;
	public double latitude;

	public GeoPoint() {
	}

	public GeoPoint(double longitude, double latitude) {
		set(longitude, latitude);
	}

	public void set(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getX() {
		return longitude;
	}

	public double getY() {
		return latitude;
	}

	@Override
	public String toString() {
		// Gives longitude and latitude joined by a comma with no space, for example 127.0,37.5.
		return longitude + "," + latitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
	}

	public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
		@Override
		public GeoPoint createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the first double read becomes longitude,
			// which matches the write order.
			return new GeoPoint(in.readDouble(), in.readDouble());
		}

		@Override
		public GeoPoint[] newArray(int size) {
			return new GeoPoint[size];
		}
	};
}
