package com.utils.string;

import java.io.ByteArrayOutputStream;

/**
 * 标准 Base64（RFC 4648，带 = 补位，不换行）编解码
 */
public class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();
	private static final int[] DECODE = new int[128];

	static {
		for (int i = 0; i < DECODE.length; i++) {
			DECODE[i] = -1;
		}
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODE[ALPHABET[i]] = i;
		}
		DECODE['-'] = 62;
		DECODE['_'] = 63;
	}

	public static byte[] encode(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		int len = data.length;
		byte[] out = new byte[((len + 2) / 3) * 4];
		int o = 0;
		for (int i = 0; i < len; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < len ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < len ? data[i + 2] & 0xff : 0;
			out[o++] = (byte) ALPHABET[b0 >> 2];
			out[o++] = (byte) ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)];
			out[o++] = (byte) (i + 1 < len ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			out[o++] = (byte) (i + 2 < len ? ALPHABET[b2 & 0x3f] : '=');
		}
		return out;
	}

	/** 解码，跳过空白；遇到不合法字符时抛出 IllegalArgumentException */
	public static byte[] decode(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			int c = b & 0xff;
			if (c == '=') {
				break;
			}
			if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
				continue;
			}
			int v = c < 128 ? DECODE[c] : -1;
			if (v < 0) {
				throw new IllegalArgumentException("Illegal base64 character: " + (char) c);
			}
			buffer = (buffer << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
