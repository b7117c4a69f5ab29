/*
 * Returns the MD5 digest of the text's default-charset bytes as 32 lowercase hex characters,
 * writing each byte as two digits, so 0x05 becomes "05".
 */
package app.crypto.legacy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
	public static String digestHex(final String sou) throws NoSuchAlgorithmException {
		final StringBuilder sbName = new StringBuilder();
		final MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(sou.getBytes());
		final byte tmp[] = md.digest();
		int i = 0;// i=0
		while (i < tmp.length) {
			if ((tmp[i] & 0xff) < 0x10) {
				sbName.append("0");
			}
			sbName.append(Long.toString(tmp[i] & 0xff, 16));

			i++;
		}
		return sbName.toString();
	}


}
