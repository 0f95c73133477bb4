package com.EvvaLio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * <p>
 * Title: Base64 Encoder/Decoder
 * </p>
 * <p>
 * Description: This class can be used to encode and decode byte arrays to and
 * from Base64-encoded character streams
 * </p>
 */

public class CryptoBase64 {
	/** Result storage */
	private byte[] result = null;

	/**
	 * Get the result from the single encrypt() or decrypt() call
	 * 
	 * @return byte[] Result
	 */
	public byte[] getResult() {
		// Each encrypt() or decrypt() call replaces this array, so read it before the next call.
		// It is null until the first call.
		return result;
	}

	// This is a character map of the Base64 characters
	private static char[] map1 = new char[64];
	private static byte[] map2;
	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
			map1[i++] = c;
		for (char c = 'a'; c <= 'z'; c++)
			map1[i++] = c;
		for (char c = '0'; c <= '9'; c++)
			map1[i++] = c;
		map1[i++] = '+';
		map1[i++] = '/';
		// map2 is the reverse of map1 for 7-bit ASCII codes. -1 marks any character outside the
		// Base64 alphabet.
		map2 = new byte[128];
		for (i = 0; i < map2.length; i++)
			map2[i] = -1;
		for (i = 0; i < 64; i++)
			map2[map1[i]] = (byte) i;
	}

	/**
	 * Base64-ify the input phrase
	 * 
	 * @param in
	 *            byte[] The byte array to encode
	 * @return String A Base64-encoded string
	 * @throws Exception
	 */
	public String encrypt(byte[] in) throws Exception {
		// Check license
		if (!CryptoUtils.CheckLicense())
			throw new Exception("Licence has expired!");

		int iLen = in.length;
		// This is the number of significant characters, ceil(iLen * 4 / 3). For 5 input bytes it
		// is (20 + 2) / 3 = 7.
		int oLen = ((iLen * 4) + 2) / 3; // output length without padding
		// The output is rounded up to whole 4-character groups. For 5 bytes that is 8 characters,
		// and the one past oLen becomes '='.
		result = new byte[((iLen + 2) / 3) * 4];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++] & 0xff;
			// Bytes missing from the last group count as 0, so they add no bits. The characters
			// they would fill lie at or beyond oLen and are written as '='.
			int i1 = ip < iLen ? in[ip++] & 0xff : 0;
			int i2 = ip < iLen ? in[ip++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			result[op++] = (byte) map1[o0];
			result[op++] = (byte) map1[o1];
			// For a single input byte, oLen is 2, so positions 2 and 3 both become '=' and the
			// output is "XX==".
			result[op] = (byte) (op < oLen ? map1[o2] : '=');
			op++;
			result[op] = (byte) (op < oLen ? map1[o3] : '=');
			op++;
		}
		return new String(result);
	}

	/**
	 * Decode the Base64-encoded input string
	 * 
	 * @param s
	 *            Base64-encoded input String
	 * @throws Exception
	 */
	public void decrypt(String s) throws Exception {
		// Valid Base64 is plain ASCII, so the platform default charset of getBytes() gives the
		// same bytes here.
		decrypt(s.getBytes());
	}

	/**
	 * Decode the Base64-encoded input byte[]
	 * 
	 * @param in
	 *            Base64-encoded input byte[]
	 * @throws Exception
	 */
	public void decrypt(byte[] in) throws Exception {
		// Check license
		if (!CryptoUtils.CheckLicense())
			throw new Exception("Licence has expired!");

		int iLen = in.length;
		if (iLen % 4 != 0)
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		// Padding is stripped only after the length check, so the multiple-of-4 rule applies to
		// the padded form.
		while (iLen > 0 && in[iLen - 1] == '=')
			iLen--;
		// After padding is removed, "QQ==" has iLen 2 and gives 1 byte. "QUI=" has iLen 3 and
		// gives 2 bytes.
		int oLen = (iLen * 3) / 4;
		result = new byte[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++] & 0xff;
			// If the last group has only one character, this reads the '=' that followed it. map2
			// maps '=' to -1, so the input is rejected.
			int i1 = in[ip++] & 0xff;
			// A missing character is replaced by 'A', which maps to 0 and adds no bits. The extra
			// output bytes are dropped by the oLen checks below.
			int i2 = ip < iLen ? in[ip++] & 0xff : 'A';
			int i3 = ip < iLen ? in[ip++] & 0xff : 'A';
			// This check must come before the map2 lookups, since map2 has only 128 entries.
			if ((i0 > 127) || (i1 > 127) || (i2 > 127) || (i3 > 127))
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			int b0 = map2[i0];
			int b1 = map2[i1];
			int b2 = map2[i2];
			int b3 = map2[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			result[op++] = (byte) o0;
			// A padded final group yields only 1 or 2 of its 3 bytes.
			if (op < oLen)
				result[op++] = (byte) o1;
			if (op < oLen)
				result[op++] = (byte) o2;
		}
	}

	/**
	 * Encrypt the contents of the specified file
	 * 
	 * @param InputFilePath
	 *            Input file's pathname
	 * @param OutputFilePath
	 *            Output file's pathname
	 * @return String Encrypted data
	 * @throws Exception
	 *             General failure
	 */
	public String encryptFile(String InputFilePath, String OutputFilePath)
			throws Exception {
		try {
			FileInputStream fis = new FileInputStream(InputFilePath);

			byte[] data = new byte[fis.available()];
			fis.read(data, 0, fis.available());
			fis.close();

			String ret = encrypt(data);

			if ((OutputFilePath == null) || (OutputFilePath.length() == 0))
				return ret;

			FileOutputStream fos = new FileOutputStream(OutputFilePath);
			// encrypt() left result holding the ASCII bytes of ret, so the file receives the same
			// text that is returned.
			fos.write(result, 0, result.length);
			fos.close();

			return ret;
		} catch (Exception e) {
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
	 *             General failure
	 */
	public void decryptFile(String InputFilePath, String OutputFilePath)
			throws Exception {
		try {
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
		} catch (Exception ex) {
			throw ex;
		}
	}// decryptFile()

	/**
	 * Encrypt the specified text
	 * 
	 * @param text
	 *            String Text to encrypt
	 * @return String Encrypted data
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws Exception
	 */
	public String encryptText(String text) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException, Exception {
		return encrypt(text.getBytes());
	}// encryptText()

	/**
	 * Encrypt the specified text, using Unicode (UTF-16LE) encoding
	 * 
	 * @param text
	 *            String Text to encrypt
	 * @return String Encrypted data
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws Exception
	 */
	public String encryptTextU(String text) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException, Exception {
		return encrypt(text.getBytes("UTF-16LE"));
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
			BadPaddingException, IllegalBlockSizeException, Exception {
		decrypt(inputStr);
		return new String(result).trim();
	}// decryptText()

	/**
	 * Decrypt the specified String and return a text String
	 * 
	 * @param inputStr
	 *            String Data to decrypt
	 * @return String Decrypted data returned in String format
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws Exception
	 */
	public String decryptText(String inputStr) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException, Exception {
		decrypt(inputStr);
		return new String(result).trim();
	}// decryptText()

	/**
	 * Decrypt the specified byte[] array, as Unicode (UTF-16LE) text and return
	 * a text String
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
			BadPaddingException, IllegalBlockSizeException, Exception {
		decrypt(inputStr);
		return new String(result, "UTF-16LE").trim();
	}// decryptTextU()

	/**
	 * Decrypt the specified String, as Unicode (UTF-16LE) text, and return a
	 * text String
	 * 
	 * @param inputStr
	 *            String Data to decrypt
	 * @return String Decrypted data returned in String format
	 * @throws InvalidKeyException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws Exception
	 */
	public String decryptTextU(String inputStr) throws InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException, Exception {
		decrypt(inputStr);
		return new String(result, "UTF-16LE").trim();
	}// decryptTextU()
}// CryptoBase64 class
