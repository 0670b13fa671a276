package com.norviro.redcard.utils;

/**
 * Told the height of a seat row by SeatView, to line labels up with the rows.
 */
public interface SeatRowListener {
	/**
	 * perHeight is in pixels and equals SeatView's seat size.
	 */
	void renderSeatNumbers(int perHeight);
}
