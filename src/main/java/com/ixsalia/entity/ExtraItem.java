package com.ixsalia.entity;

import java.io.Serializable;

/**
 * One extra item carried by an {@link ItemBundle}; the bundle lists them and is cloned and
 * serialized along with its cart item.
 */
public class ExtraItem implements Serializable {
}
