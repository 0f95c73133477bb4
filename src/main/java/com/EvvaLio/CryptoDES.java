package com.EvvaLio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * <p>
 * Title: DES Encoder/Decoder
 * </p>
 * <p>
 * Description: This class can be used to encode and decode byte arrays
 * using the DES algorithm
 * </p>
 */

public class CryptoDES
{
/** IV storage */
private byte[]			m_IV				= null;
/**
 * Each encrypt() or decrypt() call overwrites this.
 */
private byte[]			result				= null;
private Cipher			desCipher			= null;
private SecretKey		desKey				= null;
/**
 * This is static, so the first constructor creates it and all instances share it.
 */
private static SecretKeyFactory secretKeyFactory = null;

/**
 * Create a CryptoDES object for use with Electronic Code Book
 * @throws NoSuchAlgorithmException, NoSuchPaddingException
 */
public CryptoDES() throws NoSuchAlgorithmException, NoSuchPaddingException
{
	try
	{
		if (secretKeyFactory == null)
			secretKeyFactory = SecretKeyFactory.getInstance("DES");

		if (desCipher == null)
			desCipher = Cipher.getInstance("DES/ECB/NoPadding");
	}
	catch (NoSuchAlgorithmException ex)
	{
		System.out.println("ERROR: SecretKeyFactory.getInstance(\"DES\") failed");
		throw ex;
	}
	catch (NoSuchPaddingException ex)
	{
		System.out.println("ERROR: Cipher.getInstance(\"DES/ECB/NoPadding\") failed");
		throw ex;
	}
}// Constructor

/**
 * Create a CryptoDES object for use with Cipher Block Chaining
 * @throws NoSuchAlgorithmException, NoSuchPaddingException
 */
public CryptoDES(byte[] IV) throws NoSuchAlgorithmException,
	NoSuchPaddingException
{
	try
	{
		if (secretKeyFactory == null)
			secretKeyFactory = SecretKeyFactory.getInstance("DES");

		if (desCipher == null)
			desCipher = Cipher.getInstance("DES/CBC/NoPadding");

		// A non-null IV makes encrypt() and decrypt() pass it to the cipher. The length is not
		// checked here, unlike in setIV().
		this.m_IV = IV;
	}
	catch (NoSuchAlgorithmException ex)
	{
		System.out.println("ERROR: SecretKeyFactory.getInstance(\"DES\") failed");
		throw ex;
	}
	catch (NoSuchPaddingException ex)
	{
		System.out.println("ERROR: Cipher.getInstance(\"DES/CBC/NoPadding\") failed");
		throw ex;
	}
}// Constructor()

/**
 * Set the specified byte array to use as the key for encryption
 * @param key byte[]
 * @throws InvalidKeyException, InvalidKeySpecException
 */
public void setKey(byte[] key) throws InvalidKeyException,
	InvalidKeySpecException
{
	// Keys shorter than 8 bytes are zero-filled on the right, so "ab" and "ab\0" give the same DES
	// key.
	if ((key.length == 0) || (key.length > 8))
	{
		System.out.println("ERROR: Key must be 1 to 8 bytes long");
		throw new InvalidKeyException();
	}

	// Fill the key out with zeros to 8 bytes
	byte[] key8 = new byte[8];
	System.arraycopy(key, 0, key8, 0, key.length);

	DESKeySpec desKeySpec = new DESKeySpec(key8, 0);
	desKey = secretKeyFactory.generateSecret(desKeySpec);
}// setKey()

/**
 * Set the specified byte array to use as the IV for encryption (CBC only)
 * @param IV byte[]
 * @throws InvalidKeyException, InvalidKeySpecException
 */
public void setIV(byte[] IV) throws InvalidKeyException,
	InvalidKeySpecException
{
	// null is accepted. Later encrypt()/decrypt() calls then init the cipher without an IV,
	// whichever mode the constructor chose.
	if ((IV != null) && (IV.length != 8))
	{
		System.out.println("ERROR: IV must be 8 bytes long");
		throw new InvalidKeyException();
	}

	m_IV = IV;
}// setIV()

/**
 * Perform DES encryption
 * @param input byte[] data to encrypt
 * @throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
 *   InvalidAlgorithmParameterException, Exception
 */
public void encrypt(byte[] input) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	// Check license
	if (!CryptoUtils.CheckLicense())
		throw new Exception("Licence has expired!");
	if (desKey == null)
	{
		System.out.println("ERROR: You must set a key before calling encrypt()");
		throw new InvalidKeyException();
	}

