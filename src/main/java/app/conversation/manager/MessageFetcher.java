package app.conversation.manager;

import com.alibaba.mobileim.channel.protocol.f_2;

public interface MessageFetcher {

    void fetchMessages(f_2 inputState);

}
