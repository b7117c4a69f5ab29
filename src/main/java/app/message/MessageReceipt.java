/*
 * Sends a receipt for a message at a given timestamp and reports through a TaskListener.
 */
package app.message;

import com.alibaba.mobileim.channel.listener.TaskListener;

public abstract class MessageReceipt {
    public abstract void notifyReceipt(Message2 chatMessage, long receiptTimestamp, TaskListener listener);
}
