/*
 * Contract for looking up cached conversation entries by key and for a batch user query that
 * reports to a TaskListener.
 */
package app.conversation.data;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.util.List;

public interface ConversationStore {

    ConversationEntry getAccountInfo(String key);

    void queryUsers(List<String> userIds, TaskListener onComplete);

}
