/*
 * LoginEvent that ImUiApi registers on its kit. It keeps its ImUiApi as owner and declares no
 * handlers of its own.
 */
package im.core;

import im.login.LoginEvent;

class UiConnectionListener implements LoginEvent {
    final ImUiApi owner;

    UiConnectionListener(ImUiApi owner) {
        this.owner = owner;
    }
}
