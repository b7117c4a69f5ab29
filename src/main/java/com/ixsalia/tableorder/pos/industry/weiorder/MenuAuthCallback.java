/*
 * Receives the answer from an AuthConfirmDialog for the menu switch: confirming enables menu auth
 * on the listener's fragment, declining unchecks menuSwitch.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

class MenuAuthCallback implements AuthConfirmDialog.ConfirmCallback {
    final OfficialAccountSwitchListener listener;

    MenuAuthCallback(OfficialAccountSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (confirmed) {
            listener.fragment.enableMenuAuth(true);
        } else {
            listener.fragment.content.menuSwitch.setChecked(false);
        }
    }
}
