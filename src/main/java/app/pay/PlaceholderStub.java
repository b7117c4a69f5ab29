/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.pay;

class PlaceholderStub {}
