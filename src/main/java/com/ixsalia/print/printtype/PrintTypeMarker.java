/*
 * Declares an empty marker type, handed to content providers, with no members.
 */
package com.ixsalia.print.printtype;

public interface PrintTypeMarker {
}
