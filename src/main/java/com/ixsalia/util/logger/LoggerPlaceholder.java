/*
 * Empty package-private class with no members or behaviour.
 */
package com.ixsalia.util.logger;

class LoggerPlaceholder
{
}
