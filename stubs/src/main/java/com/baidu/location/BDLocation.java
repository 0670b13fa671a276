// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), written from this app's
// calls.
package com.baidu.location;

/**
 * A position fix. Its values come from the system properties redcard.latitude,
 * redcard.longitude, redcard.address, redcard.city, redcard.district, redcard.street and
 * redcard.cityCode; by default a place in Shenzhen.
 */
public class BDLocation {
	private final double latitude = Double.parseDouble(System.getProperty("redcard.latitude", "22.5431"));
	private final double longitude = Double.parseDouble(System.getProperty("redcard.longitude", "113.9345"));
	private final String address = System.getProperty("redcard.address", "广东省深圳市南山区深南大道");
	private final String city = System.getProperty("redcard.city", "深圳市");
	private final String district = System.getProperty("redcard.district", "南山区");
	private final String street = System.getProperty("redcard.street", "深南大道");
	private final String cityCode = System.getProperty("redcard.cityCode", "");

	BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		// Always 10 here, unlike the SDK, which gives each fix's own accuracy.
		return 10f;
	}

	public String getAddrStr() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
