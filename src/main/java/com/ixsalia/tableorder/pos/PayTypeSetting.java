package com.ixsalia.tableorder.pos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.entity.AccountItem;
import com.ixsalia.models.AccountTable;
import com.ixsalia.models.TableSyncModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 支付方式设置：支付宝、微信的收款方式（PayTypeSelectSpecific 选择），以及其它支付方式的开关、新增和改名。
 * The switches of the other pay types are kept in AccountTable (nSpareField1) when saved; leaving
 * with unsaved changes asks first.
 */
public class PayTypeSetting extends ActivityRoot {

    /** Where the chosen Alipay and WeChat collection modes are kept. */
    static final String PAY_MODES = "pay_type_setting";

    View alipayType;
    View wecharType;
    PayTypeAdapter otherAdapter;
    PaytypeCustomDialog payTypeCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.pos_paytype_setting);
        setTitleTextView(R.string.pos_paytype_setting_title);
        setTitleTextViewRight(R.string.save, new PayTypeSettingSaveListener(this));

        SharedPreferences modes = getSharedPreferences(PAY_MODES, Context.MODE_PRIVATE);
        alipayType = findViewById(R.id.alipay_type);
        wecharType = findViewById(R.id.wechat_type);
        setPayMode(alipayType, modes.getInt("alipay", PayTypeSelectSpecific.ALIPAY_TYPE_BARCODE));
        setPayMode(wecharType, modes.getInt("wechat", PayTypeSelectSpecific.WEIXIN_TYPE_BARCODE));
        alipayType.setOnClickListener(new AlipayTypeClickListener(this));
        wecharType.setOnClickListener(new WechatTypeClickListener(this));

        otherAdapter = new PayTypeAdapter(this);
        ((ListView) findViewById(R.id.other_paytype_list)).setAdapter(otherAdapter);
        findViewById(R.id.add_other_paytype).setOnClickListener(new AddOtherPayTypeListener(this));

        payTypeCustomDialog = new PaytypeCustomDialog(this);
        payTypeCustomDialog.setCallback(new PayTypeCustomCallback(this));
    }

    /** Shows a collection mode: the row's tag holds its code, its text the mode's name. */
    private void setPayMode(View row, int code) {
        row.setTag(code);
        boolean accounting = code == PayTypeSelectSpecific.ALIPAY_TYPE_ACCOUNTING || code == PayTypeSelectSpecific.WEIXIN_TYPE_ACCOUNTING;
        ((TextView) row.findViewById(R.id.paytype_mode)).setText(accounting
                ? R.string.pos_paytype_mode_accounting : R.string.pos_paytype_mode_barcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 1 is the Alipay pick (AlipayTypeClickListener), 2 the WeChat pick.
        if (requestCode == 1) {
            setPayMode(alipayType, data.getIntExtra("code", (int) alipayType.getTag()));
        } else if (requestCode == 2) {
            setPayMode(wecharType, data.getIntExtra("code", (int) wecharType.getTag()));
        }
    }

    boolean isChanged() {
        SharedPreferences modes = getSharedPreferences(PAY_MODES, Context.MODE_PRIVATE);
        if (modes.getInt("alipay", PayTypeSelectSpecific.ALIPAY_TYPE_BARCODE) != (int) alipayType.getTag()
                || modes.getInt("wechat", PayTypeSelectSpecific.WEIXIN_TYPE_BARCODE) != (int) wecharType.getTag()) {
            return true;
        }
        return otherAdapter.isChanged();
    }

    /** Stores the collection modes and the switches, and tells the ordering screens to reload. */
    boolean save() {
        getSharedPreferences(PAY_MODES, Context.MODE_PRIVATE).edit()
                .putInt("alipay", (int) alipayType.getTag())
                .putInt("wechat", (int) wecharType.getTag())
                .apply();
        AccountTable table = new AccountTable(this);
        boolean result = table.insertAll(otherAdapter.items);
        table.close();
        if (result) {
            sendBroadcast(new Intent("pos_activity_change_data_paytype"));
            // A switched pay type goes to the backend at once, as a new one does, so a new login keeps it.
            for (int i = 0; i < otherAdapter.items.size(); i++) {
                if (otherAdapter.items.get(i).flag != otherAdapter.storedFlags.get(i)) {
                    new TableSyncModel.SyncThread(this, String.valueOf(otherAdapter.items.get(i).ID)).start();
                }
            }
            otherAdapter.refresh();
        }
        return result;
    }

    @Override
    public boolean beforeCloseActivity() {
        if (!isChanged()) {
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, new PayTypeSettingDeleteListener(this));
        dialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
        dialog.show();
        return true;
    }

    static void finish(PayTypeSetting activity) {
        activity.finish();
    }

    static void finishAfterSave(PayTypeSetting activity) {
        ToastUtil.show(activity, R.string.pos_paytype_saved);
        activity.finish();
    }

    /** Leaves without saving. */
    static void cancelDelete(PayTypeSetting activity) {
        activity.finish();
    }

    /** The other pay types (T_ACCOUNT rows), each with its on/off switch and an edit button. */
    static class PayTypeAdapter extends BaseAdapter {

        final PayTypeSetting outer;
        /** Add and rename dialogs open without the default name as hint. */
        final boolean clearHint = true;
        ArrayList<AccountItem> items = new ArrayList<>();
        /** The switches as stored, by position. */
        private final ArrayList<Integer> storedFlags = new ArrayList<>();

        PayTypeAdapter(PayTypeSetting outer) {
            this.outer = outer;
            refresh();
        }

        void refresh() {
            AccountTable table = new AccountTable(outer);
            items = table.getAccountsWithTextColor(false, false);
            table.close();
            storedFlags.clear();
            for (AccountItem item : items) {
                storedFlags.add(item.flag);
            }
            notifyDataSetChanged();
        }

        boolean isChanged() {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).flag != storedFlags.get(i)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AccountItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).ID;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayTypeViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(outer).inflate(R.layout.pos_paytype_setting_item, parent, false);
                holder = new PayTypeViewHolder(convertView);
                convertView.setTag(holder);
                holder.selected.setTag(holder);
                holder.edit.setTag(holder);
                holder.selected.setOnClickListener(new PayTypeItemToggleListener(this));
                holder.edit.setOnClickListener(new PayTypeItemEditListener(this));
            } else {
                holder = (PayTypeViewHolder) convertView.getTag();
            }
            holder.accountItem = items.get(position);
            holder.name.setText(holder.accountItem.name);
            holder.selected.setSelected(holder.accountItem.isEnabled());
            return convertView;
        }

        static class PayTypeViewHolder {
            AccountItem accountItem;
            final TextView name;
            final View selected;
            final View edit;

            PayTypeViewHolder(View view) {
                name = view.findViewById(R.id.paytype_name);
                selected = view.findViewById(R.id.selected);
                edit = view.findViewById(R.id.paytype_edit);
            }
        }
    }
}
