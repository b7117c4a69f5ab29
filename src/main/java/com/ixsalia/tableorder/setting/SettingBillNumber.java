/*
 * Screen that edits the terminal number and the bill number mode. onCreate loads both values into
 * the widgets and keeps copies in lastTerminalNo and lastModeCode. isChange compares the widgets
 * with those copies. save writes back only the values that differ, and beforeCloseActivity asks
 * for confirmation before closing when something changed. The mode travels as an Integer tag on
 * modeTextView, 0 or 1. The save, row-click and dialog-callback objects are each given this
 * activity.
 */
package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ArraySelectDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 *	设置-单号设置-界面
 *
 */
public class SettingBillNumber extends ActivityRoot {
	/**
	 *	判断数据是否发生改变
	 */
	private boolean isChange() {
		// The text is trimmed before comparing, so only adding spaces is not a change: loaded "12"
		// and typed " 12 " gives false here. The mode tag is then compared with lastModeCode.
		if(!terminalNoTextView.getText().toString().trim().equals(lastTerminalNo)){
			return true;
		}
		else if(((Number)modeTextView.getTag()).intValue()!=lastModeCode){
			return true;
		}
		else{
			return false;
		}
	}

	final void save(){
		// The value is trimmed the same way isChange trims it, so a value that isChange saw as
		// unchanged is never written here.
		String terminalNo = terminalNoTextView.getText().toString().trim();
		if(!terminalNo.equals(lastTerminalNo)){
			TerminalConfig.setTerminalNo(terminalNo);
		}

		// The tag is an Integer boxed from lastModeCode in onCreate. Reading it through Number
		// accepts any numeric tag that a click listener stores.
		int code = ((Number)modeTextView.getTag()).intValue();
		if(code!=lastModeCode){
			// Code 1 maps to alternate mode on and 0 to off, which mirrors the mapping used in
			// onCreate.
			PosSettings.getInstance().setAlternateBillNumberMode(code==1);
			// Runs only when the mode really changed, and only after the new flag has been stored
			// in PosSettings.
			TerminalConfig.onBillNumberModeChanged();
		}

		// The screen closes even when nothing was written.
		finish();
	}
	
	@Override
	public boolean beforeCloseActivity() {
		// Returns true after showing the save prompt and false when nothing changed. ActivityRoot
		// receives that result when the screen is about to close.
		if(isChange()){
			ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new BillNumberDialogCallback(this));
			confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
			confirmDialog.setMessageText(getString(R.string.pos_quit_save_hint_dialog_msg));
			confirmDialog.setConfirmText(getString(R.string.pos_quit_save_hint_dialog_sure));
			confirmDialog.setCancelText(getString(R.string.pos_quit_save_hint_dialog_cancel));
			confirmDialog.show();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewSetCustomTitle(R.layout.pos_setting_bill_number);
		setTitleTextView(R.string.pos_bill_number_setting);
		setTitleTextViewRight(R.string.save, new BillNumberSaveClickListener(this));
		
		View v = findViewById(R.id.mode_l);
		modeTextView = v.findViewById(R.id.mode_value);
		// One value serves as the stored flag, the index into the mode string array and the tag.
		// Entries 0 and 1 of that array must therefore label off and on in that order.
		lastModeCode = (PosSettings.getInstance().isAlternateBillNumberMode()?1:0);
		modeTextView.setText(getResources().getStringArray(R.array.pos_bill_number_setting_mode)[lastModeCode]);
		modeTextView.setTag(lastModeCode);
		// The row carries its label as a tag, so code that holds only the clicked row can reach
		// the label.
		v.setTag(modeTextView);
		v.setOnClickListener(new BillNumberModeClickListener(this));

		
		v = findViewById(R.id.terminal_no_l);
		terminalNoTextView = v.findViewById(R.id.terminal_no);
		String terminalNo = TerminalConfig.getTerminalNo();
		// A null terminal number becomes "", so isChange and save can call trim and equals without
		// a null check.
		if(terminalNo==null) terminalNo = "";
		terminalNoTextView.setText(terminalNo);
		lastTerminalNo = terminalNo;
		// Giving focus to this label keeps the EditText from taking focus when the screen opens.
		View hideView = v.findViewById(R.id.terminal_no_lab);
		hideView.setFocusable(true);
		hideView.setFocusableInTouchMode(true);
		hideView.requestFocus();
		
		
	}
	
	TextView modeTextView;
	EditText terminalNoTextView;
	
	int lastModeCode;
	String lastTerminalNo;
	
	ArraySelectDialog billNumberModeDialog;
	

}
