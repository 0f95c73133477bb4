/*
 * Exercises CryptoDES with a fixed key and block: a known encrypt and decrypt pair, zero padding
 * of short input, rejected keys, IVs and block sizes, zero filling of a short key, IV use, files,
 * text and password-derived keys. Each test builds its own instance after the base class has
 * disabled licensing, and reads results back through getResult() after each encrypt or decrypt.
 */
package com.EvvaLio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.IllegalBlockSizeException;

import org.junit.Test;

public class CryptoDESTest extends BehindLicenceCheck
{
	/**
	 * Key, plaintext block and the ciphertext that ecbKnownVector expects from them, each one
	 * 8-byte block.
	 */
	private static final byte[] KEY = { 0x66, 0x20, 0x11, 0x6B, (byte) 0xAC,
		(byte) 0x86, (byte) 0xA0, (byte) 0xBC };
	private static final byte[] PLAIN = { 0x01, 0x23, 0x45, 0x67,
		(byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
	private static final byte[] CIPHER = { (byte) 0x85, (byte) 0xE8, 0x13,
		0x54, 0x0F, 0x0A, (byte) 0xB4, 0x05 };

	@Test
	public void ecbKnownVector() throws Exception
	{
		CryptoDES des = new CryptoDES();
		des.setKey(KEY);
		des.encrypt(PLAIN);
		assertArrayEquals(CIPHER, des.getResult());
		des.decrypt(CIPHER);
		assertArrayEquals(PLAIN, des.getResult());
	}

	@Test
	public void ecbPadsWithZeros() throws Exception
	{
		CryptoDES des = new CryptoDES();
		des.setKey(KEY);
		// Five bytes grow to one 8-byte block, and decrypting returns the three zero pad bytes
		// rather than removing them.
		des.encrypt(new byte[] { 1, 2, 3, 4, 5 });
		assertEquals(8, des.getResult().length);
		des.decrypt(des.getResult());
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 0, 0, 0 },
			des.getResult());
	}

	@Test
	public void ecbErrors() throws Exception
	{
		CryptoDES des = new CryptoDES();
		// No key has been set yet, so encrypt must fail with InvalidKeyException.
		try
		{
			des.encrypt(PLAIN);
			fail("encrypt without a key");
		}
		catch (InvalidKeyException ex)
		{
		}
		// Both an empty key and a 9-byte key, one byte over the block size, are rejected.
		for (int len : new int[] { 0, 9 })
		{
			try
			{
				des.setKey(new byte[len]);
				fail("key of " + len + " bytes");
			}
			catch (InvalidKeyException ex)
			{
			}
		}
		des.setKey(KEY);
		try
		{
			// Seven bytes is not a whole block, so decrypt fails with IllegalBlockSizeException.
			des.decrypt(new byte[7]);
			fail("decrypt of 7 bytes");
		}
		catch (IllegalBlockSizeException ex)
		{
		}
	}

	@Test
	public void shortKeyIsFilledWithZeros() throws Exception
	{
		CryptoDES des = new CryptoDES();
		// A 3-byte key must act exactly like the same bytes followed by five zeros, which the
		// second instance checks by comparing ciphertexts.
		des.setKey("k3y".getBytes());
		des.encryptText("short key");
		byte[] cipher = des.getResult();
		assertEquals("short key", des.decryptText(cipher));

		CryptoDES des8 = new CryptoDES();
		des8.setKey(new byte[] { 'k', '3', 'y', 0, 0, 0, 0, 0 });
		des8.encryptText("short key");
		assertArrayEquals(cipher, des8.getResult());
	}

	@Test
	public void cbcWithIV() throws Exception
	{
		byte[] plain = "sixteen byte txt".getBytes();
		// With an IV given to the constructor, changing the IV alone must change the ciphertext of
		// the same 16 bytes.
		CryptoDES des = new CryptoDES(new byte[8]);
		des.setKey(KEY);
		des.encrypt(plain);
		byte[] first = des.getResult();
		des.decrypt(first);
		assertArrayEquals(plain, des.getResult());

		des.setIV(PLAIN);
		des.encrypt(plain);
		byte[] second = des.getResult();
		assertFalse(Arrays.equals(first, second));
		des.decrypt(second);
		assertArrayEquals(plain, des.getResult());

		try
		{
			// A 7-byte IV is refused with InvalidKeyException.
			des.setIV(new byte[7]);
			fail("IV of 7 bytes");
		}
		catch (InvalidKeyException ex)
		{
		}
	}

	@Test
	public void fileRoundTrip() throws Exception
	{
		File in = folder.newFile();
		File enc = folder.newFile();
		File dec = folder.newFile();
		Files.write(in.toPath(), "ten bytes!".getBytes());

		CryptoDES des = new CryptoDES();
		des.setKey(KEY);
		des.encryptFile(in.getPath(), enc.getPath());
		des.decryptFile(enc.getPath(), dec.getPath());
		// The 10-byte file pads to 16 bytes, and the decrypted file keeps all six zero pad bytes.
		assertArrayEquals("ten bytes!\0\0\0\0\0\0".getBytes(),
			Files.readAllBytes(dec.toPath()));

		try
		{
			// A missing input path surfaces as FileNotFoundException.
			des.encryptFile(new File(folder.getRoot(), "missing").getPath(),
				enc.getPath());
			fail("missing input file");
		}
		catch (FileNotFoundException ex)
		{
		}
	}

	@Test
	public void textRoundTrips() throws Exception
	{
		CryptoDES des = new CryptoDES();
		des.setKey(KEY);
		des.encryptText("Hello world");
		assertEquals("Hello world", des.decryptText(des.getResult()));
		// Characters outside Latin-1 must round-trip through encryptTextU and decryptTextU.
		des.encryptTextU("Grüße, 東京");
		assertEquals("Grüße, 東京", des.decryptTextU(des.getResult()));
	}

	@Test
	public void deriveKeyFromPassword() throws Exception
	{
		// Deriving twice from one password gives the same key, so the encryptions match; a
		// different salt must change the key.
		assertArrayEquals(encryptUnder("pässwörd", null),
			encryptUnder("pässwörd", null));
		// differs in its last character only: every byte of it counts
		assertFalse(Arrays.equals(encryptUnder("pässwörd", null),
			encryptUnder("pässwörT", null)));
		assertFalse(Arrays.equals(encryptUnder("pässwörd", null),
			encryptUnder("pässwörd", new byte[] { 1, 2 })));
	}

	private static byte[] encryptUnder(String password, byte[] salt)
		throws Exception
	{
		CryptoDES des = new CryptoDES();
		des.DeriveKeyFromPassword(password, salt, 1000);
		des.encrypt(PLAIN);
		return des.getResult();
	}
}
