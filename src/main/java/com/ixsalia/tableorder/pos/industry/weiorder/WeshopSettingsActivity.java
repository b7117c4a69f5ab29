package com.ixsalia.tableorder.pos.industry.weiorder;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 微店设置：第 1 页为店铺信息（WeshopInfoFragment），第 2 页为营销设置（WeshopMarketingFragment）。
 * Leaving a page, or the screen, with unsaved edits asks first (SettingsSaveDialogListener).
 */
public class WeshopSettingsActivity extends ActivityRoot {

    static final int PAGE_INFO = 1;
    static final int PAGE_MARKETING = 2;

    UiTitleBar titleBar;
    TextView tabInfo, tabMarketing;

    int currentPage;
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the custom title can be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_weshop_settings);
        titleBar = UiTitleBar.inflate(this);

        titleBar.tvTitle.setText(getString(R.string.weshop_settings_title));
        titleBar.btnBack.setOnClickListener(new WeshopSettingsBackClickListener(this));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.saveButton.setOnClickListener(new WeshopSaveClickListener(this));
        titleBar.rightView.setText(getString(R.string.weshop_settings_help));
        titleBar.rightView.setOnClickListener(new SettingsHelpClickListener(this));

        tabInfo = findViewById(R.id.tv_tab_info);
        tabMarketing = findViewById(R.id.tv_tab_marketing);
        tabInfo.setOnClickListener(new SettingsFragmentOneClickListener(this));
        tabMarketing.setOnClickListener(new SettingsFragmentTwoClickListener(this));

        replaceFragment(PAGE_INFO, false);
    }

    /**
     * Shows the given page, asking first when the current page has unsaved edits.
     */
    public void replaceFragment(int page) {
        replaceFragment(page, true);
    }

    /**
     * Shows the given page. With checkChanges false the current page's edits are dropped.
     */
    public void replaceFragment(int page, boolean checkChanges) {
        if (page == currentPage) {
            return;
        }
        if (checkChanges && currentFragment instanceof Savable && ((Savable) currentFragment).isChanged()) {
            showSaveDialog((Savable) currentFragment, page);
            return;
        }
        Fragment fragment = page == PAGE_MARKETING ? new WeshopMarketingFragment() : new WeshopInfoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.weshop_settings_container, fragment)
                .commitAllowingStateLoss();
        currentPage = page == PAGE_MARKETING ? PAGE_MARKETING : PAGE_INFO;
        currentFragment = fragment;
        tabInfo.setSelected(currentPage == PAGE_INFO);
        tabMarketing.setSelected(currentPage == PAGE_MARKETING);
    }

    /**
     * Saves the current page; the title bar is handed over so the page can show its progress.
     */
    public void save() {
        if (currentFragment instanceof Savable) {
            ((Savable) currentFragment).save(titleBar);
        }
    }

    /**
     * Explains the current page.
     */
    public void onHelpClick() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.weshop_settings_help))
                .setMessage(getString(currentPage == PAGE_MARKETING
                        ? R.string.weshop_settings_help_marketing : R.string.weshop_settings_help_info))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof Savable && ((Savable) currentFragment).isChanged()) {
            showSaveDialog((Savable) currentFragment, -1);
        } else {
            finish();
        }
    }

    /**
     * Unsaved-changes prompt. Declining goes to target: a page index, or -1 to close the screen.
     */
    private void showSaveDialog(Savable fragment, int target) {
        ConfirmDialog dialog = new ConfirmDialog(this, new SettingsSaveDialogListener(this, fragment, target));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setSecondButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setFirstButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