	// The branch follows m_IV, but the constructor fixed the cipher mode, so the two have to
	// agree.
	if (m_IV != null)	// CBC mode
	{
		IvParameterSpec IVspec = new IvParameterSpec(m_IV);
		desCipher.init(Cipher.ENCRYPT_MODE, desKey, IVspec);
	}
	else
		desCipher.init(Cipher.ENCRYPT_MODE, desKey);

	// Make buffer a multiple of 8
	byte[] buffer = new byte[(0 < input.length % 8) ? input.length + (8 -
		input.length % 8) : input.length];
	// NoPadding needs a multiple of 8 bytes, so the tail is filled with zero bytes. For example,
	// 13 bytes become 16 with 3 zeros, and decrypt() returns those zeros.
	System.arraycopy(input, 0, buffer, 0, input.length);

	// init runs on every call, so each call starts again from the same key and m_IV.
	result = desCipher.doFinal(buffer);
}// encrypt()

/**
 * Perform DES decryption
 * @param input byte[] data to decrypt
 * @throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
 *   InvalidAlgorithmParameterException, Exception
 */
public void decrypt(byte[] input) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	// Check license
	if (!CryptoUtils.CheckLicense())
		throw new Exception("Licence has expired!");
	if (desKey == null)
	{
		System.out.println("ERROR: You must set a key before calling decrypt()");
		throw new InvalidKeyException();
	}

	if (m_IV != null)	// CBC mode
	{
		IvParameterSpec IVspec = new IvParameterSpec(m_IV);
		desCipher.init(Cipher.DECRYPT_MODE, desKey, IVspec);
	}
	else
		desCipher.init(Cipher.DECRYPT_MODE, desKey);

	// Under NoPadding, input that is not a multiple of 8 bytes raises IllegalBlockSizeException.
	// The zero fill from encrypt() stays in result.
	result = desCipher.doFinal(input);
}// decrypt()

/**
 * Get the result from the single encrypt() or decrypt() call
 * @return byte[] Result
 */
public byte[] getResult()
{
	return result;
}// getResult()

/**
 * Encrypt the contents of the specified file
 * 
 * @param InputFilePath
 *            Input file's pathname
 * @param OutputFilePath
 *            Output file's pathname
 * @throws Exception 
 */
public void encryptFile(String InputFilePath, String OutputFilePath) throws Exception
{
	try
	{
		FileInputStream fis = new FileInputStream(InputFilePath);

		byte[] data = new byte[fis.available()];
		fis.read(data, 0, fis.available());
		fis.close();

		encrypt(data);

		if ((OutputFilePath == null) || (OutputFilePath.length() == 0))
			return;

		FileOutputStream fos = new FileOutputStream(OutputFilePath);
		fos.write(result, 0, result.length);
		fos.close();
	}
	catch (Exception e)
	{
		throw e;
	}
}// encryptFile()

/**
 * Decrypt the contents of the specified file
 * 
 * @param InputFilePath
 *            Input file's pathname
 * @param OutputFilePath
 *            Output file's pathname
 * @throws Exception 
 */
public void decryptFile(String InputFilePath, String OutputFilePath) throws Exception
{
	try
	{
		FileInputStream fis = new FileInputStream(InputFilePath);

		byte[] data = new byte[fis.available()];
		fis.read(data, 0, fis.available());
		fis.close();

		decrypt(data);

		if ((OutputFilePath == null) || (OutputFilePath.length() == 0))
			return;

		FileOutputStream fos = new FileOutputStream(OutputFilePath);
		fos.write(result, 0, result.length);
		fos.close();
	}
	catch (Exception e)
	{
		throw e;
	}
}// decryptFile()

