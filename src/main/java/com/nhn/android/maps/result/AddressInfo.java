/*
 * Address parts and coordinates, with toString joining the non-blank parts.
 */
package com.nhn.android.maps.result;

import android.text.TextUtils;

public class AddressInfo extends BaseResult {		
	public String province;
	public String city;
	public String district;
	
	public double longitude;
	public double latitude;

	@Override
	public String toString() {
		StringBuilder addr = new StringBuilder();
		if (province != null && !TextUtils.isEmpty(province.trim())) {
			addr.append(province);
		}
		if (city != null && !TextUtils.isEmpty(city.trim())) {
			if (addr.length() > 0) {
				addr.append(" ");
			}
			addr.append(city);
		}
		if (district != null && !TextUtils.isEmpty(district.trim())) {
			if (addr.length() > 0) {
				addr.append(" ");
			}
			addr.append(district);
		}
		
		return addr.toString();
	}
}
