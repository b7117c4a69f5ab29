package app.conversation.data;

import com.alibaba.mobileim.channel.listener.f_2;

import java.util.List;

public interface ConversationStore {

    ConversationEntry findConversation(String key);

    void saveConversations(List<String> userIds, f_2 onComplete);

}
