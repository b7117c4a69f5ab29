/*
 * Package-private class that declares no fields, methods or constructors.
 */
package com.alibaba.mobileim.channel.request;

class ChannelUtils {
}
