/*
 * Rich message that adds a settable read status and a status code.
 */
package app.message;

public abstract class ChatMessage extends RichMessage {
    /**
     * 消息阅读状态
     **/
    public abstract ReadStatus getReadStatus();

    public abstract void setReadStatus(ReadStatus readStatus);


    /**
     * 消息状态码
     */
    public abstract int getStatusCode();

}
