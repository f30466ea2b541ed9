/*
 * Computes the MD5 digest of a string and renders its 16 bytes as 32 lowercase hex characters.
 */
package com.veldetro.project.gxapp.model.utils;

import java.security.MessageDigest;

public class MD5Util {

	//用来将字节转换成 16 进制表示的字符
	private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	/**
	 * 计算字符串的 MD5 摘要，返回十六进制字符串
	 * @param origin		要计算摘要的字符串
	 * @param charsetname
	 * @return
	 */
	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset name uses the platform default encoding.
			if (charsetname == null || "".equals(charsetname)) {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			} else {
				resultString = byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
			}
		} catch (Exception e) {
		}
		// Null when anything failed, such as an unknown charset name or a null origin.
		return resultString;
	}

	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			resultSb.append(byteToHexString(b[i]));
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		int n = b;
		if (n < 0) {
			// Shifts a signed byte into 0..255. -1 becomes 255, giving d1 15 and d2 15, so "ff";
			// 10 gives "0a".
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}


}
