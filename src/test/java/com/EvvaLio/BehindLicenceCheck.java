package com.EvvaLio;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the jobs begin behind the licence check
 */
public abstract class BehindLicenceCheck
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Paired with enableLicensing(), so each test runs after expiry and leaves the count as it
	 * found it.
	 */
	@Before
	public void disableLicensing()
	{
		CryptoUtils.DisableLicensing();
	}

	@After
	public void enableLicensing()
	{
		CryptoUtils.EnableLicensing();
	}
}
