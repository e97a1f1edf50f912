/*
 * Computes whole-unit differences between two millisecond timestamps and formats or parses date
 * strings. A month counts as 30 days and a year as 365, so longer spans are approximate.
 */
package com.callavex.piano.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Simplify date time calculation and formatting.
 *
 */
public class DateUtils {

    /**
     * 
     * Util for calculate difference between dates
     * 
     */
    public static final long SECOND_MILLIS = 1000;
    public static final long MINUTE_MILLIS = SECOND_MILLIS * 60;
    public static final long HOUR_MILLIS = MINUTE_MILLIS * 60;
    public static final long DAY_MILLIS = HOUR_MILLIS * 24;
    public static final long MONTH_MILLIS = DAY_MILLIS * 30;
    public static final long YEAR_MILLIS = DAY_MILLIS * 365;
    public static final String FACEBOOK_DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZ";
    public static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";


    private static String logTag = DateUtils.class.getSimpleName();

    /**
     * Argument order does not matter because of the absolute value, and the cast truncates, so 400
     * days between d1 and d2 gives 1.
     */
    public static int yearsBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / YEAR_MILLIS);
    }

    public static int monthsBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / MONTH_MILLIS);
    }

    public static int daysBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / DAY_MILLIS);
    }

    public static int hoursBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / HOUR_MILLIS);
    }

    public static int minutesBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / MINUTE_MILLIS);
    }

    public static int secondsBetween(long d1, long d2) {
        return (int)(Math.abs(d1 - d2) / SECOND_MILLIS);
    }

    public static long millisecondsBetween(long d1, long d2) {
        return Math.abs(d1 - d2);
    }

    public static long facebookDateToMilliseconds(String facebookDate){
    	SimpleDateFormat sdf = new SimpleDateFormat();
    	sdf.applyPattern(FACEBOOK_DATE_FORMAT);
    	// Turns an ISO-style separator into a space so the text fits the pattern, for example
    	// "2015-03-01T10:00:00+0000" becomes "2015-03-01 10:00:00+0000"; Z parses the +0000
    	// offset.
    	facebookDate = facebookDate.replace('T',' ');
    	
    	Date date = null;
		try {
			date = sdf.parse(facebookDate);
		} catch (ParseException e) {
            SimonLog.error(logTag, "Facebook Date parsing error", e);
		}
    	
    	return date.getTime();
    }
    
    public static long getCurrentTimeInSeconds(){
    	long millis = System.currentTimeMillis();
    	// Integer division drops the milliseconds, so 1999 ms gives 1.
    	return millis/1000;
    }
    
    /**
     * Formats the current time in the device's default time zone, with Locale.US digits; returns
     * "" if formatting throws.
     */
    public static String now(){

        String dateNow = "";

		try {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
            dateNow = simpleDateFormat.format(calendar.getTime());

		} catch (Throwable t) {
			t.printStackTrace();
		}

        return dateNow;
	}
}
