/*
 * Encrypts and decrypts strings with triple DES (DESede) in ECB mode, giving lowercase hex
 * ciphertext, in the same way as MyDES: encode runs encrypt then bytetohex, and decode runs
 * hextobyte then decrypt. The default transformation uses PKCS5 padding, so inputs of any length
 * are accepted. The key is fitted to 24 bytes before use. The zero-padding mode borrows
 * MyDES.padWithZeros and MyDES.stripZeros, which fit because DESede also works on 8-byte blocks.
 */
package com.renvaren.base.utils.encryption;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class MyDES3 {

	public final String CIPHER_NoPadding = "DESede/ECB/NoPadding";

	public final String CIPHER_ZerosPaddingg = "DESede/ECB/ZerosPaddingg";

	public final String CIPHER_PKCS5Padding = "DESede/ECB/PKCS5Padding";

	private final String KEY_ALGORITHM = "DESede";

	/**
	 * Read on every call, so changing it between encode and decode of one value makes decryption
	 * fail or return different text.
	 */
	private String CIPHER_ALGORITHM = CIPHER_PKCS5Padding;

	private boolean KeyTohex = true;

	public String getCIPHER_ALGORITHM() {
		return CIPHER_ALGORITHM;
	}

	public void setCIPHER_ALGORITHM(String CIPHER_ALGORITHM) {
		this.CIPHER_ALGORITHM = CIPHER_ALGORITHM;
	}

	public boolean isKeyTohex() {
		return KeyTohex;
	}

	public void setKeyTohex(boolean keyTohex) {
		KeyTohex = keyTohex;
	}

	/**
	 * 功能：加密
	 * 
	 * @param enstr
	 * @param key
	 * @return
	 */
	public String encode(String enstr, String key) {
		try {
			return bytetohex(encrypt(enstr, key));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Failures print the stack trace and return null rather than throwing.
		return null;
	}

	/**
	 * 功能：解密
	 * 
	 * @param destr
	 * @param key
	 * @return
	 */
	public String decode(String destr, String key) {
		try {
			return decrypt(hextobyte(destr), key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成密钥
	 * 
	 * @param keyString
	 * @return
	 * @throws Exception
	 */
	private SecretKey keyGenerator(String keyString) throws Exception {
		byte input[] = KeyTohex ? HexString2Bytes(keyString) : keyString
				.getBytes();
		// 密钥固定为24字节，不足补0，超出截断
		byte keyByte[] = new byte[24];
		// Example: a 32-digit hex key gives 16 bytes, which fill slots 0 to 15 while slots 16 to
		// 23 stay zero; any bytes past 24 are ignored.
		for (int i = 0; i < input.length && i < keyByte.length; i++) {
			keyByte[i] = input[i];
		}

		// DESedeKeySpec reads the first 24 bytes, and the fixed array always supplies exactly that
		// many.
		DESedeKeySpec des3KEY = new DESedeKeySpec(keyByte);
		// 创建一个密匙工厂，然后用它把DESedeKeySpec转换成SecretKey
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance(KEY_ALGORITHM);
		return keyFactory.generateSecret(des3KEY);
	}

	private byte[] HexString2Bytes(String src) {
		byte[] ret = new byte[src.length() / 2];

		for (int i = 0, k = 0; i < ret.length; i++) {
			char hi = src.charAt(k++);
			char lo = src.charAt(k++);

			// Each pair of characters becomes one byte with the first character as the high
			// nibble: "a0" gives 0xa0.
			ret[i] = (byte) (parse(hi) << 4 | parse(lo));
		}
		return ret;
	}

	/**
	 * DESede算法加密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws Exception
	 */
	private byte[] encrypt(String data, String key) throws Exception {
		SecretKey desKey = keyGenerator(key);
		SecureRandom random = new SecureRandom();
		// 创建一个Cipher类，初始化
		boolean zeros = CIPHER_ZerosPaddingg.equals(CIPHER_ALGORITHM);
		Cipher cipher = Cipher.getInstance(zeros ? CIPHER_NoPadding : CIPHER_ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, desKey, random);
		byte[] input = data.getBytes();
		// In zero mode the padded length is a multiple of 8, which the no-padding cipher requires.
		return cipher.doFinal(zeros ? MyDES.padWithZeros(input) : input);
	}

	/**
	 * DESede算法解密
	 * 
	 * @param cryptData
	 * @param key
	 * @return
	 * @throws Exception
	 */
	private String decrypt(byte[] cryptData, String key) throws Exception {
		SecretKey desKey = keyGenerator(key);
		SecureRandom random = new SecureRandom();
		// 创建一个Cipher类，初始化
		boolean zeros = CIPHER_ZerosPaddingg.equals(CIPHER_ALGORITHM);
		Cipher cipher = Cipher.getInstance(zeros ? CIPHER_NoPadding : CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, desKey, random);
		byte[] out = cipher.doFinal(cryptData);
		// The bytes are decoded with the platform default charset, the same one getBytes used in
		// encrypt.
		return new String(zeros ? MyDES.stripZeros(out) : out);
	}

	/**
	 * byte[]转String
	 * 
	 * @param b
	 * @return
	 */
	private String bytetohex(byte[] b) {
		StringBuffer result = new StringBuffer();
		for (byte t : b) {
			// %02x prints each byte unsigned as two lowercase digits, so 10 becomes "0a" and -1
			// becomes "ff".
			result.append(String.format("%02x", t));
		}
		return result.toString();
	}

	/**
	 * 十六进制的字符串表示转换成字节数组
	 * 
	 * @param hexString
	 *            十六进制
	 * @return byte[]
	 */
	private byte[] hextobyte(String hexString) {
		byte[] bytes = new byte[hexString.length() / 2];
		char[] cs = hexString.toCharArray();

		for (int i = 0; i < bytes.length; i++) {
			// Non-hex pairs throw NumberFormatException, which decode catches before returning
			// null.
			bytes[i] = (byte) (Integer.parseInt("" + cs[i * 2] + cs[i * 2 + 1],
					16) & 0xFF);
		}

		return bytes;
	}

	private int parse(char c) {
		// Letters map to 10 to 15; masking with 0x0f keeps every result in 0 to 15.
		if (c >= 'a')
			return (c - 'a' + 10) & 0x0f;
		if (c >= 'A')
			return (c - 'A' + 10) & 0x0f;
		return (c - '0') & 0x0f;
	}
}
