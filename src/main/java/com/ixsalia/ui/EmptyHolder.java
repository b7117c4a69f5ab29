/*
 * Declares a package-private class with no members or behaviour.
 */
package com.ixsalia.ui;

class EmptyHolder {
}
