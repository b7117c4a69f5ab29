/*
 * Handles a click on the online member control: while the online switch is checked it only shows a
 * prompt toast, otherwise it opens the fragment's confirm dialog.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class OnlineSwitchClickListener implements View.OnClickListener{
    final VipSettingFragment fragment;
    OnlineSwitchClickListener(VipSettingFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(fragment.content.layoutOnlineMember.switchOnline.getView().isChecked()){
            //如果线上会员是打开的，就不关闭
            ToastUtil.showToast(R.string.member_online_switch_close_prompt);
            return;
        }
        fragment.confirmDialog.show();
    }
}
