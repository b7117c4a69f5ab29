package com.ixsalia.tableorder.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.meituan.MeituanGroupApi;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 团购券验券对话框（带数字键盘）
 * <p/>
 * A coupon code typed into group_value is looked up (performAction); the found coupon is shown in
 * the verification layout with the number of coupons to use, which the -/+ keys keep between the
 * coupon's min and max. Confirming (SaveRunnable) consumes them. A coupon that could not be
 * consumed stays pending and can be sent again, one by one from its row or all at once from the
 * option key (BatchSendListener). The amount of the consumed coupons goes to the KeypadListener.
 * Network work runs on one background thread, in order; results come back through
 * NumberKeypadHandler.
 */
public class NumberKeypad extends LayoutDialog {

    /**
     * 已核销金额变化时回调
     */
    public interface KeypadListener {
        void onAmountChanged(double amount);
    }

    /**
     * The coupon found by the lookup; kept on verificationLayout's tag while shown.
     */
    static class VerificationInfo {
        String code;
        String title;
        String name;
        double faceValue;
        int minCount;
        int maxCount;
        String date;
        /** What the customer paid for one coupon, as a part of its face value. */
        double buyRate;
        /** The platform's commission, as a part of the amount. */
        double commissionRate;
    }

    /**
     * Limits and prices of the quantity being edited; kept on targetView's tag.
     */
    static class KeypadTag {
        final double price;
        final int minQuantity;
        final int maxQuantity;
        final double discountRate;
        final double serviceRate;

        KeypadTag(double price, int minQuantity, int maxQuantity, double discountRate, double serviceRate) {
            this.price = price;
            this.minQuantity = minQuantity;
            this.maxQuantity = maxQuantity;
            this.discountRate = discountRate;
            this.serviceRate = serviceRate;
        }
    }

    /**
     * One coupon code with the number of coupons to use.
     */
    static class Item {
        final String code;
        final String title;
        final double price;
        int quantity;
        final double discountRate;
        final double serviceRate;
        String error;

        Item(String code, String title, double price, int quantity, double discountRate, double serviceRate) {
            this.code = code;
            this.title = title;
            this.price = price;
            this.quantity = quantity;
            this.discountRate = discountRate;
            this.serviceRate = serviceRate;
        }

        /** The amount the coupons take off the bill. */
        double getAmount() {
            return price * quantity;
        }

        /** What the shop receives for them: the buying price less the platform's commission. */
        double getIncome() {
            return getAmount() * discountRate * (1 - serviceRate);
        }
    }

    /**
     * The text and item of a row in the coupon list; kept on the row's tag.
     */
    static class TagItem {
        final String text;
        final Item item;

        TagItem(String text, Item item) {
            this.text = text;
            this.item = item;
        }
    }

    /**
     * One row of the coupon list.
     */
    static class TagHolder {
        final NumberKeypad keypad;
        final View itemView;
        final TextView textView;

        TagHolder(NumberKeypad keypad, LinearLayout parent) {
            this.keypad = keypad;
            itemView = LayoutInflater.from(keypad.getContext()).inflate(R.layout.number_keypad_item, parent, false);
            textView = itemView.findViewById(R.id.keypad_item_text);
            itemView.setOnClickListener(new ProductTagClickListener(this));
        }

        void bind(TagItem tagItem, boolean pending) {
            itemView.setTag(tagItem);
            textView.setText(tagItem.text);
            textView.setTextColor(keypad.getContext().getResources().getColor(pending ? R.color.pos_text_red : android.R.color.black));
        }
    }

    /**
     * 核销一个券码：成功后移出待发列表
     */
    class SendTask implements Runnable {
        final Item item;

        SendTask(Item item) {
            this.item = item;
        }

        @Override
        public void run() {
            try {
                String error = consume(item);
                if (error == null) {
                    pendingItems.remove(item);
                    if (!verifiedItems.contains(item)) {
                        verifiedItems.add(item);
                    }
                    mainHandler.obtainMessage(11, mActivity.getString(R.string.number_keypad_consume_success, item.code)).sendToTarget();
                } else {
                    item.error = error;
                    showError(error);
                    mainHandler.sendEmptyMessage(1);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                showError("未知错误");
            } finally {
                mainHandler.sendEmptyMessage(21);
            }
        }
    }

    final NumberKeypadHandler mainHandler = new NumberKeypadHandler(this);
    final WaitingDialog waitingDialog;
    private final ExecutorService networkExecutor = Executors.newSingleThreadExecutor();

    /** Codes that still have to be consumed. */
    final List<Item> pendingItems = new CopyOnWriteArrayList<>();
    /** Codes consumed while the dialog was open. */
    final List<Item> verifiedItems = new CopyOnWriteArrayList<>();
    /** The amount still to pay; gives the default number of coupons. */
    double totalAmount;
    KeypadListener keypadListener;

    final View inputLayout;
    final EditText group_value;
    final View confirmView;
    final View hintLayout;
    final View emptyLayout;

    final View verificationLayout;
    final TextView titleView;
    final TextView nameView;
    final TextView faceValueView;
    final TextView dateView;
    final TextView maxCountView;
    final TextView countView;
    final TextView quantityView;
    final View targetView;

