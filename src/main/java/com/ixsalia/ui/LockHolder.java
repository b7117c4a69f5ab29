/*
 * Holds one private static Object, created when the class loads.
 */
package com.ixsalia.ui;

class LockHolder {
    private final static Object LOCK = new Object();
}
