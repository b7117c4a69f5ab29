/*
 * Screen that diagnoses a network printer by queueing five tasks on a TaskRunner: PrinterIpTask,
 * NetworkConnectivityTask, GatewayTask, PingTask and PrinterPortTask. Each task is bound to its
 * own DiagnoseView row before being queued. A DiagnoseCallback holding the address and port tasks
 * is queued last. The address and an optional port arrive as intent extras set by the start
 * methods, and without an address the screen closes. The runner is created in init and stopped in
 * onDestroy.
 */
package com.ixsalia.print.type.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.print.diagnose.DiagnoseView;
import com.ixsalia.print.diagnose.TaskRunner;
import com.ixsalia.print.type.net.diagnose.GatewayTask;
import com.ixsalia.print.type.net.diagnose.NetworkConnectivityTask;
import com.ixsalia.print.type.net.diagnose.PingTask;
import com.ixsalia.print.type.net.diagnose.PrinterIpTask;
import com.ixsalia.print.type.net.diagnose.PrinterPortTask;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class NetPrinterDiagnoseActivity extends ActivityRoot {
	public static final String KEY_IP = "ip";
	public static final String KEY_PORT = "port";

	/**
	 * Replaced on every setupRunner call; it is null until init finds an address, and again after
	 * onDestroy.
	 */
	TaskRunner runner;
	
	String ip;
	
	DiagnoseViews content;
	
	UiTitleBar titleBar;
	
	private void init(){
		String ip = getIntent().getStringExtra(KEY_IP);
		// The title is extended before the null check, so a missing address appends the text
		// "null" just before finish().
		titleBar.tvTitle.setText(titleBar.tvTitle.getText() + ": " + ip);
		if (ip == null) {
			finish();
		}else {
			this.ip = ip;
			setupRunner();
			runner.start();
		}
	}
	
	private void setupRunner(){
		// Stops any earlier runner so that it is not left running beside the new one.
		if (runner!=null) {
			runner.stop();
			runner = null;
		}
		runner = new TaskRunner();
		PrinterIpTask printerIpTask = new PrinterIpTask(this, ip);
		content.step1Runner.bindTask(printerIpTask);
		runner.addTask(printerIpTask);
		
		NetworkConnectivityTask wifiConnectivityTask = new NetworkConnectivityTask(this);
		content.step2Runner.bindTask(wifiConnectivityTask);
		runner.addTask(wifiConnectivityTask);
		
		GatewayTask gatewayTask = new GatewayTask(this);
		content.step3Runner.bindTask(gatewayTask);
		runner.addTask(gatewayTask);
		
		PingTask pingTask = new PingTask(this, ip);
		content.step4Runner.bindTask(pingTask);
		runner.addTask(pingTask);
		
		// Falls back to 9100 when the intent carries no port extra, as happens with the
		// two-argument start.
		PrinterPortTask printerPortTask = new PrinterPortTask(this, ip, getIntent().getIntExtra(KEY_PORT, 9100));
		content.step5Runner.bindTask(printerPortTask);
		runner.addTask(printerPortTask);
		
		// Added after all five steps and given the printer's own steps: address and port.
		runner.addTask(new DiagnoseCallback(this, printerIpTask, printerPortTask));

	}
	
	private void setupViews(){
		titleBar.tvTitle.setText(getString(R.string.diagnose_net_printer_title));
		titleBar.rightView.setVisibility(View.GONE);
		titleBar.extraView.setVisibility(View.GONE);
	}

	/**
	 * Sends no port extra, so the port task gets 9100.
	 */
	public static void start(Context context, String ip){
		Intent intent = new Intent(context, NetPrinterDiagnoseActivity.class);
		intent.putExtra(KEY_IP, ip);
		context.startActivity(intent);
	}

	/**
	 * For a printer saved with its own port.
	 */
	public static void start(Context context, String ip, int port){
		Intent intent = new Intent(context, NetPrinterDiagnoseActivity.class);
		intent.putExtra(KEY_IP, ip);
		intent.putExtra(KEY_PORT, port);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtil.attach(this);
        // Requested before DiagnoseViews.attach installs the content view, as Android requires.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		content = DiagnoseViews.attach(getWindow());
        titleBar = UiTitleBar.attach(this);
		setupViews();
		setListeners();
		// init runs last because it needs the step rows and the title bar that setupViews has
		// already set.
		init();
	}
	
	private void setListeners(){
		
	}

	@Override
	protected void onDestroy() {
		// Stops the runner before the activity is torn down and drops the reference.
		if (runner != null) {
			runner.stop();
			runner = null;
		}
		super.onDestroy();
	}

	private static class DiagnoseViews {
		public View root;
		
		DiagnoseView step1Runner;
		DiagnoseView step2Runner;
		DiagnoseView step3Runner;
		DiagnoseView step4Runner;
		DiagnoseView step5Runner;
		
		public static DiagnoseViews attach(Window window) {
			View root = View.inflate(window.getContext(), com.ixsalia.tableorder.R.layout.activity_net_printer_diagnose, null);
			window.setContentView(root);
			return new DiagnoseViews(root);
		}

		public DiagnoseViews(View root) {
			this.root = root;
			// The inflated layout must contain layout_step1 through layout_step5; each row wraps
			// one of those child views.
			step1Runner = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step1));
			step2Runner = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step2));
			step3Runner = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step3));
			step4Runner = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step4));
			step5Runner = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step5));
		}
	}
}
