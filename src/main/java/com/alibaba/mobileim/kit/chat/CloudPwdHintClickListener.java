/*
 * Click handler that opens the cloud password setting hint screen, building the Intent with the
 * fragment's current activity as context.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.Intent;
import android.view.View;

import com.alibaba.mobileim.kit.CloudPwdSettingHintActivity;

class CloudPwdHintClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    CloudPwdHintClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), CloudPwdSettingHintActivity.class);
        fragment.startActivity(intent);
    }
}
