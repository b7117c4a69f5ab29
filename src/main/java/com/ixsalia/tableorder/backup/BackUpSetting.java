/*
 * Runs the scheduled-backup settings screen, moving stored preferences into a checkbox, two
 * spinners and a time label, and writing changes back through IxsaliaPreferenceManager. onCreate
 * must load resources and find views before initData, setListens and initSaveData run, because
 * those read the view fields, mIntervalItems and NumsUnit. Picking a time stores hour and minute
 * right away and recomputes the next backup timestamp through ChangePushService. The auto-backup
 * flag is written only by onSaveClick. Leaving with an unsaved flag change opens a confirm dialog
 * instead of closing.
 */
package com.ixsalia.tableorder.backup;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixsalia.notification.PushService;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 备份设置界面
 * </p>
 */

public class BackUpSetting extends ActivityRoot {

    private LinearLayout backup_Setting_auto_delete_lay;
    private LinearLayout backup_Setting_auto_lay;
    private LinearLayout backup_Setting_auto_interval_lay;
    private LinearLayout backup_Setting_auto_nums_lay;
    private LinearLayout backup_Setting_auto_time_lay;
    CheckBox backup_Setting_auto_cb;
    private CheckBox backup_Setting_auto_delete_cb;
    private TextView backup_Setting_auto_time_tv;
    private LinearLayout show_foot_lay;
    //最小备份数时间选择控件
    Spinner BackUpIntervalSpinner;
    Spinner BackUpNumsSpinner;
    TextView BackUpNumsSpinnerTv;
    TextView BackUpIntervalSpinnerTv;
    //备份时间
    int mHour = 18;
    int mMinute = 0;
    //最小备份数字时间项目
    int[] Intervals = {1, 2, 7, 15, 30, 90, 180, 365};
    /**
     * Each entry must be an integer string, because initSaveData runs Integer.parseInt on it and
     * any other text throws NumberFormatException.
     */
    String[] Nums = {"1", "2", "3", "5", "10", "15", "20"};
    //单位
    String NumsUnit;
    String[] mIntervalItems;
    TimeSetListener timeSetListener;

    ConfirmDialog pcd;


    /**
     * 设置定时备份时间
     */
    final void ChangePushService() {
        Calendar lc = Calendar.getInstance();
        long currentHour = lc.get(Calendar.HOUR_OF_DAY);
        long currentMin = lc.get(Calendar.MINUTE);

        // Joins today's year, month and day with the label text (for example "18:05") and parses
        // it with this pattern to get today's timestamp. If parsing fails, the exception is only
        // logged and firstStamp stays at the current time.
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
        long firstStamp = System.currentTimeMillis();
        try {
            Date date = formater.parse(lc.get(Calendar.YEAR) + "-"
                    + (lc.get(Calendar.MONTH) + 1) + "-"
                    + lc.get(Calendar.DAY_OF_MONTH) + "-"
                    + backup_Setting_auto_time_tv.getText().toString());
            firstStamp = date.getTime();
        } catch (Exception e) {
            LogUtil.log("ccc", e.toString());
        }

        // A time strictly later than now keeps today's stamp. An equal or earlier time adds
        // 86,400,000 ms. For example, if it is 19:30 now and 18:00 is chosen, the first backup is
        // tomorrow at 18:00. This relies on mHour and mMinute matching the label text.
        if ((mHour > currentHour)
                || ((mHour == currentHour) && mMinute > currentMin)) {

        } else {
            firstStamp = firstStamp + 24 * 3600 * 1000;
        }
        LogUtil.log("BackUpAutoStamp", firstStamp + "s");
        IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(this);
        // The next time is always saved, but rescheduling depends on the stored flag, not on the
        // unsaved checkbox.
        sUserPreference.saveNextBackUpTime(firstStamp);
        if (sUserPreference.isAutoBackUpEnabled()) {
            PushService.schedule(this, 2);
        }
        sUserPreference.close();
    }

