/*
 * Shows a cancelable upload progress dialog and starts BackUpToServerThread on first creation; the
 * activity passes itself to both that thread and its BackUpToServerHandler. onDestroy dismisses
 * the dialog if it is still showing.
 */
package com.ixsalia.tableorder.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.ixsalia.tableorder.R;

public class BackUpToServer extends Activity{
	ProgressDialog pb = null;
	private boolean yn = false;
	Handler backupHandler = new BackUpToServerHandler(this); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_downloader_after_login);
		findViewById(R.id.pos_downloader_enter).setVisibility(android.view.View.GONE);
        InitializeData();
        
        // On recreation from saved state, no second upload is started and pb stays null.
        if (savedInstanceState == null) {
    	pb = ProgressDialog.show(BackUpToServer.this, getString(R.string.pb_title), getString(R.string.pos_pb_uploading));
    	pb.setCancelable(true);
    	new BackUpToServerThread(BackUpToServer.this).start();
        }
	}
	
	@Override
	protected void onDestroy() {
		if (pb != null && pb.isShowing()) {
			pb.dismiss();
		}
		super.onDestroy();
	}
	
	private void InitializeData(){
	}
}
