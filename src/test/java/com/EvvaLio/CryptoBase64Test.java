/*
 * Checks CryptoBase64 against standard Base64 encodings, malformed input and a file round trip,
 * with licensing disabled by the base class.
 */
package com.EvvaLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class CryptoBase64Test extends BehindLicenceCheck
{
	@Test
	public void knownEncodings() throws Exception
	{
		// Inputs of one, two and three bytes cover two pad characters, one, and none.
		String[][] cases = { { "f", "Zg==" }, { "fo", "Zm8=" },
			{ "foo", "Zm9v" } };
		CryptoBase64 base64 = new CryptoBase64();
		for (String[] c : cases)
		{
			assertEquals(c[1], base64.encrypt(c[0].getBytes()));
			base64.decrypt(c[1]);
			assertArrayEquals(c[0].getBytes(), base64.getResult());
		}
		assertEquals("Grüße", base64.decryptTextU(base64.encryptTextU("Grüße")));
	}

	@Test
	public void errors() throws Exception
	{
		// "abc" is not a multiple of four characters long and "ab!d" holds a character outside the
		// Base64 alphabet, so each must raise IllegalArgumentException.
		for (String bad : new String[] { "abc", "ab!d" })
		{
			try
			{
				new CryptoBase64().decrypt(bad);
				fail("decoded " + bad);
			}
			catch (IllegalArgumentException ex)
			{
			}
		}
	}

	@Test
	public void files() throws Exception
	{
		File in = folder.newFile();
		File enc = folder.newFile();
		File dec = folder.newFile();
		byte[] data = { 0, (byte) 0xFF, 'a', 'b' };
		Files.write(in.toPath(), data);

		CryptoBase64 base64 = new CryptoBase64();
		// The bytes 00 FF 61 62 encode to AP9hYg==, and encryptFile both returns that text and
		// writes it to the output file.
		assertEquals("AP9hYg==", base64.encryptFile(in.getPath(), enc.getPath()));
		assertEquals("AP9hYg==", new String(Files.readAllBytes(enc.toPath())));
		base64.decryptFile(enc.getPath(), dec.getPath());
		assertArrayEquals(data, Files.readAllBytes(dec.toPath()));
	}
}
