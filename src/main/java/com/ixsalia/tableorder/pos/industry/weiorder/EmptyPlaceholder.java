/*
 * Declares a package-private class with no members or behavior.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

class EmptyPlaceholder {
}
