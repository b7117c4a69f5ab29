/*
 * A ChatMessage view over a BaseMessage: each override reads or writes the outer message's fields,
 * so content, read state and send status stay in step without copying. Message type maps to
 * position, status code to duration, and send status to downloadState, which is also where
 * setSendStatus writes.
 */
package app.im.template;

import app.message.ChatMessage;
import app.message.ReadStatus;
import app.message.SendStatus;

// Message body backed by the outer message's fields
class ProxyMessageBody extends ChatMessage {
    final BaseMessage outer;

    ProxyMessageBody(BaseMessage outer) {
        super();
        this.outer = outer;
    }

    @Override
    public ReadStatus getReadStatus() {
        return outer.readState;
    }

    @Override
    public int getMessageType() {
        return outer.position;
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
        return outer.mContent;
    }

    @Override
    public int getStatusCode() {
        return outer.duration;
    }

    @Override
    public void setReadStatus(ReadStatus readStatus) {
        outer.readState = readStatus;
    }


}
