/*
 * Lets the polling code close the dialog (onFinish) and report a completed payment (confirm)
 * without depending on the dialog class.
 */
package app.payment.monitor;

public interface PayDialogCallback {
	/**
	 * 点击确定按钮调用的方法
	 */
	void confirm();

	/**
	 * 查询结束时调用的方法
	 */
	void onFinish();
}
