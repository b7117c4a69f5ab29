package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * Click listener that finishes the given TddSetting.
 */
class TddCloseClickListener implements View.OnClickListener {
	final TddSetting setting;

	TddCloseClickListener(TddSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View view) {
		setting.finish();
	}
}