    final LinearLayout itemsLayout;
    final View optionView;
    final View tagPanel;
    final TextView tagTextView;
    final View selectedTagView;

    public NumberKeypad(Context context) {
        super(context, R.layout.dialog_number_keypad);
        waitingDialog = new WaitingDialog(context);

        inputLayout = mView.findViewById(R.id.keypad_input_layout);
        group_value = mView.findViewById(R.id.keypad_group_value);
        confirmView = mView.findViewById(R.id.keypad_confirm);
        hintLayout = mView.findViewById(R.id.keypad_hint_layout);
        emptyLayout = mView.findViewById(R.id.keypad_empty_layout);

        verificationLayout = mView.findViewById(R.id.keypad_verification_layout);
        titleView = mView.findViewById(R.id.keypad_title);
        nameView = mView.findViewById(R.id.keypad_name);
        faceValueView = mView.findViewById(R.id.keypad_face_value);
        dateView = mView.findViewById(R.id.keypad_date);
        maxCountView = mView.findViewById(R.id.keypad_max_count);
        // The count shown for a coupon is the quantity edited by the -/+ keys.
        countView = mView.findViewById(R.id.keypad_count);
        quantityView = countView;
        targetView = mView.findViewById(R.id.keypad_quantity_layout);

        itemsLayout = mView.findViewById(R.id.keypad_items);
        optionView = mView.findViewById(R.id.keypad_option);
        tagPanel = mView.findViewById(R.id.keypad_tag_panel);
        tagTextView = mView.findViewById(R.id.keypad_tag_text);
        selectedTagView = mView.findViewById(R.id.keypad_tag_send);

        // 标签前缀，显示时在其后追加内容
        faceValueView.setTag(context.getString(R.string.number_keypad_face_value));
        dateView.setTag(context.getString(R.string.number_keypad_date));

        group_value.addTextChangedListener(new GroupValueWatcher(this));
        confirmView.setOnClickListener(new KeypadActionClickListener(this));
        mView.findViewById(R.id.keypad_hint_close).setOnClickListener(new ClearHintClickListener(this));
        mView.findViewById(R.id.keypad_close).setOnClickListener(new CloseClickListener(this));
        mView.findViewById(R.id.keypad_decrease).setOnClickListener(new DecreaseQuantityClickListener(this));
        mView.findViewById(R.id.keypad_increase).setOnClickListener(new IncreaseQuantityClickListener(this));
        mView.findViewById(R.id.keypad_use).setOnClickListener(new NetworkRunClickListener(this));
        mView.findViewById(R.id.keypad_back).setOnClickListener(v -> showInput());
        optionView.setOnClickListener(new OptionClickListener(this));
        selectedTagView.setOnClickListener(v -> {
            TagItem tagItem = (TagItem) v.getTag();
            tagPanel.setVisibility(View.GONE);
            if (tagItem != null && pendingItems.contains(tagItem.item)) {
                executeNetworkRunnable(new SendTask(tagItem.item));
            }
        });
        mView.findViewById(R.id.keypad_tag_close).setOnClickListener(v -> tagPanel.setVisibility(View.GONE));
    }

    public void setKeypadListener(KeypadListener listener) {
        this.keypadListener = listener;
    }

    /**
     * Opens the dialog for a bill of which totalAmount is still to pay.
     */
    public void show(double totalAmount) {
        this.totalAmount = totalAmount;
        show();
        hintLayout.setVisibility(View.VISIBLE);
        showInput();
        refreshItems();
    }

    /** The amount of the coupons consumed while the dialog was open. */
    public double getVerifiedAmount() {
        double amount = 0;
        for (Item item : verifiedItems) {
            amount += item.getAmount();
        }
        return amount;
    }

