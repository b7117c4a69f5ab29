/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.alibaba.mobileim.kit.flex;

class EmptyPlaceholder {
}