    /**
     * Wraps each string plus unit in a one-key map under "name", so SimpleAdapter can bind it to
     * the spinner text view. For example, "5" with the unit becomes "5" followed by NumsUnit.
     */
    private SimpleAdapter getAdapter(String[] string, String unit) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < string.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", string[i].toString() + unit);
            list.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(this, list,
                R.layout.multiselection_201405_dropdown_spinner,
                new String[]{"name"},
                new int[]{R.id.multiselection_item_spinner_text});
        adapter.setDropDownViewResource(R.layout.multiselection_201405_item_dropdown);
        return adapter;
    }

    //初始化数据
    final void initData() {

        // Called from onCreate and onResume, so any unsaved checkbox change is reset to the stored
        // flag whenever the screen resumes.
        IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(
                this);
        if (sUserPreference.isAutoBackUpEnabled()) {
            backup_Setting_auto_cb.setChecked(true);
        } else {
            backup_Setting_auto_cb.setChecked(false);
        }
        sUserPreference.close();
    }

    /**
     * 初始化保存时间相关数据
     */
    private void initSaveData() {
        IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(
                this);
        int backUpInterval = sUserPreference.getBackUpInterval();
        int backUpNums = sUserPreference.getBackUpNums();
        // Selects the first entry equal to the stored interval. If no entry matches, the spinner
        // keeps its default row and the label is left unchanged.
        for (int i = 0; i < Intervals.length; i++) {
            if (backUpInterval == Intervals[i]) {
                BackUpIntervalSpinner.setSelection(i);
                BackUpIntervalSpinnerTv.setText(mIntervalItems[i]);
                break;
            }
        }
        // Compares the stored count numerically against each entry and shows the match with
        // NumsUnit appended.
        for (int i = 0; i < Nums.length; i++) {
            if (backUpNums == Integer.parseInt(Nums[i])) {
                BackUpNumsSpinner.setSelection(i);
                BackUpNumsSpinnerTv.setText(Nums[i] + NumsUnit);
                break;
            }
        }

        // The label is redrawn from the stored time, but the next backup timestamp is not
        // recomputed here.
        mHour = sUserPreference.getBackUpHour();
        mMinute = sUserPreference.getBackUpMinute();
        sUserPreference.close();
        updateTimeDisplay();
    }

    /**
     * 保存按钮
     */
    final void onSaveClick() {
        IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(
                this);

        // Only the auto-backup flag is written here; hour and minute were already stored when the
        // time was picked.
        boolean isChecked = backup_Setting_auto_cb.isChecked();

        sUserPreference.setAutoBackUpEnabled(isChecked);
        sUserPreference.close();
        //如果定时备份开启
        if (isChecked) {
            PushService.schedule(this, 2);
        }
        Toast.makeText(getBaseContext(), R.string.pos_toast_save_suc,
                Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 是否提示保存
     */
    final void promptBeforeQuit() {
        boolean isChecked = backup_Setting_auto_cb.isChecked();
        IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(
                this);
        boolean bl = sUserPreference.isAutoBackUpEnabled();
        // The dialog appears only when the checkbox differs from the stored flag. It is built once
        // on first need and reused afterwards.
        if (isChecked != bl) {
            if (pcd == null) {

                pcd = new ConfirmDialog(this, 2, clickListeners);
                pcd.setTitle(getString(R.string.pos_save_tip_title));
                pcd.setNegativeText(getString(R.string.pos_save_tip_cancel));
                pcd.setPositiveText(getString(R.string.pos_save_tip_confirm));
                pcd.getConfirmButton().setTextColor(getResources().getColor(R.color.new_pos_dialog_button_text));
                pcd.getCancelButton().setTextColor(getResources().getColor(R.color.red_color_10500));
                pcd.setMessage(getString(R.string.pos_save_tip_msg));
            }
            pcd.show();
        } else {
            finish();
        }
        sUserPreference.close();

    }


    private void setListens() {

        this.backup_Setting_auto_delete_lay.setOnClickListener(backup_Setting_auto_delete_lay_btn_Lsn);
        this.backup_Setting_auto_lay.setOnClickListener(backup_Setting_auto_lay_btn_Lsn);
        this.backup_Setting_auto_time_lay.setOnClickListener(backup_Setting_auto_time_lay_btn_Lsn);
        this.backup_Setting_auto_interval_lay.setOnClickListener(backup_Setting_auto_interval_lay_btn_Lsn);
        this.backup_Setting_auto_nums_lay.setOnClickListener(backup_Setting_auto_nums_lay_btn_Lsn);
        // Interval items get an empty unit, while count items get NumsUnit appended. Both arrays
        // must already be loaded by onCreate.
        BackUpIntervalSpinner.setAdapter(getAdapter(mIntervalItems, ""));
        BackUpIntervalSpinner.setOnItemSelectedListener(new IntervalSelectedListener(
                this));
        BackUpNumsSpinner.setAdapter(getAdapter(Nums, NumsUnit));
        BackUpNumsSpinner.setOnItemSelectedListener(new NumsSelectedListener(this));
    }

    private void setViews() {
        this.show_foot_lay = findViewById(R.id.show_foot_lay);
        this.backup_Setting_auto_delete_lay = findViewById(R.id.backup_Setting_auto_delete_lay);
        this.backup_Setting_auto_nums_lay = findViewById(R.id.backup_Setting_auto_nums_lay);
        this.backup_Setting_auto_lay = findViewById(R.id.backup_Setting_auto_lay);
        this.backup_Setting_auto_time_lay = findViewById(R.id.backup_Setting_auto_time_lay);
        this.backup_Setting_auto_delete_cb = findViewById(R.id.backup_Setting_auto_delete_cb);
        this.backup_Setting_auto_cb = findViewById(R.id.backup_Setting_auto_cb);
        this.backup_Setting_auto_interval_lay = findViewById(R.id.backup_Setting_auto_interval_lay);
        this.backup_Setting_auto_time_tv = findViewById(R.id.backup_Setting_auto_time_tv);
        BackUpIntervalSpinner = findViewById(R.id.BackUpIntervalSpinner);
        BackUpNumsSpinner = findViewById(R.id.BackUpNumsSpinner);
        BackUpNumsSpinnerTv = findViewById(R.id.BackUpNumsSpinnerTv);
        BackUpIntervalSpinnerTv = findViewById(R.id.BackUpIntervalSpinnerTv);
    }

    /**
     * 备份时间选择回调，保存所选时间
     */
    class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Order matters here: the fields and label are updated first because ChangePushService
            // parses the label text and compares against mHour and mMinute.
            mHour = hourOfDay;
            mMinute = minute;
            updateTimeDisplay();
            ChangePushService();
            IxsaliaPreferenceManager sUserPreference = new IxsaliaPreferenceManager(
                    BackUpSetting.this);
            sUserPreference.setBackUpHour(hourOfDay);
            sUserPreference.setBackUpMinute(minute);
            sUserPreference.close();
        }

    }

    /**
     * 更新时间显示
     */
    private void updateTimeDisplay() {
        // Pads only the minute, so 9 and 5 become "9:05". This text is what ChangePushService
        // parses back into a time.
        backup_Setting_auto_time_tv.setText(new StringBuilder().append(mHour)
                .append(":").append((mMinute < 10) ? "0" + mMinute : mMinute));
    }

    /**
     * Initialized with this activity when the instance is constructed, before onCreate runs.
     */
    ConfirmDialog.ConfirmDialogListener clickListeners = new SaveDialogCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is the order the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.backup_setting);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.ui_titlebar);
        // The title bar's back button asks before quitting, and its help button is relabelled to
        // act as the save button.
        findViewById(R.id.ui_titlebar_back_btn)
                .setOnClickListener(ui_titlebar_back_btn_Lsn);
        Button ui_titlebar_help_btn = ((Button) findViewById(R.id.ui_titlebar_help_btn));
        ui_titlebar_help_btn
                .setVisibility(View.VISIBLE);
        ui_titlebar_help_btn.setOnClickListener(ui_titlebar_help_btn_Lsn);
        ui_titlebar_help_btn.setText(R.string.save);
        ((TextView) findViewById(R.id.ui_titlebar_txt))
                .setText(R.string.backup_Setting_title);
        // Loaded before setViews and setListens because the spinner adapters and initSaveData read
        // mIntervalItems and NumsUnit.
        mIntervalItems = getResources().getStringArray(
                R.array.entriesValue_backup_Interval);
        NumsUnit = getString(R.string.backup_Setting_numsUnit);
        this.setViews();
        this.initData();
        this.setListens();
        this.initSaveData();

    }

    View.OnClickListener ui_titlebar_back_btn_Lsn = new QuitClickListener(this);


    View.OnClickListener ui_titlebar_help_btn_Lsn = new SaveClickListener(this);


    /**
     * 删除备份选择监听
     */
    View.OnClickListener backup_Setting_auto_delete_lay_btn_Lsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping anywhere on the row toggles the delete checkbox.
            backup_Setting_auto_delete_cb.setChecked(!backup_Setting_auto_delete_cb.isChecked());
        }
    };



    /**
     * 时间设置
     */

    View.OnClickListener backup_Setting_auto_time_lay_btn_Lsn = new TimePickClickListener(this);


    //是否按照间隔天数执行选择按钮
    View.OnClickListener backup_Setting_auto_lay_btn_Lsn = new AutoBackUpCheckClickListener(
            this);

    //最小备份数
    View.OnClickListener backup_Setting_auto_nums_lay_btn_Lsn = new BackUpNumsSpinnerClickListener(this);


    //备份间隔天数
    View.OnClickListener backup_Setting_auto_interval_lay_btn_Lsn = new BackUpIntervalSpinnerClickListener(
            this);


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored. The back key goes through promptBeforeQuit, and since
        // super.onKeyDown is never called, the default key handling is skipped for every key.
        if (event.getRepeatCount() > 0)
            return false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            promptBeforeQuit();
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Re-syncs the checkbox with the stored flag each time the screen resumes.
        this.initData();
        super.onResume();
    }

}
