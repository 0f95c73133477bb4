package com.EvvaLio;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>
 * Title: Licence Checker
 * </p>
 * <p>
 * Description: This class checks the evaluation licence that every encrypt,
 * decrypt and digest asks for first
 * </p>
 */

public class CryptoUtils
{
	/** The evaluation licence runs until this date */
	private static final Date EXPIRY = new GregorianCalendar(2006,
		Calendar.DECEMBER, 31).getTime();

	/** How many DisableLicensing() calls are not yet undone */
	private static int disabledCount = 0;

	/**
	 * Check the licence
	 * 
	 * @return boolean true while licensing is disabled or today's date is
	 *         before the expiry date
	 */
	public static synchronized boolean CheckLicense()
	{
		// A nonzero count skips the date test. before() is strict, so the check fails from the
		// start of the expiry day in local time.
		return (disabledCount > 0) || new Date().before(EXPIRY);
	}// CheckLicense()

	/**
	 * Disable licensing until the matching EnableLicensing() call
	 */
	public static synchronized void DisableLicensing()
	{
		// This is a counter, not a flag, so disabling nests and each EnableLicensing() undoes one
		// call.
		disabledCount++;
	}// DisableLicensing()

	/**
	 * Undo one DisableLicensing() call
	 */
	public static synchronized void EnableLicensing()
	{
		disabledCount--;
	}// EnableLicensing()
}// CryptoUtils class
