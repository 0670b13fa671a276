package com.norviro.redcard.utils;

/**
 * Times a piece of work on one thread: begin, then end logs the milliseconds under a label.
 */
public class PerformanceTrace {
	/**
	 * Each thread keeps its own start time, so timings on different threads never overwrite each
	 * other.
	 */
	private static final ThreadLocal<Long> started = new ThreadLocal<Long>();

	public static void begin() {
		started.set(System.currentTimeMillis());
	}

	public static void end(String label) {
		Long start = started.get();
		// Calling end without begin on this thread logs nothing.
		if (start != null) {
			Logger.debug(label + " took " + (System.currentTimeMillis() - start) + " ms");
		}
	}
}
