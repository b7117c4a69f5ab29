/*
 * Screen for choosing 0, 1 or 2 decimal places. In builds where AppConfig reports the AutoHix
 * version, it also shows an AutoHix switch row. onCreate reads the current value from PosSettings
 * and records its index in decimalsList as a tag. It then calls checkAutoHix, which either pins
 * the value at 2 and locks the row or unlocks it.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.pay.config.AppConfig;
import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 *	设置-小数点位数-界面
 *
 */
public class SettingDecimals extends ActivityRoot {

	/**
	 * When value is true, the decimals are forced to 2, written to PosSettings at once, and the
	 * row stops taking clicks. When false, the row only becomes clickable again; the stored
	 * decimals are left as they are.
	 */
	final void checkAutoHix(boolean value){
		if(value){
			tvDecimals.setText("2");
			tvDecimals.setTag(2);
			PosSettings.getInstance().setDecimals(2);
			vDecimals.setClickable(false);
		}
		else{
			vDecimals.setClickable(true);
		}
	}

	View vDecimals;
	TextView tvDecimals;

	/**
	 * Each entry's index equals its digit, so the tag index and the displayed number agree.
	 */
	String[] decimalsList = new String[]{"0","1","2"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewSetCustomTitle(R.layout.pos_setting_decimals);
		setTitleTextViewHideRightView(R.string.pos_cashier_decimal_set);

		boolean hixEnabled = false;
		View vAutoHix = findViewById(R.id.auto_hix_l);
		vDecimals = findViewById(R.id.decimals_l);
		if(AppConfig.getInstance().isAutoHixVersion()) {
			hixEnabled = PosSettings.getInstance().isAutoHix();
			vAutoHix.setSelected(hixEnabled);
			vAutoHix.setOnClickListener(new DecimalAutoSwitchClickListener(this));
		} else {
			vAutoHix.setVisibility(View.GONE);
			vDecimals.setBackgroundResource(R.anim.shape_rounded_rectangle_only_click);
		}

		tvDecimals = vDecimals.findViewById(R.id.decimals);
		String decimals = ""+PosSettings.getInstance().getDecimals();
		// Finds the index of the stored value. For example, getDecimals() = 2 gives "2", which
		// matches at i = 2, so the tag becomes 2.
		for(int i=0;i<decimalsList.length;i++){
			if(decimals.equals(decimalsList[i])){
				tvDecimals.setTag(i);
				break;
			}
		}
		tvDecimals.setText(decimals);
		vDecimals.setTag(tvDecimals);
		vDecimals.setOnClickListener(new DecimalClickListener(this));

		// Runs last because checkAutoHix writes to tvDecimals and vDecimals, which are assigned
		// above.
		checkAutoHix(hixEnabled);
	}
	

	SelectDialog decimalsSelectDialog;

}
