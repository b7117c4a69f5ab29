/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 lowercase hex characters. The other
 * methods pass it the input twice plus a suffix, and they return null when MD5 is unavailable.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {

	public static String digestHex(final String sou) throws NoSuchAlgorithmException {
		final StringBuilder sbName = new StringBuilder();
		final MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(sou.getBytes());
		final byte tmp[] = md.digest();
		int i = 0;// i=0
		while (i < tmp.length) {//while(i < 获取的长度)
			// Long.toString drops a leading zero, so a zero is added for values below 0x10: 0x0a
			// becomes "0a", not "a".
			if ((tmp[i] & 0xff) < 0x10) {//if(获取的数组字符 < 0x10)
				sbName.append("0");
			}
			sbName.append(Long.toString(tmp[i] & 0xff, 16));// Bytes hex2可读16进制
			i++;// i++, 执行下一位hex2可读16进制
		}
		return sbName.toString();
	}

	public static String hashWithSuffix(final String originalString, final String sql) {
		// Only the last character is kept, so an sql of "x1" adds "1"; an empty sql throws
		// StringIndexOutOfBoundsException.
		final String suffix = sql.substring(sql.length() - 1, sql.length());//获取最后一位字符


		try {
			return HexDigest.digestHex(originalString + originalString + suffix);
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String hashTwice(final String originalString, final String suffix) {


		try {
			// For ("ab", "c") the hashed text is "ababc".
			return HexDigest.digestHex(originalString + originalString + suffix);
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}



	public static String hashTwiceAgain(final String originalString, final String suffix) {

		try {
			return HexDigest.digestHex(originalString + originalString + suffix);
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
