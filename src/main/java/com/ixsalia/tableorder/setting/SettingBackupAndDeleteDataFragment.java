package com.ixsalia.tableorder.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.BackupDialog;
import com.ixsalia.ui.FragmentRoot;

/**
 * 备份与删除数据
 * <p/>
 * Its backup row opens BackupDialog over the settings; its delete row opens the data deletion
 * screen (DateSettingActivity).
 */
public class SettingBackupAndDeleteDataFragment extends FragmentRoot {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.pos_setting_backup_and_delete_data, null);
        content.findViewById(R.id.backup_data).setOnClickListener(new BackupDeleteClickListener(this));
        content.findViewById(R.id.delete_data).setOnClickListener(new DeleteDataClickListener(this));
        return content;
    }

    void backup() {
        new BackupDialog(getActivity()).show();
    }

    void deleteData() {
        DateSettingActivity.start(getActivity());
    }
}
