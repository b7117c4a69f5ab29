package app.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Copies a downloaded stream whose head is masked: the first bytes of the file are XOR-ed with the
 * ASCII bytes of a key (an MD5 hex string from HexDigest.hashWithSuffix), one key byte per file
 * byte. copy unmasks that head and writes the rest of the stream unchanged.
 */
public class StreamCopier {

    private StreamCopier() {
    }

    /**
     * Reads the first key.toString().length() bytes of in, XORs each with the key's ASCII byte at
     * the same position, writes them to out and then copies the rest of in to out.
     *
     * @return true when the stream was copied; false when a read or write failed
     */
    public static boolean copy(InputStream in, OutputStream out, Object key) {
        if (in == null || out == null) {
            return false;
        }
        byte[] mask = key == null ? new byte[0] : key.toString().getBytes(StandardCharsets.US_ASCII);
        try {
            byte[] head = new byte[mask.length];
            int filled = 0;
            while (filled < head.length) {
                int n = in.read(head, filled, head.length - filled);
                if (n == -1) {
                    break;
                }
                filled += n;
            }
            for (int i = 0; i < filled; i++) {
                head[i] ^= mask[i];
            }
            out.write(head, 0, filled);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
