/*
 * Installs an APK picked from the upgrade list. A tap closes the shared database instance, builds
 * a file URI from the activity's backup directory and the tapped file name, and passes it to the
 * system package installer as a view intent.
 */
package com.ixsalia.tableorder.backup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.database.DatabaseHelper;

import java.io.File;

class ApkInstallItemClickListener implements AdapterView.OnItemClickListener {
    final UpgradeFromFileList fileList;

    ApkInstallItemClickListener(UpgradeFromFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // 安装apk文件
        DatabaseHelper.closeInstance();
        // The position indexes the static name array that UpgradeFromFileList fills, so list rows
        // and file names stay aligned.
        String sFile = UpgradeFromFileList.menuListItems[position];
        Uri uri = Uri.fromFile(new File(fileList.backupDirectory + "/" + sFile));//直接覆盖安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fileList.startActivity(intent);
    }
}
