/*
 * Checks CryptoMD5 hex digests: the MD5 of "abc" both from a string and from a file, and a
 * different digest from encryptTextU, which hashes another byte form of the same text.
 */
package com.EvvaLio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CryptoMD5Test extends BehindLicenceCheck
{
	@Test
	public void digests() throws Exception
	{
		CryptoMD5 md5 = new CryptoMD5();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.encryptText("abc"));
		assertEquals("ce1473cf80c6b3fda8e3dfc006adc315", md5.encryptTextU("abc"));

		File file = folder.newFile();
		Files.write(file.toPath(), "abc".getBytes());
		assertEquals("900150983cd24fb0d6963f7d28e17f72",
			md5.encryptFile(file.getPath()));
	}
}