/**
 * Encrypt the specified text
 * 
 * @param text
 *            String Text to encrypt
 * @throws InvalidKeyException
 * @throws BadPaddingException
 * @throws IllegalBlockSizeException
 * @throws Exception
 */
public void encryptText(String text) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	encrypt(text.getBytes());
}// encryptText()

/**
 * Encrypt the specified text, using Unicode (UTF-16LE) encoding
 * 
 * @param text
 *            String Text to encrypt
 * @throws InvalidKeyException
 * @throws BadPaddingException
 * @throws IllegalBlockSizeException
 * @throws Exception
 */
public void encryptTextU(String text) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	encrypt(text.getBytes("UTF-16LE"));
}// encryptTextU()

/**
 * Decrypt the specified byte[] array and return a text String
 * 
 * @param inputStr
 *            byte[] Data to decrypt
 * @return String Decrypted data returned in String format
 * @throws InvalidKeyException
 * @throws BadPaddingException
 * @throws IllegalBlockSizeException
 * @throws Exception
 */
public String decryptText(byte[] inputStr) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	decrypt(inputStr);
	// The zero fill decodes to U+0000 characters, which trim() drops together with any leading or
	// trailing whitespace of the text.
	return new String(result).trim();
}// decryptText()

/**
 * Decrypt the specified byte[] array, as Unicode (UTF-16LE) text and return a
 * text String
 * 
 * @param inputStr
 *            byte[] Data to decrypt
 * @return String Decrypted data returned in String format
 * @throws InvalidKeyException
 * @throws BadPaddingException
 * @throws IllegalBlockSizeException
 * @throws Exception
 */
public String decryptTextU(byte[] inputStr) throws InvalidKeyException,
	BadPaddingException, IllegalBlockSizeException,
	InvalidAlgorithmParameterException, Exception
{
	decrypt(inputStr);
	// UTF-16LE text has an even byte length, so the zero fill forms whole U+0000 characters that
	// trim() can drop.
	return new String(result, "UTF-16LE").trim();
}// decryptTextU()

/**
 * Derive an encryption key from the specified String by repeated MD5
 * hashing and set it as the DES key.
 * 
 * @param phrase
 *            String
 * @param salt
 *            byte[] 
 * @param iterations
 *            number of times to hash the result
 * @throws Exception
 */
public void DeriveKeyFromPassword(String phrase, byte[] salt, int iterations) throws Exception
{
	// The hash input is the phrase bytes in the platform default charset, followed by the salt. A
	// null salt hashes the phrase alone.
	byte[] phraseBytes = phrase.getBytes();
	int len = phraseBytes.length;
	if (salt != null)
		len += salt.length;
	byte[] mdIn = new byte[len];

	int ixIn = 0;
	for (; ixIn < phraseBytes.length; ixIn++)
		mdIn[ixIn] = phraseBytes[ixIn];
	if (salt != null)
	{
		for (int ixSalt = 0; ixSalt < salt.length; ixSalt++)
			mdIn[ixIn + ixSalt] = salt[ixSalt];
	}

	CryptoUtils.DisableLicensing();
	CryptoMD5 md5 = new CryptoMD5();
	md5.encrypt(mdIn); // 1st round

	// iterations counts all rounds, including the first one. 1000 means 1 + 999 rounds, and any
	// value of 1 or less gives a single round.
	for(int ix = 0; ix < (iterations - 1); ix++)
		md5.encrypt(md5.getResult()); // n rounds

	byte[] DerivedKey = new byte[8];
	byte[] digest = md5.getResult();
	// The MD5 digest is 16 bytes, and only its first 8 become the key.
	for (int ix = 0; ix < 8; ix++) // use 1st 8 bytes for DES key
		DerivedKey[ix] = digest[ix];

	CryptoUtils.EnableLicensing();
	setKey(DerivedKey);
}// DeriveKeyFromPassword()
}// CryptoDES class
