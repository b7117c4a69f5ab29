/*
 * Lets the user pick how many copies of a takeaway order to print, from one to nine, and keeps
 * that count in PosSettings. onCreate builds the custom title with a save action and fills the
 * copies row from the stored value. Tapping the row opens a choice dialog, and the pick goes
 * through PrintSizeListener to setPrintSize, which updates both the row text and the setting. Save
 * reads the count back from the row text, stores it again, shows a toast and closes.
 */
package com.ixsalia.takeaway.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.pay.settings.PosSettings;

import com.ixsalia.takeaway.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.StringUtils;

/**
 * Note:外卖打印份数设置<br>
 */
public class SettingTakeAwayActivity extends ActivityRoot {

    private TextView tvRight;
    private View layoutPhonePrintSize;

    @Override
    public boolean beforeCloseActivity() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置外卖ActionBar标题
        setContentViewSetCustomTitle(R.layout.activity_setting_take_away);
        setTitleTextViewHideRightView(R.string.pos_take_away_setting);
        setTitleTextViewRight(R.string.save, new SaveClickListener(this));
        layoutPhonePrintSize = findViewById(R.id.layout_phone_print_size);
        layoutPhonePrintSize.setBackgroundResource(R.drawable.selector_rounded_rectangle);
        layoutPhonePrintSize.setOnClickListener(new LayoutClickListener(this));
        TextView tvLeft = layoutPhonePrintSize.findViewById(R.id.item_layout_tv_left);
        tvRight = (TextView) layoutPhonePrintSize.findViewById(R.id.item_layout_tv_right);
        tvLeft.setText(R.string.delivery_print_outs_copies);
        // The empty-string prefix turns the int into a String, so setText(CharSequence) is called
        // rather than the overload that takes a string resource id.
        tvRight.setText("" + PosSettings.getInstance().getTakeAwayPrintCopies());
    }

    final void onLayoutCopiesClick() {
        ChoiceDialog printCopiesDialog = new ChoiceDialog(this, new String[]{ "1", "2", "3",
            "4", "5", "6", "7", "8", "9" }, new PrintSizeListener(this), true);
        printCopiesDialog.setTitle(getString(R.string.printer_usage_copies));
        printCopiesDialog.show();
    }

    final void save() {
        int printTimes = StringUtils.parseInt(tvRight.getText().toString().trim());
        PosSettings.getInstance().setTakeAwayPrintCopies(printTimes);
        Toast.makeText(SettingTakeAwayActivity.this, R.string.pos_save_success, Toast.LENGTH_SHORT)
            .show();
        finish();
    }

    public void setPrintSize(int position) {
        // Dialog positions are zero-based while the labels start at 1, so position 2 means 3
        // copies.
        tvRight.setText("" + (position + 1));
        PosSettings.getInstance().setTakeAwayPrintCopies(position + 1);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingTakeAwayActivity.class);
        context.startActivity(intent);
    }
}
