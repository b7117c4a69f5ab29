package app.crypto;

import com.ixsalia.util.LogUtil;

/** Utility class for Base64 - encoding and decoding. */
public final class Base64Codec {
	private static final byte[] decodeTable = new byte[128];
	private static final char[] encodeTable = new char[64];
	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}

		// Generate the decoding mapping.
		// 'Z' = 90, 'A' = 65, 'z' = 122, 'a' = 97, '9' = 57, '0' = 48,
		//'0'-'9','A'-'Z','a'-'z', '+'= 43, '/'= 47
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}               //Z-A, 0~25
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		} //z-a, 26~51
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}  //9-0, 52~61
		decodeTable['+'] = 62;    // + -> 62
		decodeTable['/'] = 63;    // / -> 63

		// Generate the encode mapping.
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

	/**
	 * Decodes a byte array from Base64 format.
	 *
	 * @param s A Base64 String to be decoded.
	 * @return An array containing the decoded data bytes, or null if the
	 *         argument is not valid Base64.
	 */
	public static byte[] decode(final String s) {
		if (s == null) {
			return null;
		}
		char[] c = s.toCharArray();
		int l = Base64Codec.stripWhitespace(c);

		if ((l % 4) != 0) {  //因解码时是4个字符为一组，所以当字符串长度除以4的余数不为0时，则字符串有问题
			return null;
		}
		int i = 0, j = 0, prrr = 0;
		final int charsLeft = l / 4;    //字符串长度除以4得到字符串有多少组。
		if (charsLeft == 0) {
			return new byte[0];
		}
		final byte[] bytes = new byte[charsLeft * 3];
		while (i < charsLeft - 1) {    //charsLeft - 1主要是获取占完整组的数子
			final char[] values = new char[4];
			if (!(Base64Codec.isValidChar(values[0] = c[prrr++]))
					|| !(Base64Codec.isValidChar(values[1] = c[prrr++]))
					|| !(Base64Codec.isValidChar(values[2] = c[prrr++]))
					|| !(Base64Codec.isValidChar(values[3] = c[prrr++]))) {
				return null;
			}

			byte b0 = Base64Codec.decodeTable[values[0]];
			byte b1 = Base64Codec.decodeTable[values[1]];
			byte b2 = Base64Codec.decodeTable[values[2]];
			byte b3 = Base64Codec.decodeTable[values[3]];
			bytes[j++] = (byte) ((b0 << 2) | (b1 >> 4));
			bytes[j++] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
			bytes[j++] = (byte) ((b2 << 6) | b3);
			i++;
		}

		// Do the last group, which may hold padding.
		final char[] values = new char[4];
		if (!(Base64Codec.isValidChar(values[0] = c[prrr++]))
				|| !(Base64Codec.isValidChar(values[1] = c[prrr++]))) {
			return null;
		}
		byte b0 = Base64Codec.decodeTable[values[0]];
		byte b1 = Base64Codec.decodeTable[values[1]];
		bytes[j] = (byte) ((b0 << 2) | (b1 >> 4));
		values[2] = c[prrr++];
		values[3] = c[prrr++];
		if (!(Base64Codec.isValidChar(values[2]))
				|| !(Base64Codec.isValidChar(values[3]))) {

			if ((!Base64Codec.isPadding(values[2])
					|| !Base64Codec.isPadding(values[3]))
					&& (Base64Codec.isPadding(values[2])
					|| !Base64Codec.isPadding(values[3]))) {
				return null;
			} else {

				// Two cases:
				if (Base64Codec.isPadding(values[2])) {
					if ((b1 & 0xf) != 0) {
						return null; // Excess bits
					}
					final byte[] tmp = new byte[i * 3 + 1];
					System.arraycopy(bytes, 0, tmp, 0, i * 3);
					tmp[j] = (byte) ((b0 << 2) | (b1 >> 4));
					return tmp;
				} else {
					final byte b2 = Base64Codec.decodeTable[values[2]];
					if ((b2 & 0x3) != 0) {
						return null; // Excess bits
					}
					final byte[] tmp = new byte[i * 3 + 2];
					System.arraycopy(bytes, 0, tmp, 0, i * 3);
					tmp[j] = (byte) ((b0 << 2) | (b1 >> 4));
					tmp[j + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
					return tmp;
				}
			}
		}

		final byte b2 = Base64Codec.decodeTable[values[2]];
		final byte b3 = Base64Codec.decodeTable[values[3]];
		bytes[j + 1] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
		bytes[j + 2] = (byte) ((b2 << 6) | b3);
		LogUtil.v(bytes);
		return bytes;
	}

	/**
	 * Encodes a byte array into Base64 format.
	 *
	 * @param b An array containing the data bytes to be encoded.
	 * @return A String with the Base64 encoded data.
	 */
	public static String encode(final byte[] b) {
		if (b == null) {
			return null;
		}
		final int bits = b.length * 8;  //字符串长度乘以8得到的字符串的位数。
		if (bits == 0) {
			return "";
		}
		final char[] c = new char[bits % 24 != 0 ? 4 * ((bits / 24) + 1)
				: 4 * (bits / 24)]; //当字符串位数除以24的余数不为0时，字符数长度为 ((bits / 24) + 1)*4，否则就为(bits / 24)*4
		int i = 0, j = 0, k = 0;
		while (k < bits / 24) {
			//bytes array size = m * 3       -----------NUMBER OF Sequence
			//chars array size = m * 4       -----------NUMBER OF Sequence
			//位数除以24即字符串长度除以3，等于占完整组的数字
			//如：ABC 占1组，
			final byte b0 = b[j++]; //A
			final byte b1 = b[j++]; //B
			final byte b1f = (byte) (b1 & 0xF);
			final byte b2 = b[j++]; //C
			final byte b0t = (byte) (b0 & 0x3);

			final byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2
					: (b0 >> 2) ^ (byte) 0xc0);
			final byte b01 = (byte) ((b1 & (byte) 0x80) == 0 ? b1 >> 4
					: (b1 >> 4) ^ (byte) 0xf0);
			final byte b02 = (byte) ((b2 & (byte) 0x80) == 0 ? b2 >> 6
					: (b2 >> 6) ^ (byte) 0xfc);

			c[i++] = Base64Codec.encodeTable[b00];
			c[i++] = Base64Codec.encodeTable[b01 | (b0t << 4)];
			c[i++] = Base64Codec.encodeTable[(b1f << 2) | b02];
			c[i++] = Base64Codec.encodeTable[b2 & 0x3f];
			k++;
		}

		// One or two left over bytes.
		if (bits % 24 == 8) {
			final byte b0 = b[j];
			final byte b0t = (byte) (b0 & 0x3);
			final byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2
					: (b0 >> 2) ^ (byte) 0xc0);
			c[i++] = Base64Codec.encodeTable[b00];
			c[i++] = Base64Codec.encodeTable[(b0t << 4)];
			c[i++] = '=';
			c[i++] = '=';


		} else if (bits % 24 == 16) {
			final byte b0 = b[j++];
			final byte b1 = b[j];
			final byte b1f = (byte) (b1 & 0xf);
			final byte b0t = (byte) (b0 & 0x3);

			final byte b00 = (byte) ((b0 & (byte) 0x80) == 0 ? b0 >> 2
					: (b0 >> 2) ^ (byte) 0xc0);
			final byte b01 = (byte) ((b1 & (byte) 0x80) == 0 ? b1 >> 4
					: (b1 >> 4) ^ (byte) 0xf0);
			c[i++] = Base64Codec.encodeTable[b00];
			c[i++] = Base64Codec.encodeTable[b01 | (b0t << 4)];
			c[i++] = Base64Codec.encodeTable[b1f << 2];
			c[i] = '=';
		}

		return new String(c);
	}

	/**
	 * Returns 'true' if, and only if, the given character is in the decode
	 * table.
	 */
	private static boolean isValidChar(final char c) {
		return (c >= 128) ? false : (Base64Codec.decodeTable[c] != -1);
	}

	/**
	 * Removes whitespace in place.
	 *
	 * @param data The data to be stripped.
	 * @return int The number of bytes in the stripped data.
	 */
	private static int stripWhitespace(final char[] data) {
		if (data == null) {
			return 0;
		}
		int newSize = 0;
		final int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!Base64Codec.isWhitespace(data[i])) {//data[i] 不等于' '或者'\r'等
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}

	/** Helper method to check if a character is a whitespace. */
	private static boolean isWhitespace(final char c) {
		return (((c == ' ') || (c == '\r')) || (c == '\n')) || (c == '\t');
	}

	/** Helper method to check if a character is a padding character. */
	private static boolean isPadding(final char c) {
		return c == '=';
	}

}
