/*
 * Encrypts and decrypts with DES in CBC mode and PKCS5 padding under a fixed key and IV. encode
 * returns the cipher text as Base64Codec text, and decode takes bytes or Base64 text back to plain
 * data. Each call builds its own key and Cipher.
 */
package app.crypto.legacy;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	// ~ Methods
	// ================================================================
	public static byte[] decode(final byte[] encodeData) throws Exception {
		try {
			final DESKeySpec dks = new DESKeySpec("ixsaliak".getBytes());
			final SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			final SecretKey key = skf.generateSecret(dks);
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("ixsaliav".getBytes()));
			return cipher.doFinal(encodeData);
		} catch (Exception e) {
			// Any provider or padding failure is thrown again inside a new Exception, with the
			// original as its cause.
			throw new Exception(e);
		}
	}

	public static String encode(final String dataSource) throws Exception {
		return encode(dataSource.getBytes());
	}

	public static String encode(final byte[] dataSource) throws Exception {
		try {
			final DESKeySpec dks = new DESKeySpec("ixsaliak".getBytes());
			final SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
			final SecretKey key = skf.generateSecret(dks);
			final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("ixsaliav".getBytes()));
			return Base64Codec.encode(cipher.doFinal(dataSource));
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public static String decode(final String s) {
		String func_return;
		try {

			// Invalid Base64, a wrong key or bad padding all end in the empty string, so "" looks
			// the same as a decrypted empty input.
			func_return = new String(DesCipher.decode(Base64Codec.decode(s)));
		} catch (final Exception e) {
			func_return = "";

		}
		return func_return;
	}
}
