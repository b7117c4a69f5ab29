/*
 * An ImageMessage view whose overridden getters and setSendStatus go straight to a BaseMessage's
 * fields, so nothing is copied and both stay in step. The URL comes from mContent, content from
 * imagePreUrl, size from mHeight and mWidth, message type from position and send status from
 * downloadState.
 */
package app.im.template;

import app.message.ImageMessage;
import app.message.SendStatus;

class ProxyMediaBody extends ImageMessage {
    final BaseMessage outer;

    ProxyMediaBody(BaseMessage base) {
        super();
        this.outer = base;
    }

    @Override
    public int getMessageType() {
        return outer.position;
    }

    @Override
    public String getUrl() {
        return outer.mContent;
    }

    @Override
    public SendStatus getSendStatus() {
        return outer.downloadState;
    }

    @Override
    public void setSendStatus(SendStatus sendStatus) {
        outer.downloadState = sendStatus;
    }

    @Override
    public String getContent() {
        return outer.imagePreUrl;
    }

    @Override
    public int getHeight() {
        return outer.mHeight;
    }

    @Override
    public int getWidth() {
        return outer.mWidth;
    }
}
