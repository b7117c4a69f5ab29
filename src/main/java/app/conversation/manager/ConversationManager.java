/*
 * Conversation manager contract that adds nothing to the message filter contract it extends.
 */
package app.conversation.manager;

import app.message.MessageFilter;

public interface ConversationManager extends MessageFilter {
}
