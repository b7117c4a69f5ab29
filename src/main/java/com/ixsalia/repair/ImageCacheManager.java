package com.ixsalia.repair;

import android.content.Context;

import app.database.DatabaseHelper;

import com.ixsalia.common.NetTasks;
import com.ixsalia.infrastructure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Repairs one looked-up item of the self repair screen: 119001 rebuilds the local database from
 * the bundled one and downloads the shop's base tables again; 119007 downloads the members again.
 */
class ImageCacheManager extends SelfRepairController<RepairCandidate> {
    static final int REPAIR_DATABASE = 119001;
    static final int REPAIR_VIP_MEMBERS = 119007;

    private final SelfRepairMain main;

    ImageCacheManager(SelfRepairMain main, RepairCandidate candidate) {
        super(main, candidate);
        this.main = main;
    }

    @Override
    protected boolean canRepair(RepairCandidate candidate) {
        return candidate.id == REPAIR_DATABASE || candidate.id == REPAIR_VIP_MEMBERS;
    }

    @Override
    protected String doRepair(RepairCandidate candidate) {
        Context context = mActivity.getApplicationContext();
        if (candidate.id == REPAIR_DATABASE) {
            try {
                rebuildDatabase(context);
            } catch (Exception e) {
                return e.toString();
            }
            return NetTasks.syncAll(context) == 1 ? null : mActivity.getString(R.string.pos_repair_self_repairing_fail);
        }
        return NetTasks.syncTables(context, "t_bpartner") == 1 ? null : mActivity.getString(R.string.pos_repair_self_repairing_fail);
    }

    /** Closes the database, puts the bundled database in place of the file and opens it again. */
    private static void rebuildDatabase(Context context) throws Exception {
        DatabaseHelper.closeInstance();
        String path = context.getApplicationInfo().dataDir + "/ixsalia.db";
        File file = new File(path);
        new File(path + "-journal").delete();
        new File(path + "-wal").delete();
        try (InputStream in = context.getResources().openRawResource(com.ixsalia.tableorder.R.raw.ixsalia);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
        DatabaseHelper.getInstance(context).getWritableDatabase();
        DatabaseHelper.getInstance(context).close();
    }

    @Override
    protected void onRepairResult(RepairCandidate candidate, boolean repaired) {
        main.showResult(candidate, repaired);
    }
}
