package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the IM SDK channel's chat-message content type (not served by any registry).
 */
public interface ChatContent {
    String getContent();
}
