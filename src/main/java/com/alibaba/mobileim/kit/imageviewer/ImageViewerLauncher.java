package com.alibaba.mobileim.kit.imageviewer;

import app.message.Message2;

/**
 * An activity that shows a chat's picture full size.
 */
public interface ImageViewerLauncher {
    void showImage(int type, String conversationId, Message2 message);
}
