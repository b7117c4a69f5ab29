/*
 * Screen that runs five USB printer checks for one vendor and product id pair and shows each check
 * in its own step view. onCreate inflates the layout and title bar, setupViews sets the base
 * title, and init then reads the ids from the launching Intent, appends them to the title and
 * starts the TaskRunner built by setupRunner. Each task is bound to its step view before it is
 * added to the runner, and onDestroy stops and drops the runner.
 */
package com.ixsalia.print.type.usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.ixsalia.print.diagnose.DiagnoseView;
import com.ixsalia.print.diagnose.TaskRunner;
import com.ixsalia.print.type.usb.diagnose.AndroidDeviceTask;
import com.ixsalia.print.type.usb.diagnose.DuplicationTask;
import com.ixsalia.print.type.usb.diagnose.PermissionTask;
import com.ixsalia.print.type.usb.diagnose.SystemDeviceTask;
import com.ixsalia.print.type.usb.diagnose.TransmitTask;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.UiTitleBar;
import com.ixsalia.util.SystemServices;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

public class UsbPrinterDiagnoseActivity extends ActivityRoot {

	private static final String KEY_VENDOR_ID = "vendorId";
	private static final String KEY_PRODUCT_ID = "productId";

	/**
	 * Both ids travel as int extras under the private keys; start only wraps this Intent in
	 * startActivity.
	 */
	public static Intent getStarter(Context context, int vendorId, int productId) {
		Intent intent = new Intent(context, UsbPrinterDiagnoseActivity.class);
		intent.putExtra(KEY_VENDOR_ID, vendorId);
		intent.putExtra(KEY_PRODUCT_ID, productId);
		return intent;
	}

	ViewHolder content;
	UiTitleBar titleBar;

	private static class ViewHolder {
		public View root;
		public DiagnoseView step1View;
		public DiagnoseView step2View;
		public DiagnoseView step3View;
		public DiagnoseView step4View;
		public DiagnoseView step5View;

		public ViewHolder(View root) {
			this.root = root;
			step1View = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step1));
			step2View = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step2));
			step3View = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step3));
			step4View = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step4));
			step5View = new DiagnoseView(ViewUtils.findChildView(root, com.ixsalia.tableorder.R.id.layout_step5));
		}

		/**
		 * The layout is inflated with a null parent and then installed as the window's whole
		 * content, so all five step containers are looked up from this one root.
		 */
		public static ViewHolder create(Window window) {
			View root = View.inflate(window.getContext(), com.ixsalia.tableorder.R.layout.activity_usb_printer_diagnose, null);
			window.setContentView(root);
			return new ViewHolder(root);
		}
	}

	int vendorId = -1;
	int productId = -1;
	TaskRunner runner;

	@SuppressLint("SetTextI18n")
	private void init() {
		// -1 is the default for a missing extra, so an Intent lacking either id closes the screen
		// at once, and an id whose actual value is -1 is treated the same way.
		vendorId = getIntent().getIntExtra(KEY_VENDOR_ID, -1);
		productId = getIntent().getIntExtra(KEY_PRODUCT_ID, -1);
		if (vendorId == -1 || productId == -1) {
			finish();
			return;
		}
		// setupViews has already set the base title, so this appends to it; for vendor 1208 and
		// product 514 the title becomes the base text followed by ": 1208_514".
		titleBar.tvTitle.setText(titleBar.tvTitle.getText() + ": " + vendorId + "_" + productId);

		setupRunner();
		runner.start();
	}

	private void setupRunner() {
		// Any existing runner is stopped first, so calling setupRunner again does not leave two
		// runners driving the same step views.
		if (runner != null) {
			runner.stop();
			runner = null;
		}

		runner = new TaskRunner();
		// With stop-on-failure turned off, a failing early step, such as the device not being
		// found, does not keep the later steps from running.
		runner.setStopOnFailure(false);

		SystemDeviceTask systemDeviceTask = new SystemDeviceTask(this, vendorId, productId);
		content.step1View.bindTask(systemDeviceTask);
		runner.addTask(systemDeviceTask);

		// This task receives the UsbManager from the activity, while the other USB tasks obtain it
		// themselves from the context.
		AndroidDeviceTask androidDeviceTask = new AndroidDeviceTask(this, (UsbManager) SystemServices.getService(this, Context.USB_SERVICE), vendorId, productId);
		content.step2View.bindTask(androidDeviceTask);
		runner.addTask(androidDeviceTask);

		DuplicationTask duplicationTask = new DuplicationTask(this, vendorId, productId);
		content.step3View.bindTask(duplicationTask);
		runner.addTask(duplicationTask);

		PermissionTask permissionTask = new PermissionTask(this, vendorId, productId);
		content.step4View.bindTask(permissionTask);
		runner.addTask(permissionTask);

		TransmitTask transmitTask = new TransmitTask(this, vendorId, productId);
		content.step5View.bindTask(transmitTask);
		runner.addTask(transmitTask);
	}

	private void setupViews() {
		titleBar.tvTitle.setText(getString(R.string.diagnose_usb_printer_title));
		titleBar.rightButton.setVisibility(View.GONE);
		titleBar.leftButton.setVisibility(View.GONE);
	}

	private void setListeners() {
	}

	public static void start(Context context, int vendorId, int productId) {
		context.startActivity(getStarter(context, vendorId, productId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ToastUtil.setup(this);

		// The custom-title feature is requested before ViewHolder.create calls setContentView, and
		// UiTitleBar.from runs only after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		content = ViewHolder.create(getWindow());
		titleBar = UiTitleBar.from(this);

		setupViews();
		setListeners();
		init();
	}

	@Override
	protected void onDestroy() {
		if (runner != null) {
			runner.stop();
			runner = null;
		}
		super.onDestroy();
	}
}
