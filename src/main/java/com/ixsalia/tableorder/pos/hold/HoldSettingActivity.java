package com.ixsalia.tableorder.pos.hold;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixsalia.newopentable.setting.BoxSeatManagerFragment;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 餐型设置：挂单与开台的设置页。Page 1 is the open-table options (HolderOpenTableSettingFragment), page 2 the box seats (BoxSeatManagerFragment).
 */
public class HoldSettingActivity extends ActivityRoot {

    static final int PAGE_OPEN_TABLE = 1;
    static final int PAGE_BOX_SEAT = 2;

    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hold_setting_activity);
        setTitleTextView(R.string.hold_setting_title);
        findViewById(R.id.title_back).setOnClickListener(new HoldSettingBackListener(this));
        findViewById(R.id.hold_setting_tab_open_table).setOnClickListener(new HoldSettingReplaceFragmentListener(this));
        findViewById(R.id.hold_setting_tab_box_seat).setOnClickListener(v -> replaceFragment(PAGE_BOX_SEAT));
        replaceFragment(PAGE_OPEN_TABLE);
    }

    /** Shows the given page. */
    void replaceFragment(int page) {
        if (page == currentPage) {
            return;
        }
        Fragment fragment = page == PAGE_BOX_SEAT ? new BoxSeatManagerFragment() : new HolderOpenTableSettingFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.hold_setting_container, fragment)
                .commitNow();
        currentPage = page;
        findViewById(R.id.hold_setting_tab_open_table).setSelected(page == PAGE_OPEN_TABLE);
        findViewById(R.id.hold_setting_tab_box_seat).setSelected(page == PAGE_BOX_SEAT);
    }
}
