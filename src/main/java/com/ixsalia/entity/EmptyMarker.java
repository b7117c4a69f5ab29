/*
 * Declares another empty package-private class, with no members and nothing to do.
 */
package com.ixsalia.entity;

class EmptyMarker {
}
