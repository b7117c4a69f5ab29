package com.alibaba.mobileim.channel;

/**
 * Stand-in for the IM SDK channel's message sender (not served by any registry). It sends to the
 * maker's IM server, which is not had here: nothing is sent through it.
 */
public class ChannelMessageSender {
}
