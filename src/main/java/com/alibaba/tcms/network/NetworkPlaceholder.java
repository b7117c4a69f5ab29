/*
 * An empty package-private class that declares no fields or methods.
 */
package com.alibaba.tcms.network;

class NetworkPlaceholder {

}
