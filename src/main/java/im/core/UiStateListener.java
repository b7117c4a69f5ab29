/*
 * ConversationListener that ImUiApi adds to its kit's settings manager. It only keeps the owning
 * ImUiApi.
 */
package im.core;

import app.message.ConversationListener;

class UiStateListener implements ConversationListener {

    final ImUiApi owner;


    UiStateListener(ImUiApi owner) {
        this.owner = owner;
    }

}
