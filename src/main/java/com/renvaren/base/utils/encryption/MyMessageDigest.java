/*
 * Computes message digests such as MD5 and SHA-1 and returns them as lowercase hex, two digits per
 * byte. Encode takes raw bytes or a String turned into bytes with the platform default charset.
 * Encode2 first encodes the text as UTF-8, and Encode3 as two big-endian bytes per char. Every
 * digest method catches its own exceptions and returns an empty string on failure, such as an
 * unknown algorithm name. getMessageDigestSupport lists the digest entries registered by the
 * installed security providers.
 */
package com.renvaren.base.utils.encryption;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Set;

public class MyMessageDigest {

	public static final String md5 = "MD5";

	public static final String sha_1 = "SHA-1";

	/**
	 * 列出所有Provider支持的MessageDigest算法
	 * 
	 * @return
	 */
	public static String[] getMessageDigestSupport() {
		Set<String> set = new HashSet<String>();
		for (Provider provider : Security.getProviders()) {
			for (Object key : provider.keySet()) {
				String value = key.toString();
				if (value.indexOf("MessageDigest") != -1) {
					// Each entry is the provider name, a space and the key; the HashSet drops
					// duplicates and keeps no order.
					set.add(provider.getName() + " " + value);
				}
			}
		}
		return set.toArray(new String[0]);
	}

	public static String Encode(String enstr, String encrypt) {
		try {
			return Encode(enstr.getBytes(), encrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String Encode(byte[] enstr, String encrypt) {
		try {
			// 生成一个指定算法的摘要对象
			MessageDigest md = MessageDigest.getInstance(encrypt);
			// 计算摘要
			md.update(enstr);
			// digest()最后确定返回摘要
			byte[] md5 = md.digest();
			StringBuffer hexValue = new StringBuffer();
			for (int i = 0; i < md5.length; i++) {
				// Masking with 0xff maps a negative byte into 0 to 255, and the zero added below
				// keeps two digits: 5 becomes "05".
				int val = ((int) md5[i]) & 0xff;
				if (val < 16) {
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			return hexValue.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String EncodeMD5(String passWord) {
		return Encode(passWord, md5);
	}

	public static String EncodeMD5(byte[] passWord) {
		return Encode(passWord, md5);
	}

	public static String EncodeSHA1(String passWord) {
		return Encode(passWord, sha_1);
	}

	public static String EncodeSHA1(byte[] passWord) {
		return Encode(passWord, sha_1);
	}

	public static String Encode2(String enstring, String encrypt) {
		try {
			MessageDigest md = MessageDigest.getInstance(encrypt);
			// This always hashes UTF-8 bytes, so for non-ASCII text its result may differ from
			// Encode(String) when the default charset is not UTF-8.
			md.update(getBytes(enstring.toCharArray()));
			// digest()最后确定返回摘要
			byte[] md5 = md.digest();
			return byte2hex3(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String Encode3(String enstring, String encrypt) {
		try {
			MessageDigest md = MessageDigest.getInstance(encrypt);
			char[] chars = enstring.toCharArray();

			// 每个字符按高字节在前拆成两个字节
			byte[] enbytes = new byte[chars.length * 2];
			// The bytes match UTF-16 big-endian code units: 'A' (0x0041) gives 0x00 then 0x41.
			for (int i = 0; i < chars.length; i++) {
				byte[] bytes = charToBytes(chars[i]);
				enbytes[i * 2] = bytes[0];
				enbytes[i * 2 + 1] = bytes[1];
			}
			// digest()最后确定返回摘要
			byte[] md5 = md.digest(enbytes);
			return byte2hex4(md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private static byte[] getBytes(char[] chars) {
		Charset cs = Charset.forName("UTF-8");
		CharBuffer cb = CharBuffer.allocate(chars.length);
		cb.put(chars);
		// flip sets the limit to the chars just written and the position back to 0, so encode
		// reads exactly those chars.
		cb.flip();
		ByteBuffer bb = cs.encode(cb);
		byte[] bytes = new byte[bb.remaining()];
		bb.get(bytes);
		return bytes;
	}

	private static char[] getChars(byte[] bytes) {
		Charset cs = Charset.forName("UTF-8");
		ByteBuffer bb = ByteBuffer.allocate(bytes.length);
		bb.put(bytes);
		bb.flip();
		CharBuffer cb = cs.decode(bb);
		return cb.array();
	}

	private static byte[] charToBytes(char hanZi) {
		byte[] hanZiBytes = new byte[2];
		// 取高8位
		hanZiBytes[0] = (byte) ((hanZi & 0xff00) >> 8);
		// 取低8位
		hanZiBytes[1] = (byte) (hanZi & 0x00ff);
		return hanZiBytes;
	}

	public static String byte2hex3(byte[] buffer) {
		String tmp = null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buffer.length; i++) {
			// 将每一个十进制字节转换成十六进制字符
			tmp = Integer.toHexString(buffer[i] & 0xFF);
			// toHexString drops leading zeros, so a byte below 16 gets a "0" in front: 10 gives
			// "a", which becomes "0a".
			if (tmp.length() == 1) {
				sb.append("0");
			}
			sb.append(tmp);
		}
		return sb.toString();
	}

	public static String byte2hex4(byte[] b) {
		StringBuffer result = new StringBuffer();
		for (byte t : b) {
			// Gives the same two-digit lowercase output as byte2hex3, using %02x on each byte.
			result.append(String.format("%02x", t));
		}
		return result.toString();
	}

}
