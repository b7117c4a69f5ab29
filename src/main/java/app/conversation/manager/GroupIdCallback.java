package app.conversation.manager;

import android.util.Log;

import com.alibaba.mobileim.channel.listener.TaskListener;

class GroupIdCallback implements TaskListener {
    final ConversationCreator creator;
    final String conversationKey;
    final int groupId;

    GroupIdCallback(ConversationCreator creator, String key, int groupId) {
        this.creator = creator;
        this.conversationKey = key;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(Object... result) {
        Log.e("YWConversationManagerImpl", result == null ? null : result.toString());
        // The group id is recorded only on success, so after a failure the next
        // createGroupConversation with the same key sends the request again.
        creator.manager.groupIdMap.put(conversationKey, groupId);
    }

    @Override
    public void onError(int i, String s) {
        Log.e("YWConversationManagerImpl", "onError:" + s);
    }

    @Override
    public void onProgress(int i) {

    }
}
