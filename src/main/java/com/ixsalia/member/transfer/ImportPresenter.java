package com.ixsalia.member.transfer;

import android.app.Activity;
import android.content.Context;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员导入：finds the storage devices (LoadDevicePathTask), lets the user pick one and a
 * spreadsheet on it (DeviceSelectListener, FileSelectListener), imports the members of the file
 * (ImportFileTask) and then syncs the members with the server (SyncThread), retried once. Each
 * stage and outcome goes to the view.
 */
public class ImportPresenter {
    /** Names of the files that can be imported. */
    static final String[] fileFilter = {".xls"};

    final Activity mActivity;
    final Context context;
    final TransferView view;
    final TransferHandler handler = new TransferHandler(this);
    final MemberImporter importer = new MemberImporter();
    final MemberSync syncManager;
    final FileSelectListener fileSelectListener = new FileSelectListener(this);

    ArrayList<String> arrDevicePath = new ArrayList<>();
    String sSelDevicePath;
    int selectedDeviceIndex;
    ArrayList<HashMap<String, Object>> fileList = new ArrayList<>();
    ChoiceDialog fileDialog;
    String selectedFilePath;
    int selectedFileIndex;
    /** The sync after an import failed once and was started again. */
    boolean retried;

    public ImportPresenter(Activity activity, TransferView view) {
        this.mActivity = activity;
        this.context = activity;
        this.view = view;
        this.syncManager = new MemberSync(activity);
    }

    /** Looks for the storage devices and lets the user choose one; none found asks for a manual search. */
    public void queryFiles() {
        view.queryFilesView();
        new Thread(() -> {
            new LoadDevicePathTask(this).run();
            mActivity.runOnUiThread(this::showDevices);
        }).start();
    }

    private void showDevices() {
        if (arrDevicePath.isEmpty()) {
            view.noFilesView(context.getString(R.string.pos_please_manual_search));
            return;
        }
        ChoiceDialog deviceDialog = new ChoiceDialog(context, arrDevicePath.toArray(new String[0]), new DeviceSelectListener(this));
        deviceDialog.setSelect(selectedDeviceIndex);
        deviceDialog.setOnCancelListener(new FolderCancelListener(this));
        deviceDialog.show();
    }

    /** Imports the members of the chosen file in the background. */
    public void importFile(String filePath) {
        view.excelProcessingView();
        retried = false;
        new Thread(new ImportFileTask(this, context, filePath)).start();
    }

    void startSync(boolean showResult) {
        new SyncThread(this, showResult).start();
    }

    void retrySync() {
        startSync(true);
    }

    void onSyncFinished(boolean success, boolean showResult) {
        mActivity.runOnUiThread(new ImportResultTask(this, success, showResult));
    }
}
