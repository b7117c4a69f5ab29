package com.ixsalia.tableorder.backup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the backup screens (BackUpSDCard, BackUpUsb): the storage devices of one type, the
 * backup files in the chosen device's backup folder, a backup button, and a menu on each file to
 * restore, delete or mail it. The subclass sets nDeviceType, then calls setViews and setListens.
 */
public class BackUpRootActivity extends ActivityRoot {
    final int nSdDeviceType = 1;
    final int nUsbDeviceType = 2;
    int nDeviceType;

    /** One row a device, its folder under the key "path". */
    final ArrayList<HashMap<String, Object>> arrDevicePath = new ArrayList<>();
    String sSelDevicePath;
    int nSelPosition;
    /** The backup files of the selected device: "name" and "time". */
    final ArrayList<HashMap<String, Object>> menuListItems = new ArrayList<>();
    String sLoadFileDirectory;
    String sLoadFileName;

    Dialog mPosChooseDialog;
    ConfirmDialog pcd;
    ProgressDialog backupPb;
    WaitingDialog waitingDialog;
    View BackUpBtn;
    String userRole;

    final Handler mHandle = new BackupDeviceHandler(this);
    final Handler progressBarHandler = new LoadProgressHandler(this);
    final Handler progressbackupBarHandler = new BackupButtonHandler(this);
    final Handler sendHandler = new SendStateHandler(this);

    private Spinner deviceSpinner;
    private ListView fileList;
    private TextView emptyText;
    private ArrayAdapter<String> menuAdapter;
    /** The file menu: restore, delete, mail. */
    ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_backup);
        setTitleTextView(R.string.pos_backup_title);
        userRole = getIxsaliaPreferenceManager().getUserRole();
    }

    void setViews() {
        deviceSpinner = findViewById(R.id.backup_device);
        fileList = findViewById(R.id.backup_file_list);
        emptyText = findViewById(R.id.backup_no_file);
        BackUpBtn = findViewById(R.id.backup_button);
        menuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(
                getString(R.string.backup_menu_load_title), getString(R.string.backup_menu_delete), getString(R.string.backup_menu_send))));
        menuList = new ListView(this);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        mPosChooseDialog = new Dialog(this);
        mPosChooseDialog.setContentView(menuList);
    }

    void setListens() {
        BackUpBtn.setOnClickListener(new BackupSpaceClickListener(this));
        findViewById(R.id.backup_setting).setOnClickListener(new DeviceSettingClickListener(this));
        deviceSpinner.setOnItemSelectedListener(new DevicePathSelectedListener(this));
        fileList.setOnItemClickListener(new FileClickListener());
        initData();
    }

    /** Finds the devices of the type and shows the files of the first. */
    void initData() {
        arrDevicePath.clear();
        for (File dir : nDeviceType == nSdDeviceType ? sdCardDirs() : usbDirs()) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("path", dir.getAbsolutePath());
            arrDevicePath.add(row);
        }
        deviceSpinner.setAdapter(new SimpleAdapter(this, arrDevicePath, android.R.layout.simple_list_item_1,
                new String[]{"path"}, new int[]{android.R.id.text1}));
        BackUpBtn.setEnabled(!arrDevicePath.isEmpty());
        nSelPosition = 0;
        sSelDevicePath = arrDevicePath.isEmpty() ? null : (String) arrDevicePath.get(0).get("path");
        refreshData();
    }

    private List<File> sdCardDirs() {
        List<File> dirs = new ArrayList<>();
        File dir = Environment.getExternalStorageDirectory();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && dir != null) {
            dirs.add(dir);
        }
        return dirs;
    }

    /** Removable storage other than the primary one. */
    private List<File> usbDirs() {
        List<File> dirs = new ArrayList<>();
        File[] all = getExternalFilesDirs(null);
        for (int i = 1; i < all.length; i++) {
            if (all[i] != null) {
                dirs.add(all[i]);
            }
        }
        return dirs;
    }

    private File backupDir() {
        return new File(sSelDevicePath, getString(R.string.backup_menu_file_directory));
    }

    /** Lists the backup files of the selected device, newest first. */
    void refreshData() {
        menuListItems.clear();
        if (sSelDevicePath != null) {
            File[] files = backupDir().listFiles();
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    HashMap<String, Object> row = new HashMap<>();
                    row.put("name", file.getName());
                    row.put("time", DateFormat.format("yyyy-MM-dd HH:mm:ss", file.lastModified()).toString());
                    menuListItems.add(row);
                }
            }
        }
        fileList.setAdapter(new SimpleAdapter(this, menuListItems, android.R.layout.simple_list_item_2,
                new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
        emptyText.setVisibility(menuListItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Keeps the newest backups, as many as the backup settings say. */
    void DeleteBackUpOld() {
        int keep = getIxsaliaPreferenceManager().getBackUpNums();
        for (int i = menuListItems.size() - 1; i >= keep && i >= 0; i--) {
            new File(backupDir(), (String) menuListItems.get(i).get("name")).delete();
        }
        refreshData();
    }

    void showNoEnoughDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, 3, null);
        dialog.setMessage(getString(R.string.backup_no_enough_space));
        dialog.show();
    }

    /** Shows text in place of the menu's mail entry. */
    void updateSendState(String text) {
        menuAdapter.remove(menuAdapter.getItem(2));
        menuAdapter.add(text);
    }

    private class FileClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sLoadFileDirectory = backupDir().getAbsolutePath();
            sLoadFileName = (String) menuListItems.get(position).get("name");
            mPosChooseDialog.show();
        }
    }
}
