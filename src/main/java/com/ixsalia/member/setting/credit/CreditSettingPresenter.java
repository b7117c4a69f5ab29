/*
 * Loads the credit flag and limit from PosSettings into a saved copy and an edited copy, and shows
 * the saved values through the view. User edits go into the edited copy, and save writes them
 * back. init must run before the setters or save, because both copies are null until then.
 */
package com.ixsalia.member.setting.credit;

import android.content.Context;

import app.pay.settings.PosSettings;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class CreditSettingPresenter {
	private Context mContext;
	private CreditSettingView mView;
	CreditSetting original;
	CreditSetting edited;

	public CreditSettingPresenter(Context context, CreditSettingView view) {
		this.mContext = context;
		this.mView = view;
	}

	public void setEnabled(boolean enabled){
		edited.enabled = enabled;
    }

    public void setLimitAmount(double limit){
        edited.limitAmount = limit;
    }

    public void init(){
		original = new CreditSetting();
		original.limitAmount = PosSettings.getInstance().getCreditLimitAmount();
		original.enabled = PosSettings.getInstance().isCreditEnabled();
		// A separate copy lets isChanged compare edits against the loaded values; sharing one
		// object would never report a change.
		edited = original.clone();
		setupData();
    }

	public boolean isChanged(){

		if(edited!=null && original!=null){
			return !edited.equals(original);
		}
		// Before init there is nothing to compare, so this reports no change.
		return false;
	}

	public void save(){
		PosSettings.getInstance().setCreditEnabled(edited.enabled);
		PosSettings.getInstance().setCreditLimitAmount(edited.limitAmount);
		// Resetting the baseline to a copy of what was saved makes isChanged return false until
		// the next edit.
		original = edited.clone();
        ToastUtil.showToast(R.string.save_success);
	}

	public void setupData(){

		mView.setEnabled(original.enabled);
		mView.setLimitAmount(original.limitAmount);

	}
}
