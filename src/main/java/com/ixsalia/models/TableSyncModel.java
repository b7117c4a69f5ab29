/*
 * Saves an account-table record through the inherited updateRecord and, when the save succeeds and
 * the network is up, sends that record to the online sync client on a background thread.
 * SyncThread opens its own AccountTable, builds an OnlineSyncRequest from the record plus the
 * stored account, password and shop id, sends it, and closes the table in finally.
 */
package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.online.OnlineSyncClient;
import com.ixsalia.online.OnlineSyncRequest;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

public class TableSyncModel extends AccountTable {
	public TableSyncModel(Context context) {
		super(context);
	}

	public boolean saveAndSync(long width, String id) {
		// width is both the first updateRecord argument and, as text, the record id that
		// SyncThread looks up. id goes only to updateRecord.
		boolean result = super.updateRecord(width, 10013, id);
		if (result) {
			if (NetworkUtils.isNetworkAvailable(mContext)){
				new SyncThread(mContext, width + "").start();
			}
		}
		return result;

	}

	public static class SyncThread extends Thread {
		private Context mContext;
		private String recordId;

		public SyncThread(Context context, String recordId) {
			mContext = context;
			this.recordId = recordId;
		}

		@Override
		public void run() {
			super.run();
			OnlineSyncRequest.Builder builder = new OnlineSyncRequest.Builder();
			AccountTable accountTable = new AccountTable(mContext);
			try {
			builder.setRecords(accountTable.getAccountsById(recordId), 1);
			builder.setAccount(RootApplication.getIxsaliaPreferenceManager().getAccount());
			builder.setPassword(RootApplication.getIxsaliaPreferenceManager().getPassword());
			// parseLong throws if the stored shop id is not numeric. That exception is outside the
			// inner catch and escapes run, though finally still closes the table.
			builder.setShopId(Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId()));
			OnlineSyncClient client = OnlineSyncClient.INSTANCE;
			// Send failures are caught and only logged, so the thread ends quietly and the local
			// save stands.
			try {
				client.send(builder.build());
			} catch (Exception e) {
				ToastUtil.println("请求实时同步失败"+e.getMessage());
				e.printStackTrace();
			}
			} finally {
				accountTable.close();
			}
		}
	}
}