    /**
     * Back to typing a code: the shown coupon is dropped.
     */
    void showInput() {
        verificationLayout.setTag(null);
        targetView.setTag(null);
        verificationLayout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        group_value.setText("");
        group_value.requestFocus();
        confirmView.setActivated(false);
        emptyLayout.setVisibility(pendingItems.isEmpty() && verifiedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs work off the main thread, one job after another; the waiting dialog shows until a job
     * sends message 21.
     */
    void executeNetworkRunnable(Runnable runnable) {
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
        networkExecutor.execute(runnable);
    }

    /** Shows an error toast; safe from any thread. */
    void showError(String message) {
        mainHandler.obtainMessage(99, message).sendToTarget();
    }

    /**
     * 查询输入的券码
     */
    void performAction() {
        final String code = group_value.getText().toString().trim();
        if (StringUtils.isNull(code)) {
            return;
        }
        hintLayout.setVisibility(View.GONE);
        executeNetworkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    queryCoupon(code);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    showError("未知错误");
                } finally {
                    mainHandler.sendEmptyMessage(21);
                }
            }
        });
    }

    /**
     * Looks the code up; on success its KeypadTag goes on targetView and message 231 shows it.
     */
    private void queryCoupon(String code) {
        HashMap reply = MeituanGroupApi.prepareGroupCoupon(code);
        if (reply == null) {
            showError(mActivity.getString(R.string.new_pos_no_network_title));
            return;
        }
        Object data = reply.get("data");
        String error = errorOf(reply);
        if (error != null) {
            showError(error);
            return;
        }
        JSONObject json = (JSONObject) data;
        final VerificationInfo info = new VerificationInfo();
        info.code = json.optString("couponCode", code);
        info.name = json.optString("dealTitle");
        info.title = mActivity.getString(R.string.number_keypad_coupon_title, info.code);
        info.faceValue = json.optDouble("dealValue", 0);
        info.minCount = Math.max(1, json.optInt("minConsume", 1));
        info.maxCount = Math.max(info.minCount, json.optInt("count", info.minCount));
        info.date = "";
        info.buyRate = 1;
        if (info.faceValue <= 0) {
            showError(mActivity.getString(R.string.number_keypad_invalid_coupon));
            return;
        }
        mainHandler.post(() -> targetView.setTag(new KeypadTag(info.faceValue, info.minCount, info.maxCount,
                info.buyRate, info.commissionRate)));
        mainHandler.obtainMessage(231, info).sendToTarget();
    }

    /**
     * Consumes the shown coupon quantity times. The code becomes pending first, so a failed send
     * can be retried.
     */
    void saveChanges(double price, int quantity, double discountRate, double serviceRate) {
        VerificationInfo info = (VerificationInfo) verificationLayout.getTag();
        if (info == null || quantity <= 0) {
            return;
        }
        Item item = new Item(info.code, info.name, price, quantity, discountRate, serviceRate);
        pendingItems.add(item);
        mainHandler.post(this::showInput);
        new SendTask(item).run();
    }

    /**
     * Gives back, one use a call, every coupon used while the dialog was open; once all are back,
     * afterwards runs on the main thread. A failure says why and keeps the rest as used.
     */
    void revokeVerified(final Runnable afterwards) {
        executeNetworkRunnable(() -> {
            try {
                for (Item item : verifiedItems) {
                    while (item.quantity > 0) {
                        HashMap reply = MeituanGroupApi.revokeGroupCoupon(item.code);
                        String error = reply == null ? mActivity.getString(R.string.new_pos_no_network_title) : errorOf(reply);
                        if (error != null) {
                            showError(error);
                            return;
                        }
                        item.quantity--;
                    }
                    verifiedItems.remove(item);
                }
                mainHandler.post(afterwards);
            } finally {
                mainHandler.sendEmptyMessage(1);
                mainHandler.sendEmptyMessage(21);
            }
        });
    }

    /**
     * Null when the code was consumed, otherwise the reason.
     */
    private String consume(Item item) {
        HashMap reply = MeituanGroupApi.consumeGroupCoupon(item.code, item.quantity);
        if (reply == null) {
            return mActivity.getString(R.string.new_pos_no_network_title);
        }
        return errorOf(reply);
    }

    /**
     * The reply fails when "data" is missing, "error" is set, or data's result is not 0.
     */
    private String errorOf(HashMap reply) {
        Object data = reply.get("data");
        Object error = reply.get("error");
        if (error instanceof JSONObject) {
            String message = ((JSONObject) error).optString("message");
            return StringUtils.isNull(message) ? "异常，返回值错误" : message;
        }
        if (!(data instanceof JSONObject)) {
            return "异常，返回值错误";
        }
        if (((JSONObject) data).optInt("result", -1) != 0) {
            String message = ((JSONObject) data).optString("message");
            return StringUtils.isNull(message) ? "异常，返回值错误" : message;
        }
        return null;
    }

    /**
     * Redraws the coupon list (pending rows first) and reports the consumed amount.
     */
    void refreshItems() {
        itemsLayout.removeAllViews();
        for (Item item : pendingItems) {
            addRow(item, true);
        }
        for (Item item : verifiedItems) {
            addRow(item, false);
        }
        optionView.setEnabled(!pendingItems.isEmpty());
        if (verificationLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.setVisibility(pendingItems.isEmpty() && verifiedItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (keypadListener != null) {
            keypadListener.onAmountChanged(getVerifiedAmount());
        }
    }

    private void addRow(Item item, boolean pending) {
        String amount = RootApplication.getMoneySymbol() + ToastUtil.formatAmount(item.getAmount(), true, true);
        String text = item.code + "  " + item.title + "  x" + item.quantity + "  " + amount;
        if (pending) {
            text += "\n" + mActivity.getString(R.string.number_keypad_pending)
                    + (StringUtils.isNull(item.error) ? "" : "：" + item.error);
        }
        TagHolder holder = new TagHolder(this, itemsLayout);
        holder.bind(new TagItem(text, item), pending);
        itemsLayout.addView(holder.itemView);
    }

    /**
     * 重新发送全部未核销的券
     */
    void onOptionClick() {
        if (pendingItems.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(mActivity, new BatchSendListener(this));
        dialog.setTitle(mActivity.getString(R.string.number_keypad_send_title));
        dialog.setMessage(mActivity.getString(R.string.number_keypad_send_message, pendingItems.size()));
        dialog.show();
    }
}
