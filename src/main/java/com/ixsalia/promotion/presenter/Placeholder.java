/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ixsalia.promotion.presenter;

class Placeholder {

}
