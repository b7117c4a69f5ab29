package com.ixsalia.member;

import android.app.Dialog;
import android.content.Context;

import com.ixsalia.member.transfer.MemberExporter;
import com.ixsalia.ui.dialog.ItemClickChoiceDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.vip.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员列表的会员数量和导出：the shop's member count and balance for the view's title
 * (MemberQuantityUpdater), and the member spreadsheet exported to the storage the user picks among
 * the view's choices (ExportTypeClickListener), with the result told by ExportResultHandler.
 */
class MemberChangePresenter {
    final Context mContext;
    final MemberView mView;
    /** One choice a row: "address" is the folder the spreadsheet is written to. */
    final ArrayList<HashMap<String, String>> exportSelectData = new ArrayList<>();
    ItemClickChoiceDialog exportSelectDialog;
    Dialog exportDialog;
    private final ExportResultHandler exportResultHandler = new ExportResultHandler(this);

    MemberChangePresenter(Context context, MemberView view) {
        mContext = context;
        mView = view;
    }

    /** Counts the shop's members and their balance in the background for the view's title. */
    void showMemberQuantity() {
        new Thread(new MemberQuantityUpdater(this)).start();
    }

    /** Offers the view's storage choices for the export. */
    void showExportTypes() {
        ArrayList<String> storage = mView.getStorage();
        exportSelectData.clear();
        for (String address : storage) {
            HashMap<String, String> choice = new HashMap<>();
            choice.put("address", address);
            exportSelectData.add(choice);
        }
        exportSelectDialog = mView.getPosChooseDialog();
        exportSelectDialog.setItems(storage, new ExportTypeClickListener(this));
        exportSelectDialog.show();
    }

    /** Writes the member spreadsheet into the folder address in the background. */
    void clickExportType(final String address) {
        exportDialog = new WaitingDialog(mContext);
        exportDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MemberExporter exporter = new MemberExporter(mContext);
                String error = exporter.generatedExportData();
                if (error == null) {
                    File file = new File(exporter.getExportFilePath());
                    try {
                        Files.copy(file.toPath(), new File(address, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = mContext.getString(R.string.pos_report_export_u_fail);
                    }
                }
                exportResultHandler.obtainMessage(0, 1, 0, error).sendToTarget();
            }
        }).start();
    }
}
