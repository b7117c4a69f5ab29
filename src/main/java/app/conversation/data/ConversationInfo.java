/*
 * Contract that lets a conversation record be used wherever account info is expected.
 */
package app.conversation.data;

import app.account.AccountInfo;

public interface ConversationInfo extends AccountInfo {

}
