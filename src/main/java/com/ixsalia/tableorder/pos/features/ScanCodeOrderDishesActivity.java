package com.ixsalia.tableorder.pos.features;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.weiorder.QRCodeSetting;
import com.ixsalia.tableorder.pos.industry.weiorder.Savable;
import com.ixsalia.tableorder.pos.industry.weiorder.WeiOrderSettingFragment;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 扫码点餐：第 1 页为微信下单设置（WeiOrderSettingFragment），第 2 页导出台位二维码
 * （ScanOrderExportFragment），第 3 页为订单查询间隔（QRCodeSetting）。
 * Leaving a page, or the screen, with unsaved edits asks first (ScanCodeTargetCallback).
 */
public class ScanCodeOrderDishesActivity extends ActivityRoot {

    static final int PAGE_SETTINGS = 1;
    static final int PAGE_EXPORT = 2;
    static final int PAGE_SEARCH_TIME = 3;

    UiTitleBar titleBar;
    TextView tabOne, tabTwo, tabThree;

    int currentPage;
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_scan_code_order_dishes);
        titleBar = UiTitleBar.inflate(this);

        titleBar.tvTitle.setText(getString(R.string.scan_code_order_title));
        titleBar.btnBack.setOnClickListener(new BackClickListener(this));
        titleBar.saveButton.setText(getString(R.string.save));
        titleBar.saveButton.setOnClickListener(new SaveClickListener(this));
        titleBar.rightView.setText(getString(R.string.weshop_settings_help));
        titleBar.rightView.setOnClickListener(new InstructionClickListener(this));

        tabOne = findViewById(R.id.tv_tab_one);
        tabTwo = findViewById(R.id.tv_tab_two);
        tabThree = findViewById(R.id.tv_tab_three);
        tabOne.setOnClickListener(new FragmentOneClickListener(this));
        tabTwo.setOnClickListener(new FragmentTwoClickListener(this));
        tabThree.setOnClickListener(new FragmentThreeClickListener(this));

        replaceFragment(PAGE_SETTINGS, false);
    }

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
        Fragment fragment;
        if (page == PAGE_EXPORT) {
            fragment = new ScanOrderExportFragment();
        } else if (page == PAGE_SEARCH_TIME) {
            fragment = new QRCodeSetting();
        } else {
            page = PAGE_SETTINGS;
            fragment = new WeiOrderSettingFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scan_code_container, fragment)
                .commitAllowingStateLoss();
        currentPage = page;
        currentFragment = fragment;
        tabOne.setSelected(page == PAGE_SETTINGS);
        tabTwo.setSelected(page == PAGE_EXPORT);
        tabThree.setSelected(page == PAGE_SEARCH_TIME);
    }

    public void save() {
        if (currentFragment instanceof Savable) {
            ((Savable) currentFragment).save(titleBar);
        }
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
     * Unsaved-changes prompt. Declining goes to target: a page, or -1 to close the screen.
     */
    private void showSaveDialog(Savable fragment, int target) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ScanCodeTargetCallback(this, fragment, target));
        dialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.setSecondButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        dialog.setFirstButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        dialog.show();
    }
}
