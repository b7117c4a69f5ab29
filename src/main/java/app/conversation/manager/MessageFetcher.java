/*
 * Contract for fetching messages given an input state from the channel.
 */
package app.conversation.manager;

import com.alibaba.mobileim.channel.protocol.InputState;

public interface MessageFetcher {

    void fetchMessages(InputState inputState);

}
