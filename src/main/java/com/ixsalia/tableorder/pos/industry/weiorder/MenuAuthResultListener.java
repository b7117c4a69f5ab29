/*
 * Receives the result of the menu authorization dialog. On success it turns menu auth on in the
 * activity; on failure it unchecks menuAuthSwitch so the toggle shows the unchanged state.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

class MenuAuthResultListener implements AuthConfirmDialog.ConfirmCallback {
    final MenuAuthCheckListener menuAuthCheckListener;

    MenuAuthResultListener(MenuAuthCheckListener menuAuthCheckListener) {
        this.menuAuthCheckListener = menuAuthCheckListener;
    }

    @Override
    public void onResult(boolean succeeded) {
        if (succeeded) {
            menuAuthCheckListener.activity.enableMenuAuth(true);
        } else {
            menuAuthCheckListener.activity.content.menuAuthSwitch.setChecked(false);
        }
    }
}
