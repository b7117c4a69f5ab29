/*
 * Reacts to the official account menu switch. Turning it off disables menu authorisation. Turning
 * it on enables authorisation directly when the fragment flags the change as not a user action;
 * for a user action it shows an AuthConfirmDialog whose MenuAuthCallback continues the flow.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;
import android.widget.Toast;

class OfficialAccountSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WeshopBindingFragment fragment;

    OfficialAccountSwitchListener(WeshopBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (fragment.isUserAction) {
                // For verifyType -1 the listener shows a short toast, sets the menu switch back
                // off and returns without any dialog.
                if (fragment.officialAccountEntity.verifyType == -1){
                    Toast.makeText(fragment.getContext(), "未认证订阅号无法新建菜单", Toast.LENGTH_SHORT).show();
                    fragment.content.menuSwitch.setChecked(false);
                    return;
                }
                com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog dialog = new com.ixsalia.tableorder.pos.industry.weiorder.AuthConfirmDialog(fragment.getActivity(), new MenuAuthCallback(this));
                dialog.show();
            }else {
                fragment.enableMenuAuth(true);
            }
        }else{
            fragment.enableMenuAuth(false);
        }
    }
}
