package com.ixsalia.member.setting.discount;

import android.content.Context;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * The member settings of VipDiscountFragment, which its listeners put in force in the POS
 * settings as they change; saving tells the user when asked to.
 */
public class VipSettingPresenter {
    private final Context mContext;

    public VipSettingPresenter(Context context) {
        mContext = context;
    }

    public void saveSettings(boolean showMessage) {
        if (showMessage) {
            ToastUtil.showToast(mContext.getString(R.string.save_success));
        }
    }
}
