/*
 * Runs strings through XorCipher.process with a fixed key that the constructor first converts to
 * Base64 text. decrypt expects the processed text to be Base64, decodes it and builds a string,
 * returning null on empty or malformed input.
 */
package app.crypto2;

import app.crypto.Base64Codec;
import app.crypto.StringUtils;
import app.crypto.XorCipher;

public class StringCipher {
    private String key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";

    public StringCipher() {
        // The key becomes the Base64 form of the literal's default-charset bytes. Both directions
        // use this encoded key, not the literal.
        key = Base64Codec.encodeToString(key.getBytes(), 0);
    }

    public String encrypt(String source) {
        return XorCipher.process(key, source);
    }

    public String decrypt(String text) {
        text = XorCipher.process(key, text);

        // An empty processed result returns null before any decoding is attempted.
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch turns into null.
            byte[] result = Base64Codec.decode(text, 0);
            return new String(result);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
