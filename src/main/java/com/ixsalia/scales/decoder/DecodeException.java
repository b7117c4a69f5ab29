/*
 * Checked exception DefaultDecoder throws when its validator rejects input.
 */
package com.ixsalia.scales.decoder;

public class DecodeException extends Exception {
}
