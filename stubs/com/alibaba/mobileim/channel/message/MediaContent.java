package com.alibaba.mobileim.channel.message;

/**
 * Stand-in for the IM SDK channel's media-message content type (not served by any registry).
 */
public interface MediaContent {
    String getFrom();
}
