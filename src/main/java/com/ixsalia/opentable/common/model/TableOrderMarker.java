package com.ixsalia.opentable.common.model;

/**
 * Empty marker interface. Implementing it adds a type and no methods.
 */
public interface TableOrderMarker {
}
