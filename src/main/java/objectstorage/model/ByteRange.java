package objectstorage.model;

/**
 * Byte range of an object.
 */
public class ByteRange {

    /**
     * No string form is available; always throws a NullPointerException.
     */
    @Override
    public String toString() {
        throw null;
    }
}
