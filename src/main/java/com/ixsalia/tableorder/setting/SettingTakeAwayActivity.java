/*
 * Screen for the takeaway print-copies setting. The row shows the stored copy count, and tapping
 * it opens a dialog with choices 1 to 9. Picking a choice updates both the label and PosSettings
 * at once. The save button parses the label, stores it again, shows a toast and closes.
 */
package com.ixsalia.tableorder.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.StringUtils;
import app.pay.settings.PosSettings;

public class SettingTakeAwayActivity extends ActivityRoot {

    private View layoutPhonePrintSize;
    private TextView tvRight;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingTakeAwayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean beforeCloseActivity() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_setting_take_away);
        setTitleTextViewHideRightView(R.string.pos_take_away_setting);
        setTitleTextViewRight(R.string.save, new TakeAwaySaveClickListener(this));
        layoutPhonePrintSize = findViewById(R.id.layout_phone_print_size);
        layoutPhonePrintSize.setBackgroundResource(R.anim.selector_rounded_rectangle);
        layoutPhonePrintSize.setOnClickListener(new LayoutCopiesClickListener(this));
        TextView tvLeft = layoutPhonePrintSize.findViewById(R.id.item_layout_tv_left);
        tvRight = layoutPhonePrintSize.findViewById(R.id.item_layout_tv_right);
        tvLeft.setText(R.string.delivery_print_outs_copies);
        // Appending "" turns the int count into the label text, which save() later parses back.
        tvRight.setText(PosSettings.getInstance().getTakeAwayPrintCopies() + "");
    }

    final void onLayoutCopiesClick() {
        // The choices are the strings "1" to "9". The listener receives the zero-based position,
        // so setPrintSize adds one.
        ChoiceDialog dialog = new ChoiceDialog(this, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}, new PrintSizeListener(this), true);
        dialog.setTitle(getString(R.string.printer_usage_copies));
        dialog.show();
    }

    public void setPrintSize(int position) {
        // Position 0 shows and stores 1, and position 8 stores 9. The value is persisted here
        // immediately, before save is pressed.
        tvRight.setText(position + 1 + "");
        PosSettings.getInstance().setTakeAwayPrintCopies(position + 1);
    }

    final void save() {
        // The stored count is taken from the visible text; for example, a label of "4" stores 4.
        int count = StringUtils.parseInt(tvRight.getText().toString().trim());
        PosSettings.getInstance().setTakeAwayPrintCopies(count);
        Toast.makeText(this, R.string.pos_save_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}
