/*
 * Handles the menu authorization switch. A user turning it on is refused with a toast when
 * verifyType is -1, and otherwise must pass an AuthConfirmDialog first. When isUserAction is
 * false, turning it on enables directly, and turning it off always disables.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.CompoundButton;
import android.widget.Toast;

class MenuAuthCheckListener implements CompoundButton.OnCheckedChangeListener {
    final WeChatWeshopBindingActivity activity;

    MenuAuthCheckListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (activity.isUserAction) {
                if (activity.officialAccountEntity.verifyType == -1) {
                    Toast.makeText(activity,"未认证订阅号无法新建菜单",Toast.LENGTH_SHORT).show();
                    // Unchecking the switch here runs this listener again with false, which calls
                    // enableMenuAuth(false).
                    activity.content.menuAuthSwitch.setChecked(false);
                    return;
                }
                new AuthConfirmDialog(activity.getActivity(), new MenuAuthResultListener(MenuAuthCheckListener.this)).show();
            } else {
                // 激活
                activity.enableMenuAuth(true);
            }
        } else {
            // 注销
            activity.enableMenuAuth(false);
        }
    }
}
