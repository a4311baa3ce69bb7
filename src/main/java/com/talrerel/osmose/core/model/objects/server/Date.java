/*
 * Wraps a time in seconds since the epoch and keeps one static reference time: cacheDate pairs it
 * with the monotonic uptime, and cachedDate adds the uptime elapsed since then. For example,
 * caching 1000 at uptime 50 and asking at uptime 80 yields 1030. Before cacheDate, or after
 * clearCache, cachedDate returns null.
 */
package com.talrerel.osmose.core.model.objects.server;

import java.io.Serializable;

public class Date implements Serializable {

	private static Long lastRetrievedDateSeconds;
	private static Long upTimeForLastRetrievedDate;

	public final long date;

	public Date() {
		this.date = System.currentTimeMillis() / 1000;
	}

	public Date(final long date) {
		this.date = date;
	}

	public static void cacheDate(final Date date) {
		lastRetrievedDateSeconds = date.date;
		upTimeForLastRetrievedDate = currentUpTimeSeconds();
	}

	public static Date cachedDate() {
		if (lastRetrievedDateSeconds != null && upTimeForLastRetrievedDate != null) {
			final long offset = currentUpTimeSeconds() - upTimeForLastRetrievedDate;
			return new Date(lastRetrievedDateSeconds + offset);
		}
		return null;
	}

	private static long currentUpTimeSeconds() {
		return System.nanoTime() / 1000 / 1000 / 1000;
	}

	public static void clearCache() {
		lastRetrievedDateSeconds = null;
		upTimeForLastRetrievedDate = null;
	}
}
