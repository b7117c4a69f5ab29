/*
 * Declares an empty package-private class with no state or behaviour.
 */
package com.ixsalia.ui.dialog;

class Placeholder {

}
