/*
 * Empty package-private class with no members.
 */
package com.ixsalia.tableorder.main;

class ConnectionController {
}
