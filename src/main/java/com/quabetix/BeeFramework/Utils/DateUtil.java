/*
 * Makes a new SimpleDateFormat on every call, so the two helpers share no formatter state between
 * threads.
 */
package com.quabetix.BeeFramework.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds as a date or a time of day in the local time zone.
 */
public class DateUtil {

	/**
	 * e.g. "2017-07-14".
	 */
	public static String getDateString(long millis) {
		// Locale.US keeps the digits ASCII whatever the device language. The time zone is the
		// device default.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	/**
	 * 24-hour clock, e.g. "09:05".
	 */
	public static String getTimeString(long millis) {
		return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
	}
}
