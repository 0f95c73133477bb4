package com.EvvaLio;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * <p>
 * Title: MD5 Digest Generator
 * </p>
 * <p>
 * Description: This class encrypts byte arrays using 128-bit MD5 algorithm
 * </p>
 */

public class CryptoMD5
{
	/** Result storage */
	private byte[] result = null;

	/**
	 * Get the result from the single encrypt() call
	 * 
	 * @return byte[] Result
	 */
	public byte[] getResult()
	{
		return result;
	}

	/**
	 * Encrypt the specified byte array
	 * 
	 * @param data
	 *            byte[] Data to encrypt
	 * @throws Exception
	 */
	public String encrypt(byte[] data) throws Exception
	{
		try
		{
			// Check license
			if (!CryptoUtils.CheckLicense())
				throw new Exception("Licence has expired!");

			// A new digest is created on each call, so no state carries over between calls.
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			result = md5.digest();

			// result keeps the raw 16 bytes for getResult(), which CryptoDES feeds back in for
			// repeated rounds. The return value is 32 lowercase hex characters.
			return byteArrayToHexString(result);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}// encrypt()

	/**
	 * Encrypt the contents of a file
	 * 
	 * @param path
	 *            String
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws Exception
	 * @return Hex String of the encrypted data
	 */
	public String encryptFile(String path) throws FileNotFoundException,
		IOException, Exception
	{
		FileInputStream fis = new FileInputStream(path);

		byte[] data = new byte[fis.available()];
		fis.read(data, 0, fis.available());
		fis.close();

		return encrypt(data);
	}// encryptFile()

	/**
	 * Encrypt the specified text
	 * 
	 * @param text
	 *            String Text to encrypt
	 * @return String Encrypted data
	 * @throws Exception
	 */
	public String encryptText(String text) throws Exception
	{
		return encrypt(text.getBytes());
	}// encryptText()

	/**
	 * Encrypt the specified text, using Unicode (UTF-16LE) encoding
	 * 
	 * @param text
	 *            String Text to encrypt
	 * @return String Encrypted data
	 * @throws Exception
	 */
	public String encryptTextU(String text) throws Exception
	{
		return encrypt(text.getBytes("UTF-16LE"));
	}// encryptTextU()

	private String byteArrayToHexString(byte b[])
	{
		String hex[] =
			{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c",
				"d", "e", "f" };

		StringBuffer buf = new StringBuffer(b.length * 2);
		for (int j = 0; j < b.length; j++)
		{
			byte hi = (byte) (b[j] & 0xf0);
			hi = (byte) (hi >>> 4);
			// The shift works on the sign-extended int, so this mask is needed. For 0xAB the steps
			// give -96, then -6, then 10 ('a').
			hi = (byte) (hi & 0x0f);
			buf.append(hex[hi]);
			byte low = (byte) (b[j] & 0x0f);
			buf.append(hex[low]);
		}

		return new String(buf);
	}

}// CryptoMD5 class
