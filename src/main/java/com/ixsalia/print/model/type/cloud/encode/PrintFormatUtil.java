/*
 * Package-private empty class with no members.
 */
package com.ixsalia.print.model.type.cloud.encode;

class PrintFormatUtil{
}
