/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package com.ixsalia.opentable.common;

public interface PlaceholderListener {
}
