/*
 * Encodes bytes as standard Base64 on one line, returning an empty array for null.
 */
package com.utils.string;

/**
 * 标准 Base64（RFC 4648，带 = 补位，不换行）编码
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}
}
