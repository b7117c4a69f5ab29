/*
 * MessageBody subtype adding an abstract message type and a settable SendStatus.
 */
package app.message;

public abstract class RichMessage extends MessageBody {

    /**
     * 消息的类别
     * @return
     */
    public abstract int getMessageType();

    public abstract SendStatus getSendStatus();

    public abstract void setSendStatus(SendStatus sendStatus);

}
