/*
 * Tests CryptoUtils licensing without extending BehindLicenceCheck, so each job runs with
 * licensing enabled unless a test disables it itself. The first test expects each job to fail with
 * the expiry message, and the second shows that disable calls nest as a count.
 */
package com.EvvaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class CryptoUtilsTest
{
	/** Each job that asks for the licence first */
	private static List<Callable<Object>> jobs() throws Exception
	{
		final CryptoDES des = new CryptoDES();
		// deriving a key is never refused
		des.DeriveKeyFromPassword("password", null, 1000);
		return Arrays.<Callable<Object>> asList(
			() -> new CryptoMD5().encrypt(new byte[8]),
			() -> new CryptoBase64().encrypt(new byte[8]),
			() -> { new CryptoBase64().decrypt("AAAA"); return null; },
			() -> { des.encrypt(new byte[8]); return null; },
			() -> { des.decrypt(new byte[8]); return null; });
	}

	@Test
	public void expiredLicenceRefusesEveryJob() throws Exception
	{
		for (Callable<Object> job : jobs())
		{
			try
			{
				job.call();
				fail("ran with the licence expired");
			}
			catch (Exception ex)
			{
				assertEquals("Licence has expired!", ex.getMessage());
			}
		}
	}

	@Test
	public void disableLicensingNests() throws Exception
	{
		// Two disables and one enable leave the count at one, so every job must still run; the
		// finally block brings the count back to zero for the tests that follow.
		CryptoUtils.DisableLicensing();
		CryptoUtils.DisableLicensing();
		CryptoUtils.EnableLicensing();
		try
		{
			for (Callable<Object> job : jobs())
				job.call();
		}
		finally
		{
			CryptoUtils.EnableLicensing();
		}
	}
}
