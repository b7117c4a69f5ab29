package app.conversation.manager;

import android.util.Log;

import com.alibaba.mobileim.channel.listener.f_2;

class GroupIdCallback implements f_2 {
    final ConversationCreator creator;
    final String conversationKey;
    final int groupId;

    GroupIdCallback(ConversationCreator creator, String key, int groupId) {
        this.creator = creator;
        this.conversationKey = key;
        this.groupId = groupId;
    }

    @Override
    public void b(Object... result) {
        Log.e("YWConversationManagerImpl", result == null ? null : result.toString());
        // The group id is recorded only on success, so after a failure the next
        // createConversationForUserGroup with the same key sends the request again.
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
