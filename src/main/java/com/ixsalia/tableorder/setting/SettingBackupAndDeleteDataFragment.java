package com.ixsalia.tableorder.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.backup.BackUpSDCard;
import com.ixsalia.ui.FragmentRoot;

/**
 * Backup and data section of the settings: the backup row opens the backup screen, the delete row
 * the data deletion (DateSettingActivity).
 */
public class SettingBackupAndDeleteDataFragment extends FragmentRoot {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_setting_backup_delete, null);
        view.findViewById(R.id.backup_l).setOnClickListener(new BackupDeleteClickListener(this));
        view.findViewById(R.id.delete_data_l).setOnClickListener(new DeleteDataClickListener(this));
        return view;
    }

    void backup() {
        startActivity(new Intent(getActivity(), BackUpSDCard.class));
    }

    void deleteData() {
        startActivity(new Intent(getActivity(), DateSettingActivity.class));
    }
}
