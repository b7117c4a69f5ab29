/*
 * Converts bytes to and from standard Base64 text with '+', '/' and '=' padding, using two lookup
 * tables filled once in the static block. Encoding packs every 3 bytes into 4 six-bit indices into
 * encodeTable. Decoding strips whitespace, maps each character through decodeTable, reverses the
 * packing, and returns null for malformed input.
 */
package app.crypto.legacy;

import com.ixsalia.util.LogUtil;

/** Utility class for Base64 - encoding and decoding. */
public final class Base64Codec {
	/**
	 * Indexed by a character code below 128; -1 marks a character that is not a Base64 digit.
	 */
	private static final byte[] decodeTable = new byte[128];
	private static final char[] encodeTable = new char[64];
	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static byte[] decode(String s) {
		if (s == null)
			return null;

		char[] c = s.toCharArray();
		int len = stripWhitespace(c);

		// The length after whitespace is stripped must be a multiple of 4, so "TWF" returns null.
		if ((len % 4) != 0) {
			return null;
		}

		int pos = 0;
		int d = 0;
		int i = 0;
		int chars = len / 4;

		if (chars == 0)
			return new byte[0];

		// Sized for full groups; when the last group is padded, the result is copied into a
		// shorter array.
		byte[] b4 = new byte[chars * 3];

		// No group before the last holds padding, so each gives 3 bytes; for "TWFu" the digits 19,
		// 22, 5, 46 give the bytes 77, 97, 110.
		for (; i < chars - 1; i++) {
			char b[] = new char[4];
			if (!isValidChar(b[0] = c[pos++]) //
					|| !isValidChar(b[1] = c[pos++]) //
					|| !isValidChar(b[2] = c[pos++]) //
					|| !isValidChar(b[3] = c[pos++]))
				return null;

			byte b0 = decodeTable[b[0]];
			b0 <<= 2;

			byte b1 = decodeTable[b[1]];
			b0 |= b1 >> 4;
			b1 &= 0xF;
			b1 <<= 4;

			b4[d++] = b0;
			byte b2 = decodeTable[b[2]];
			b1 |= (b2 >> 2) & 0xF;
			b2 &= 0x3;
			b2 <<= 6;

			b4[d++] = b1;
			byte b3 = decodeTable[b[3]];
			b2 |= b3;

			b4[d++] = b2;
		}

		char b[] = new char[4];

		if (!isValidChar(b[0] = c[pos++]) || !isValidChar(b[1] = c[pos++])) {
			return null;
		}

		byte b0 = 0, b1 = 0;
		b0 = decodeTable[b[0]];
		b0 <<= 2;
		b1 = decodeTable[b[1]];

		b4[d] = (byte) (b0 | (b1 >> 4));

		byte[] b4n = null;
		b[2] = c[pos++];
		b[3] = c[pos++];
		// Two real digits here mean no padding, so all 3 bytes are kept.
		if (isValidChar(b[2]) && isValidChar(b[3])) {
			byte b2 = 0;
			b2 = decodeTable[b[2]];
			byte b3 = decodeTable[b[3]];

			b1 &= 0xF;
			b1 <<= 4;
			byte b03 = (byte) (b1 | ((b2 >> 2) & 0xF));

			b4[d + 1] = b03;
			byte b23 = (byte) (b2 << 6);
			b4[d + 2] = (byte) (b3 | b23);
			LogUtil.v(b4);
			return b4;
		}

		// Returns null for anything other than "==" or a non-padding third character followed by
		// "=".
		if ((!isPadding(b[2]) || !isPadding(b[3])) //
				&& (isPadding(b[2]) || !isPadding(b[3])))
			return b4n;

		if (isPadding(b[2])) {
			// With "==" only 8 bits are used, so the low 4 bits of the second digit must be zero:
			// "QQ==" decodes to 65, and "QR==" returns null.
			if ((b1 & 0xF) != 0) {
				return b4n;
			}

			b4n = new byte[3 * i + 1];
			System.arraycopy(b4, 0, b4n, 0, 3 * i);
			b4n[d] = (byte) (b0 | (b1 >> 4));
		} else {
			byte b2 = decodeTable[b[2]];
			// With a single '=' only 16 bits are used, so the low 2 bits of the third digit must
			// be zero.
			if ((b2 & 3) != 0) {
				return b4n;
			}

			b4n = new byte[3 * i + 2];
			System.arraycopy(b4, 0, b4n, 0, 3 * i);
			b4n[d] = (byte) (b0 | (b1 >> 4));
			b1 &= 0xf;
			b1 <<= 4;
			byte b03 = (byte) (b1 | ((b2 >> 2) & 0xf));
			b4n[d + 1] = b03;
		}

		return b4n;
	}

	public static String encode(byte[] b) {
		if (b == null)
			return null;

		int bits = b.length * 8;
		if (bits == 0)
			return "";

		// The output holds 4 characters for every 3 input bytes, rounded up: 4 bytes (32 bits)
		// give 8 characters.
		char[] c = new char[bits % 24 != 0 ? 4 * (bits / 24 + 1) : 4 * (bits / 24)];

		int d = 0;
		int pos = 0;

		for (int i = 0; i < bits / 24; i++) {
			byte b0 = b[pos++];
			byte b1 = b[pos++];
			byte b1f = (byte) (b1 & 0xf);
			byte b2 = b[pos++];

			byte b0t = (byte) (b0 & 3);
			// For a negative byte, >> copies the sign bit into the high bits and the XOR clears
			// them: 0xFF gives 63, which encodes as '/'.
			byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ (byte) 0xc0);
			byte b01 = (byte) ((b1 & (byte) 0x80) == 0 ? b1 >> 4 : (b1 >> 4) ^ (byte) 0xf0);
			byte b02 = (byte) ((b2 & (byte) 0x80) == 0 ? b2 >> 6 : (b2 >> 6) ^ (byte) 0xfc);

			c[d++] = encodeTable[b00];
			c[d++] = encodeTable[b01 | (b0t << 4)];
			c[d++] = encodeTable[(b1f << 2) | b02];
			c[d++] = encodeTable[b2 & 0x3f];
		}

		// A single leftover byte yields two digits, the second from its low 2 bits shifted left by
		// 4, followed by "==".
		if (bits % 24 == 8) {
			byte b0 = b[pos];
			byte b0t = (byte) (b0 & 3);
			byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ (byte) 0xc0);
			c[d++] = encodeTable[b00];
			c[d++] = encodeTable[b0t << 4];
			c[d++] = '=';
			c[d++] = '=';

		} else if (bits % 24 == 16) {
			byte b0 = b[pos++];
			byte b1 = b[pos];
			byte b1f = (byte) (b1 & 0xf);
			byte b0t = (byte) (b0 & 3);
			byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2 : (b0 >> 2) ^ (byte) 0xc0);
			byte b01 = (byte) ((b1 & (byte) 0x80) == 0 ? b1 >> 4 : (b1 >> 4) ^ (byte) 0xf0);
			c[d++] = encodeTable[b00];
			c[d++] = encodeTable[b01 | (b0t << 4)];
			c[d++] = encodeTable[b1f << 2];
			c[d++] = '=';
		}

		return new String(c);
	}

	private static boolean isValidChar(char c) {
		return (c >= 128) ? false : (decodeTable[c] != -1);
	}

	/**
	 * Moves the non-whitespace characters to the front of the array and returns how many there
	 * are; characters past that count are left as they were.
	 */
	private static int stripWhitespace(char[] data) {
		if (data == null)
			return 0;
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	private static boolean isPadding(char c) {
		return c == '=';
	}
}
