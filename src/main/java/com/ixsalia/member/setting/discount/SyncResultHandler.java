/*
 * Handles sync progress on the thread that built it: what 3 shows the waiting dialog, 4 hides it,
 * 0 records the VIP-online success and 1 offers a retry; any other code is ignored.
 */
package com.ixsalia.member.setting.discount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.models.BPartnerTypeModel;

class SyncResultHandler extends Handler {
    final VipSettingFragment fragment;

    SyncResultHandler(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Hiding is posted as a what-4 message to mHandler, so it runs later rather than
                // inside this call.
                fragment.mHandler.obtainMessage(4).sendToTarget();
                // Order on success: flag VIP online in the partner-type model, broadcast the
                // change, then check the switch and show a toast.
                BPartnerTypeModel bPartnerTypeModel = new BPartnerTypeModel(fragment.getActivity());
                bPartnerTypeModel.setVipOnline(true);
                bPartnerTypeModel.close();

                fragment.getActivity().sendBroadcast(new Intent("pos_activity_change_data_vip_online"));
                fragment.content.layoutVipOnline.switchButton.getView().setChecked(true);
                Toast.makeText(fragment.getActivity(), "同步成功", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                fragment.mHandler.obtainMessage(4).sendToTarget();
                fragment.mFailedRetryDialog.show();
                break;
            case 3:
                // The isShowing checks keep repeated 3 or 4 messages from showing or dismissing
                // the dialog twice.
                if (!fragment.mWaitingDialog.isShowing()) {
                    fragment.mWaitingDialog.show();
                }
                break;
            case 4:
                if (fragment.mWaitingDialog.isShowing()) {
                    fragment.mWaitingDialog.dismiss();
                }
                break;
        }
    }
}
