package im.core;

/**
 * Marker type of the per-account kit state that ImKitCore keeps.
 */
public interface ImKitCallback {
}
