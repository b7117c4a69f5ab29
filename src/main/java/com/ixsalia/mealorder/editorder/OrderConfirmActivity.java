/*
 * Runs the order confirmation screen as the view side of a presenter: onCreate inflates the layout
 * into OrderConfirmViews, builds a TimeoutTimer that posts to ConfirmHandler, creates
 * OrderConfirmPresenter with that timer, hands it the launching intent and then registers the
 * table-data receiver. Clicks are forwarded to presenter methods, and the presenter calls back
 * into the setters and dialog methods here to fill fields, open input or date pickers and launch
 * the edit, checkout or order-create screens. Both action buttons share one listener, and
 * leftActionType and rightActionType record which action code each button currently carries.
 * onDestroy stops the presenter and unregisters the receiver that initData registered.
 */
package com.ixsalia.mealorder.editorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pay.report.trade.order.reportTransorderTimeBO;
import app.pay.settings.PosSettings;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.util.LazyValue;
import com.ixsalia.dcb.api.client.DcbApiClient;
import com.ixsalia.entity.CartItem;
import com.ixsalia.mealorder.MealOrderResultDialog;
import com.ixsalia.mealorder.createorder.OrderCreateActivity;
import com.ixsalia.mealorder.settlement.SettlementActivity;
import com.ixsalia.mobileopentable.MobileActivityRoot;
import com.ixsalia.opentable.common.TimeoutTimer;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ProgressButton;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.logger.PrettyLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class OrderConfirmActivity extends MobileActivityRoot implements OrderConfirmContract.IOrderConfirmView {
	PrettyLogger logger = new PrettyLogger(OrderConfirmActivity.class.getName());

	/**
	 * strftime-style pattern passed to DateTimeDialog when the billing-time picker is first built
	 * in showDateTimePicker.
	 */
	private final String format = "%Y-%m-%d %H:%M";
	OrderConfirmViews views;
	OrderConfirmView mPresenter;
	/**
	 * Given to the TimeoutTimer in initListeners; a message with what == 0 on it ends this screen
	 * through ConfirmHandler.
	 */
	private Handler handler = new ConfirmHandler(this);
	private DateTimeDialog dateTimeDialog;
	/**
	 * Action code last bound to the left button by setLeftButton; it stays 0 until then, so
	 * getActionButton matches no real action for it.
	 */
	@OrderConfirmContract.IOrderConfirmView.ACTION
	int leftActionType = 0;
	@OrderConfirmContract.IOrderConfirmView.ACTION
	int rightActionType = 0;
	/**
	 * Read from PosSettings in onCreate before initData runs, which uses it to show or hide the
	 * new-open-table section.
	 */
	private boolean isNewOpenTable = false;

	/**
	 * Fetched through get() every time showPageLoading shows or dismisses it.
	 */
	private LazyValue<WaitingDialog> loadingDialog = new LazyPosTableView(this);
	private LazyValue<MealOrderResultDialog> resultDialog = new LazyProductPicker(this);

	private LazyValue<ConfirmDialog> confirmDialog = new LazyConfirmDialog(this);
	/**
	 * Null until initListeners creates it, and passed to the presenter constructor, so
	 * initListeners must run first.
	 */
	private TimeoutTimer messageDispatcher;
	/**
	 * One listener instance is attached to both action buttons; the recorded action types tell the
	 * two buttons apart.
	 */
	private View.OnClickListener actionClickListener = new EntranceClickListener(this);

	/**
	 * Checks the left button first, so if both sides hold the same code the left one is returned;
	 * null when neither side holds the code.
	 */
	private View getActionButton(@OrderConfirmContract.IOrderConfirmView.ACTION int actionType) {
		if (leftActionType == actionType) {
			return views.leftActionButton;
		} else if (rightActionType == actionType) {
			return views.rightActionButton;
		}
		return null;
	}

	/**
	 * Button holding action code 1, or null when neither button has been bound to it.
	 */
	private View getLeftActionView() {
		return getActionButton(1);
	}

	/**
	 * Button holding action code 3, or null when neither button has been bound to it.
	 */
	private View getRightActionView() {
		return getActionButton(3);
	}

	private String resolveString(@StringRes int resid) {
		return getResources().getString(resid);
	}

	/**
	 * Needs views and isNewOpenTable already set by onCreate; the receiver registered here is the
	 * one onDestroy unregisters.
	 */
	private void initData() {
		// 监听桌台商品数据变更的 broadcast
		IntentFilter filter = new IntentFilter();
		filter.addAction("pos_activity_change_data_table_product");
		registerReceiver(changeDataReceiver, filter);

		if (isNewOpenTable) {
			views.newOpenTableLayout.setVisibility(View.VISIBLE);
			// The three billing rows show only when both the new-open-table setting and billing
			// time are on; otherwise the whole section above is already gone.
			boolean billingTimeEnabled = RootApplication.getIxsaliaPreferenceManager().isBillingTimeEnabled();
			views.llBillingStartTime.setVisibility(billingTimeEnabled ? View.VISIBLE : View.GONE);
			views.llBillingEndTime.setVisibility(billingTimeEnabled ? View.VISIBLE : View.GONE);
			views.llHourlyRate.setVisibility(billingTimeEnabled ? View.VISIBLE : View.GONE);
		} else {
			views.newOpenTableLayout.setVisibility(View.GONE);
		}
	}

	final void showProductMergeDialog() {
		// Dialog construction and show sit between the lock and unlock calls; the
		// FinishOnDialogListener gets this activity as its target.
		ToastUtil.lockActivity(getActivity());
		ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), 3, new FinishOnDialogListener(this));
		confirmDialog.setTitle(getString(R.string.pos_product_code_opendialog_title));
		confirmDialog.setMessage(getString(R.string.number_merchandise_has_updated));
		confirmDialog.setConfirmButtonText(getString(com.ixsalia.vip.R.string.pos_product_submit));
		confirmDialog.show();
		ToastUtil.unlockActivity(getActivity());
	}

	@Override
	public void setBillingStartTime(String formatTime) {
		views.tvBillingStartTime.setText(formatTime);
	}

	@Override
	public void clearOrder() {
		// On confirm the entered text goes unchecked to the presenter, empty text included, and
		// the dialog closes.
		Function3<View, Dialog, String, Unit> entryPoint = (view, dialog, text) -> {
			mPresenter.showErrorMessage(text);
			dialog.dismiss();
			return null;
		};
		SimpleInputDialog dialog = new SimpleInputDialog(getActivity());
		dialog.setBinder(binder -> {
			binder.getEditText().setHint(R.string.sc_commentsTxtHint);
			binder.getEditText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Prefilled with the note currently on screen, so confirming unchanged text sends the
			// same note back.
			binder.getEditText().setText(views.tvOrderNote.getText().toString());
			binder.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
			binder.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
			binder.setTitleResource(R.string.pos_reserve_persons);
			binder.setOnConfirmListener(entryPoint);
			return null;
		});
		dialog.show();
	}

	/**
	 * 输入每小时计费费率
	 */
	@Override
	public void confirmOrder() {
		// The raw entered string goes to the presenter without any parsing here, so an empty or
		// lone "." string is passed on as typed.
		Function3<View, Dialog, String, Unit> entryPoint = (view, dialog, rate) -> {
			mPresenter.showOrderNote(rate);
			dialog.dismiss();
			return null;
		};
		SimpleInputDialog dialog = new SimpleInputDialog(getActivity());
		dialog.setBinder(binder -> {
			binder.getEditText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			binder.getEditText().setText(views.tvHourlyRate.getText().toString());
			// Number keyboard with the decimal flag, so a rate such as 12.5 can be typed.
			binder.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			binder.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			binder.setTitleResource(com.ixsalia.opentable.R.string.hourly_rate_label);
			binder.setOnConfirmListener(entryPoint);
			return null;
		});
		dialog.show();

	}

	@Override
	public void setBillingEndTime(String formatTime) {
		views.tvBillingEndTime.setText(formatTime);
	}

	@Override
	public void setElapsedTime(String formatTime) {
		views.tvElapsedTime.setText(formatTime);
	}

	/**
	 * Registered in initData and unregistered in onDestroy.
	 */
	BroadcastReceiver changeDataReceiver = new TableDataChangeReceiver(this);

	@Override
	public void onTableCreated() {
		mPresenter.openOrderDetail();
	}

	@Override
	public void setEditMode(boolean isVisible) {
		// INVISIBLE rather than GONE keeps the print row's space in the layout when hidden.
		views.rlPrint.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showPageLoading(boolean visible) {
		if (visible) {
			loadingDialog.get().show();
		} else {
			loadingDialog.get().dismiss();
		}
	}

	@Override
	public void openOrderDetail() {
		// Request code 0 is the one onActivityResult handles for this edit screen.
		Intent mIntent = new Intent(this, OrderCreateActivity.class);
		mIntent.putExtra("isEdited", true);
		startActivityForResult(mIntent, 0);
	}

	@Override
	public void showSubmitLoading(boolean inProgress) {
		// Progress goes on whichever button currently holds action 3; when no button holds it the
		// call does nothing.
		View view = getRightActionView();
		if (view != null && view instanceof ProgressButton) {
			if (inProgress) {
				((ProgressButton) view).showProgress();
			} else {
				((ProgressButton) view).hideProgress();
			}
		}
	}

	@Override
	public void setOrderTime(CharSequence time) {
		views.tvTime.setText(time);
	}

	@Override
	public void setQuantityEnabled(boolean enabled) {
		// Enables or disables the button holding action 1; no-op when none is bound to it.
		View view = getLeftActionView();
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	@Override
	public void setTableName(CharSequence id) {
		views.tvTableId.setText(id);
	}

	@Override
	public void setDrawerName(CharSequence drawerText) {
		// A null text (a box seat order with no dishes yet has no drawer) hides them as an empty one. A later non-empty text
		// shows the label and value again and sets the value.
		if (drawerText == null || StringUtils.isNull(drawerText.toString())) {
			views.tvDrawerLabel.setVisibility(View.GONE);
			views.tvDrawer.setVisibility(View.GONE);
		} else {
			views.tvDrawerLabel.setVisibility(View.VISIBLE);
			views.tvDrawer.setVisibility(View.VISIBLE);
			views.tvDrawer.setText(drawerText);
		}
	}

	@Override
	public void refreshMenu() {
		Function3<View, Dialog, String, Unit> entryPoint = (view, dialog, count) -> {
			// Empty input only shows a toast and keeps the dialog open for another try.
			if (TextUtils.isEmpty(count)) {
				Toast.makeText(getActivity(), R.string.pos_reserve_persons_can_not_empty, Toast.LENGTH_SHORT).show();
			} else if (count.matches("\\d{1,9}") && Integer.parseInt(count) > 0) {
				mPresenter.setCustomerCount(Integer.parseInt(count));
				dialog.dismiss();
			} else {
				Toast.makeText(getActivity(), com.ixsalia.vip.R.string.pos_reserve_persons_value_valid, Toast.LENGTH_SHORT).show();
			}
			return null;
		};
		SimpleInputDialog dialog = new SimpleInputDialog(getActivity());
		dialog.setBinder(binder -> {
			binder.getEditText().setHint(R.string.input_number_of_meals);
			binder.getEditText().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			binder.getEditText().setText(views.tvPersonNum.getText().toString());
			binder.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
			binder.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
			binder.setTitleResource(R.string.pos_reserve_persons);
			binder.setOnConfirmListener(entryPoint);
			return null;
		});
		dialog.show();
	}

	@Override
	public void setPersonCount(CharSequence numberOfMeals) {
		views.tvPersonNum.setText(numberOfMeals);
	}

	@Override
	public void setLeftButtonVisible(boolean isVisible) {
		views.leftActionButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void setLeftButton(@StringRes int stringId, @OrderConfirmContract.IOrderConfirmView.ACTION int type) {
		views.leftActionButton.getTextView().setText(stringId);
		leftActionType = type;
		views.leftActionButton.setOnClickListener(actionClickListener);
	}

	@Override
	public void notifyDataSetChanged() {
		// Needs the adapter set by showProducts; before that getAdapter returns null and the call
		// fails.
		SelectedProductAdapter adapter = (SelectedProductAdapter) views.rvSelectedProducts.getAdapter();
		// Visible indexes and headers are rebuilt before notifying, so rebinding rows uses the new
		// mapping; the list then scrolls to the top.
		adapter.refreshVisibleIndexes();
		adapter.refreshHeaders();
		adapter.notifyDataSetChanged();
		views.rvSelectedProducts.scrollToPosition(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 0 and 2 are handled; other codes and results are ignored.
		switch (requestCode) {
			case 0://编辑订单返回
				// RESULT_FIRST_USER is 1; any other result from the edit screen leaves the order
				// untouched.
				if (resultCode == Activity.RESULT_FIRST_USER) {
					mPresenter.handleMergeIntent(data);
				}
				break;
			case 2://结帐返回
				// -1 is Activity.RESULT_OK.
				if (resultCode == -1) {
					mPresenter.hideKeyboard();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same presenter path as the title-bar back button; the default back
		// only runs if the presenter was never created.
		if (mPresenter != null) {
			mPresenter.submitOrder();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// inflate2 also calls setContentView, so the view fields are ready after this line.
		views = OrderConfirmViews.inflate2(this);
		isNewOpenTable = PosSettings.getInstance().isNewOpenTable();
		// Must precede the presenter constructor, which receives messageDispatcher; the click
		// lambdas read mPresenter at click time, so it being assigned afterwards is fine.
		initListeners();
		mPresenter = new OrderConfirmPresenter(this, messageDispatcher);
		// The presenter reads the launching intent before initData wires the receiver and
		// sections.
		mPresenter.handleReturnIntent(getIntent());
		initData();
	}

	@Override
	public void onDestroy() {
		// The presenter is stopped before the receiver is unregistered and the activity torn down.
		mPresenter.stop();
		if (changeDataReceiver != null) {
			unregisterReceiver(changeDataReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onSubmitResult(int event) {
		// The result dialog is shown for every event; only codes 1 and 5 also close the screen.
		resultDialog.get().showResult(event);
		resultDialog.get().show();
		if (event == 1) {
			// Code 1 finishes after 2000 ms so the result stays visible for two seconds; code 5
			// posts finish with no delay, so it runs after the current message.
			new Handler(getMainLooper()).postDelayed(this::finish, 2000);
		} else if (event == 5) {
			new Handler(getMainLooper()).postDelayed(this::finish, 0);
		}
	}

	public void initListeners() {
		messageDispatcher = new TimeoutTimer();
		// Ties the timer to ConfirmHandler so its messages arrive on the handler that finishes the
		// screen.
		messageDispatcher.setHandler(handler);

		views.btnEditPersonNum.setOnClickListener(v -> mPresenter.refreshMenu());
		views.btnBillingStartTime.setOnClickListener(v -> mPresenter.refreshOrderView());
		views.btnBillingEndTime.setOnClickListener(v -> mPresenter.dismissDialogs());
		views.btnHourlyRate.setOnClickListener(v -> mPresenter.confirmOrder());
		views.btnOrderNote.setOnClickListener(v -> mPresenter.clearOrder());
		views.titleLeft.setOnClickListener(v -> mPresenter.submitOrder());
		views.rlPrint.setOnClickListener(v -> mPresenter.saveOrder());
	}

	@Override
	public void refreshOrderView() {
		// Type 0 picker bound to the start-time button.
		showDateTimePicker(views.btnBillingStartTime, 0);
	}

	@Override
	public void setHourlyFee(String formatRate) {
		views.tvHourlyRate.setText(formatRate);
	}

	@Override
	public void setOrderNote(String orderNote) {
		views.tvOrderNote.setText(orderNote);
	}

	@Override
	public void setTitleText(CharSequence title) {
		views.tvTitle.setText(title);
	}

	@Override
	public void dismissDialogs() {
		// Type 1 picker bound to the end-time button.
		showDateTimePicker(views.btnBillingEndTime, 1);
	}

	@Override
	public void showExitDialog(int entryPoint) {
		// The title is cleared on each call; each known entry code sets the message and both
		// button texts.
		final ConfirmDialog dialog = confirmDialog.get();
		dialog.setTitle(null);
		switch (entryPoint) {
			case 1://提交
				dialog.setMessage(resolveString(R.string.meal_order_submit_msg));
				dialog.setPositiveButtonText(resolveString(R.string.meal_order_submit_positive));
				dialog.setNegativeButtonText(resolveString(R.string.meal_order_submit_negative));
				break;
			case 2://退菜
				dialog.setMessage(resolveString(R.string.meal_order_back_food_msg));
				dialog.setPositiveButtonText(resolveString(R.string.meal_order_back_food_positive));
				dialog.setNegativeButtonText(resolveString(R.string.meal_order_back_food_negative));
				break;
			case 3://加菜
				dialog.setMessage(resolveString(R.string.meal_order_add_food_msg));
				dialog.setPositiveButtonText(resolveString(R.string.meal_order_add_food_positive));
				dialog.setNegativeButtonText(resolveString(R.string.meal_order_add_food_negative));
				break;
			case 4://多项操作
				dialog.setMessage(resolveString(R.string.meal_order_multi_op_msg));
				dialog.setPositiveButtonText(resolveString(R.string.meal_order_multi_op_positive));
				dialog.setNegativeButtonText(resolveString(R.string.meal_order_multi_op_negative));
				break;
			default:
				// An unknown code is only logged; the dialog is still shown without new message or
				// button texts.
				logger.log("Unexpected entrance");
				break;
		}
		dialog.show();
	}

	private void showDateTimePicker(TextView dateTextView, int type) {
		// The picker is built once and reused. Later calls rebind the listener for the type and the target text view.
		if (dateTimeDialog == null) {
			dateTimeDialog = new DateTimeDialog(this, format, com.ixsalia.takeaway.R.style.dialog_fullscreen);
		}
		// A new listener is created on each call carrying the type, so the selected time goes to
		// the start or end handling for this call.
		dateTimeDialog.setOnDateTimeSelectedListener(new ProductSearchListener(this, type));
		dateTimeDialog.bindAndShow(dateTextView);
	}

	@Override
	public void setRightButton(@StringRes int stringId, @OrderConfirmContract.IOrderConfirmView.ACTION int type) {
		// Mirrors setLeftButton for the right button and its recorded action type.
		views.rightActionButton.getTextView().setText(stringId);
		rightActionType = type;
		views.rightActionButton.setOnClickListener(actionClickListener);
	}

	@Override
	public void setTotalAmount(CharSequence totalPrice) {
		views.tvTotalPrice.setText(totalPrice);
	}

	@Override
	public void setTotalQuantity(CharSequence totalQuantity) {
		views.tvTotalQuantity.setText(totalQuantity);
	}

	@Override
	public void showProducts(List<CartItem> products, List<CartItem> originalProducts, long orderTime) {
		// A new adapter replaces any earlier one on each call; isOrderChanged serves as the
		// confirm callback that can veto row taps, and quantity changes go to addProductByWeight.
		SelectedProductAdapter adapter = new SelectedProductAdapter(products, originalProducts, orderTime, () -> mPresenter.isOrderChanged());
		adapter.setChangeListener((quantity, product) -> mPresenter.addProductByWeight(quantity, product));
		views.rvSelectedProducts.setAdapter(adapter);
		views.rvSelectedProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

	@Override
	public void addProduct(CartItem product) {
		// Needs the adapter from showProducts; indexes are refreshed before the item is added.
		SelectedProductAdapter adapter = (SelectedProductAdapter) views.rvSelectedProducts.getAdapter();
		adapter.refreshVisibleIndexes();
		adapter.addProduct(product);
	}

	@Override
	public void openCheckout(TableEntity tableEntity, PendingFullOrderDetail orderDetail, String order, String totalAmount) {
		Intent mIntent = new Intent();
		// totalAmount is parsed here, so a null or non-numeric string throws before checkout
		// starts.
		mIntent.putExtra("sTotalAmount", Double.parseDouble(totalAmount));
		mIntent.putExtra("order", order);
		mIntent.putExtra("tableEntity", tableEntity);
		mIntent.putExtra("orderEntity", orderDetail);
		mIntent.setClass(this, SettlementActivity.class);
		// Started with request code 2 and this screen is finished right away.
		startActivityForResult(mIntent, 2);
		finish();
	}

	@Override
	public void finishWithProducts(List<CartItem> products, TableEntity tableEntity, String totalAmount, String totalQty, int actualPerson) {
		Intent mIntent = new Intent();
		mIntent.setClass(this, OrderCreateActivity.class);
		mIntent.putExtra("sTotalAmount", totalAmount);
		mIntent.putExtra("sTotalQty", totalQty);
		// Copied into an ArrayList, which putExtra takes through its Serializable overload.
		mIntent.putExtra("selectedProducts", new ArrayList<>(products));
		mIntent.putExtra("tableEntity", tableEntity);
		mIntent.putExtra("flag", true);
		mIntent.putExtra("actualPerson", actualPerson);
		// Started without a request code and this screen finishes at once, so no result comes back
		// here.
		startActivity(mIntent);
		finish();
	}

	/**
	 * Holds each looked-up view of the layout; all lookups happen once in the constructor.
	 */
	static class OrderConfirmViews {
		View rlPrint;
		View tvPrint;
		View btnPrint;
		TextView tvTitle;
		View titleLeft;
		TextView tvTotalQuantity;
		TextView tvTotalPrice;
		RecyclerView rvSelectedProducts;
		TextView tvDrawerLabel;
		TextView tvDrawer;
		TextView tvTime;
		TextView tvOrderNote;
		Button btnOrderNote;
		Button btnHourlyRate;
		Button btnBillingEndTime;
		Button btnBillingStartTime;
		Button btnEditPersonNum;
		TextView tvPersonNum;
		TextView tvTableId;
		TextView tvBillingStartTime;
		TextView tvBillingEndTime;
		TextView tvHourlyRate;
		TextView tvElapsedTime;
		ProgressButton leftActionButton;
		ProgressButton rightActionButton;
		View llBillingStartTime;
		View llBillingEndTime;
		View llHourlyRate;
		View newOpenTableLayout;

		OrderConfirmViews(View rootView) {
			// The title text id comes from another module's R class, unlike the other ids.
			tvTitle = rootView.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_txt);
			titleLeft = rootView.findViewById(R.id.ui_titlebar_left);
			btnPrint = rootView.findViewById(R.id.btnPrint);
			tvPrint = rootView.findViewById(R.id.tvPrint);
			rlPrint = rootView.findViewById(R.id.rlPrint);
			tvTableId = rootView.findViewById(R.id.tvTableId);
			tvPersonNum = rootView.findViewById(R.id.tvPersonNum);
			newOpenTableLayout = rootView.findViewById(R.id.ll_new_open_table);
			llBillingStartTime = rootView.findViewById(R.id.llBillingStartTime);
			llBillingEndTime = rootView.findViewById(R.id.llBillingEndTime);
			llHourlyRate = rootView.findViewById(R.id.llHourlyRate);
			btnEditPersonNum = rootView.findViewById(R.id.btnEditPersonNum);
			btnBillingStartTime = rootView.findViewById(R.id.btnBillingStartTime);
			btnBillingEndTime = rootView.findViewById(R.id.btnBillingEndTime);
			btnHourlyRate = rootView.findViewById(R.id.btnHourlyRate);
			btnOrderNote = rootView.findViewById(R.id.btnOrderNote);
			tvOrderNote = rootView.findViewById(R.id.tvOrderNote);
			tvTime = rootView.findViewById(R.id.tvTime);
			tvDrawerLabel = rootView.findViewById(R.id.tvDrawerLabel);
			tvDrawer = rootView.findViewById(R.id.tvDrawer);
			rvSelectedProducts = rootView.findViewById(R.id.rvSelectedProducts);
			tvTotalPrice = rootView.findViewById(R.id.tvTotalPrice);
			tvTotalQuantity = rootView.findViewById(R.id.tvTotalQuantity);
			leftActionButton = rootView.findViewById(R.id.btnActionLeft);
			rightActionButton = rootView.findViewById(R.id.btnActionRight);
			tvBillingStartTime = rootView.findViewById(R.id.tvBillingStartTime);
			tvBillingEndTime = rootView.findViewById(R.id.tvBillingEndTime);
			tvHourlyRate = rootView.findViewById(R.id.tvHourlyRate);
			tvElapsedTime = rootView.findViewById(R.id.tvElapsedTime);
		}

		static OrderConfirmViews inflate2(OrderConfirmActivity activity) {
			// Inflated with a null parent, then set as the content view before the fields are
			// looked up.
			View rootView = LayoutInflater.from(activity).inflate(R.layout.order_confirm_list_mobile_new, null);
			activity.setContentView(rootView);
			return new OrderConfirmViews(rootView);
		}
	}

	/**
	 * Keeps only a weak reference, so a pending timer message does not hold the activity alive
	 * after it is destroyed.
	 */
	static class ConfirmHandler extends Handler {

		WeakReference<OrderConfirmActivity> activityRef;

		ConfirmHandler(OrderConfirmActivity activity) {
			activityRef = new WeakReference<OrderConfirmActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 0 is acted on; other messages are ignored.
			if (msg.what == 0) {
				// Stops here if the activity has already been collected.
				if (activityRef.get() == null)
					return;
				// The area-change broadcast goes out only when no sync is pending and open table
				// is enabled.
				if (!OpenTableUtils.hasPendingSync()) {
					if (OpenTableUtils.isOpenTableEnabled()) {
						Intent intent = new Intent("pos_activity_change_data_area");
						RootApplication.getApplication().sendBroadcast(intent);
					}

				}
				// The client result code is reset and setNullCode is called with the activity
				// before the screen is finished.
				DcbApiClient.lastResultCode = 0;
				reportTransorderTimeBO.setNullCode(activityRef.get(), 2001, 1004, 0, "");
				activityRef.get().finish();

			}
		}
	}
}
