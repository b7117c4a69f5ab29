package com.alibaba.mobileim.channel.listener;

/**
 * Stand-in for the IM SDK channel's account-event type (not served by any registry); the kit's
 * conversation presenter is one.
 */
public interface AccountEventListener {
}
