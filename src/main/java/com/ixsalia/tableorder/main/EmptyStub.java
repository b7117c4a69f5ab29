/*
 * Package-private class with no fields or methods, holding no state or behaviour.
 */
package com.ixsalia.tableorder.main;

class EmptyStub {
}
