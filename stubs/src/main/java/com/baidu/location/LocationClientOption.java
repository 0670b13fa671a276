// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), written from
// this app's calls.
package com.baidu.location;

/**
 * Options of a LocationClient. The stand-in client takes its fixes from the settings, so the
 * options are not kept.
 */
public class LocationClientOption {

	/** How positions are found. */
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int millis) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}

	public void setNeedDeviceDirect(boolean needDirection) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setProdName(String prodName) {
	}
}
