/*
 * MessageReceipt that also keeps MessageSyncCallback handlers, added and removed through the
 * subclasses' addHandler and removeHandler.
 */
package app.message;

public abstract class ReceiptHandler extends MessageReceipt {

    /**
     * 添加消息同步的回调
     *
     * @param hander
     */
    public abstract void addHandler(MessageSyncCallback hander);

    /**
     * 删除消息同步的回调
     *
     * @param handler
     */
    public abstract void removeHandler(MessageSyncCallback handler);

}
