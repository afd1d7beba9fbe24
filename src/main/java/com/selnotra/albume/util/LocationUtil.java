/*
 * Turns a latitude and longitude into an Android Address, first through the platform Geocoder and,
 * if that throws an IOException, through an HTTP request to a geocoding JSON service. Both paths
 * pass their result through stripAdminSuffix, which trims a trailing 市 from the locality and a
 * trailing 区 from the sub-locality.
 */
package com.selnotra.albume.util;

import android.location.Address;
import android.location.Geocoder;

import com.selnotra.albume.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocationUtil {
	public static Address reverseGeocode(double lat, double lng) {
		Address address = null;
		// Lookup is skipped, returning null, when both coordinates are 0 or -1, which is treated
		// as no location.
		if (!((lat == 0. || lat == -1.) && (lng == 0. || lng == -1.))) {
			try {
				Geocoder geocoder = new Geocoder(MyApplication.getAppContext(),
						Locale.getDefault());

				// Only the first match is used; an empty or null list gives null.
				List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
				address = addresses != null && addresses.size() > 0 ? addresses
						.get(0) : null;
				address = stripAdminSuffix(address);
			} catch (IOException e) {
				// can't reverse geocode, try http way
				e.printStackTrace();
				address = stripAdminSuffix(reverseGeocodeByHttp(lat, lng));
			}
		}
		return address;
	}

	public static Address stripAdminSuffix(Address address) {
		if (address == null) {
			return null;
		}

		String city = address.getLocality();
		String division = address.getSubLocality();

		if (city != null) {
			int suffixLoc = city.lastIndexOf("市");
			int lastPos = city.length() - 1;
			// The suffix is removed only when it is the last character, and the given Address is
			// changed in place.
			if (suffixLoc != -1 && suffixLoc == lastPos) {
				city = city.substring(0, lastPos);
				address.setLocality(city);
			}
		}
		if (division != null) {
			int suffixLoc = division.lastIndexOf("区");
			int lastPos = division.length() - 1;
			if (suffixLoc != -1 && suffixLoc == lastPos) {
				division = division.substring(0, lastPos);
				address.setSubLocality(division);
			}
		}

		return address;
	}

	public static Address reverseGeocodeByHttp(double lat, double lng) {
		Address address = null;
		// Coordinates outside -90..90 latitude or -180..180 longitude return null without a
		// request.
		if (!(lat < -90 || lat > 90 || lng < -180 || lng > 180)) {
			final String url = "http://maps.google.cn/maps/api/geocode/json?latlng="
					+ lat
					+ ","
					+ lng
					+ "&sensor=true&language="
					+ Locale.getDefault().toString();
			HttpClient client = new DefaultHttpClient();
			HttpEntity entity = null;
			try {
				String result = "";
				entity = client.execute(new HttpGet(url)).getEntity();
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						entity.getContent()));
				String line = null;
				while ((line = bf.readLine()) != null) {
					result += line;
				}
				JSONObject json = new JSONObject(result);
				// Any status other than OK leaves address null, and a parse or network exception
				// also yields null.
				if (json.getString("status").equalsIgnoreCase("OK")) {
					if (json.getJSONArray("results").length() > 0) {
						JSONArray address_components = json
								.getJSONArray("results").getJSONObject(0)
								.getJSONArray("address_components");
						address = new Address(null);
						String street = "", administrative_area_level_2 = "", locality = "", administrative_area_level_1 = "", country = "", postal_code = "";
						for (int j = 0; j < address_components.length(); j++) {
							String type = address_components.getJSONObject(j)
									.getString("types");
							String name = address_components.getJSONObject(j)
									.getString("long_name");
							// types is read as the text of its JSON array and matched by
							// substring, so the order of the checks matters: sublocality_level_1
							// is tested before locality because sublocality contains locality. A
							// later component of the same type overwrites an earlier one, and
							// empty names are ignored.
							if (type != null && type.contains("route")
									&& (name != null && (!name.equals(""))))
								street = name;
							else if (type != null
									&& type.contains("sublocality_level_1")
									&& (name != null && (!name.equals(""))))
								administrative_area_level_2 = name;
							else if (type != null && type.contains("locality")
									&& (name != null && (!name.equals(""))))
								locality = name;
							else if (type != null
									&& type.contains("administrative_area_level_1")
									&& (name != null && (!name.equals(""))))
								administrative_area_level_1 = name;
							else if (type != null && type.contains("country")
									&& (name != null && (!name.equals(""))))
								country = name;
							else if (type != null && type.contains("postal_code")
									&& (name != null && (!name.equals(""))))
								postal_code = name;
						}
						// Types never seen stay as empty strings rather than null.
						address.setThoroughfare(street);
						address.setSubLocality(administrative_area_level_2);
						address.setLocality(locality);
						address.setAdminArea(administrative_area_level_1);
						address.setCountryName(country);
						address.setPostalCode(postal_code);
					} else {
						address = null;
					}
				}
			} catch (Exception e) {
				address = null;
				e.printStackTrace();
			}

		} else {
			address = null;
		}
		return address;
	}
}
