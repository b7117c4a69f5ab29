package com.ixsalia.print;

import android.content.Intent;

import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * 设置菜单 click 事件处理类
 */
class PrinterSettingsMenuListener implements ChoiceDialog.ChoiceListener {

    /**
     * The activity whose presenter and screens the menu choices act on.
     */
    final PrinterSettingsActivity settingsActivity;

    PrinterSettingsMenuListener(PrinterSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onChoice(int selectedItem) {
        Intent intent = new Intent();
        // Item 0 toggles the search mask. Items 1 and 2 open the edit screen with arguments 2 and
        // 4, both under request code 2, as a new printer. Other indices do nothing.
        switch (selectedItem) {
            case 0:
                settingsActivity.mPresenter.toggleSearchMask(1);
                break;
            case 1:
                settingsActivity.editingSelectionIndex = -1;
                settingsActivity.startActivityForResult(PrinterEditActivity.getStarter(
                        settingsActivity.getActivity(), 2), 2);
                break;
            case 2:
                settingsActivity.editingSelectionIndex = -1;
                settingsActivity.startActivityForResult(PrinterEditActivity.getStarter(
                        settingsActivity.getActivity(), 4), 2);
                break;
            default:
                break;
        }
    }

}
