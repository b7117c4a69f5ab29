package com.ixsalia.common.a;

/**
 * Package-private and empty: it declares no fields or methods.
 */
class DividerPlaceholder {
}
