package com.alibaba.mobileim.channel.exception;

/**
 * Stand-in for the IM SDK channel's runtime exception (not served by any registry): thrown when a
 * kit call breaks a rule, such as a call off the UI thread or an unknown state code.
 */
public class ChannelException extends RuntimeException {
    public ChannelException(String message) {
        super(message);
    }
}
