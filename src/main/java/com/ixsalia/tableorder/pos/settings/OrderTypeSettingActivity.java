/*
 * Screen for choosing the default order type. onCreate reads the stored default id into a field,
 * then setOther builds the list. The adapter shows the two built-in types, car and table orders,
 * ahead of the types loaded from OrderTypeBusinessModel, and marks the row whose id equals the
 * pending default. The choice stays in the field until save writes it to PosSettings, sends a
 * broadcast and shows a toast. finish asks through a ConfirmDialog before leaving whenever the
 * pending id differs from the stored one, and onDestroy closes the model.
 */
package com.ixsalia.tableorder.pos.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.OrderType;
import com.ixsalia.tableorder.pos.model.OrderTypeBusinessModel;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.ArrayList;

import app.pay.settings.PosSettings;

public class OrderTypeSettingActivity extends ActivityRoot {

    OrderTypeAdapter otherAdapter;
    //订单类型业务模型
    private OrderTypeBusinessModel orderTypeBusinessModel;
    private View addPayType;
    PayTypeDialog payTypeCustomDialog;

    /**
     * Pending default id. It is seeded from PosSettings in onCreate, compared with the stored
     * value by isChanged, and written only by save.
     */
    long defaultOrderTypeId;

    final boolean isChanged() {
        return PosSettings.getInstance().getDefaultOrderTypeId() != defaultOrderTypeId;
    }

    final void save() {
        PosSettings.getInstance().setDefaultOrderTypeId(defaultOrderTypeId);
        // Broadcast with this action string so registered receivers learn that the default order
        // type changed.
        sendBroadcast(new Intent("pos_activity_change_data_order_type"));
        Toast.makeText(this, getString(R.string.pos_um_save_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Recolors the title shape only when its background is a GradientDrawable; a missing
     * background or any other drawable is left as it is.
     */
    private void setItemTitleView(int id, int color) {
        final Drawable background = findViewById(id).getBackground();
        if (background != null && background instanceof GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable) background;
            bgShape.setColor(color);
        }
    }

    private void setOther() {
        setItemTitleView(R.id.other_title_view, Color.rgb(0xf9, 0xb4, 0x52));
        //订单其他设置
        final ListView listView = findViewById(R.id.pay_other_listview);
        orderTypeBusinessModel = new OrderTypeBusinessModel(this);
        addPayType = findViewById(R.id.add_pay_type);
        // Must be created after the model: the adapter's constructor calls reload, which reads
        // orderTypeBusinessModel.
        otherAdapter = new OrderTypeAdapter();
        //订单其他设置 自定义支付方式
        payTypeCustomDialog = new PayTypeDialog(this);
        payTypeCustomDialog.setCallback(new OtherAdapterRefreshListener(this));
        addPayType.setOnClickListener(new AddPayTypeClickListener(this));
        listView.setAdapter(otherAdapter);
    }

    @Override
    public void finish() {
        // While the choice is unsaved, super.finish is not called here. Leaving is instead handed
        // to SettingsDialogCallback through the confirm dialog.
        if (isChanged()) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, 1, new SettingsDialogCallback(this));
            confirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
            confirmDialog.setMessage(getString(R.string.pos_quit_save_hint_dialog_msg));
            confirmDialog.setPositiveText(getString(R.string.pos_quit_save_hint_dialog_sure));
            confirmDialog.setNegativeText(getString(R.string.pos_quit_save_hint_dialog_cancel));
            confirmDialog.show();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewSetCustomTitle(R.layout.pos_order_type_setting);

        setTitleTextView(R.string.pos_order_type_title);
        setTitleTextViewRight(R.string.auth_submitButton, new SaveOnClickListener(this));

        // Seeded before setOther so the first getView pass already marks the saved default.
        defaultOrderTypeId = PosSettings.getInstance().getDefaultOrderTypeId();
        setOther();
    }

    /**
     * Redraws the rows so the default mark follows the current choice.
     */
    final void refreshView() {
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against setOther never having run, since the model is created only there.
        if (null != orderTypeBusinessModel) {
            orderTypeBusinessModel.close();
        }
    }

    class OrderTypeAdapter extends BaseAdapter {
        final OrderTypeSettingActivity activity = OrderTypeSettingActivity.this;

        private ArrayList<OrderType> data;
        /**
         * Built once and reinserted at the front on every reload, so positions 0 and 1 are always
         * the car order and then the table order.
         */
        private ArrayList<OrderType> defaultTypes = new ArrayList<>();

        private OrderTypeAdapter() {
            defaultTypes.add(OrderType.createCarOrder());
            defaultTypes.add(OrderType.createTableOrder());
            reload();
        }

        /**
         * Empties the old list, takes a fresh list from the model and inserts the built-ins at
         * index 0. addAll changes the list object the model returned.
         */
        final void reload() {
            if (data != null) {
                data.clear();
            }
            data = orderTypeBusinessModel.getOrderTypes();
            data.addAll(0, defaultTypes);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public OrderType getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Rows are told apart by the OrderType kept in
            // ViewHolder.item, not by this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // Listeners are attached only when a row is first inflated. The holder is stored as
            // the tag on both the row and its edit button, so the listeners can reach the item
            // bound to that row.
            if (convertView == null) {
                convertView = View.inflate(OrderTypeSettingActivity.this, R.layout.pos_order_type_setting_item, null);
                TextView name = convertView.findViewById(R.id.name);
                TextView defaultMark = convertView.findViewById(R.id.tv_default);
                View update = convertView.findViewById(R.id.update);
                convertView.setOnClickListener(new DefaultOrderTypeClickListener(this));
                viewHolder = new ViewHolder(defaultMark, name, update);
                update.setTag(viewHolder);
                update.setOnClickListener(new PayTypeEditClickListener(this));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final OrderType item = getItem(position);
            // Reassigned on every bind, so when a row is recycled, its listeners act on the item
            // now at this position rather than the earlier one.
            viewHolder.item = item;
            viewHolder.name.setText(item.getName());
            viewHolder.update.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whichever
            // row is the default.
            viewHolder.defaultMark.setVisibility(item.getId() == defaultOrderTypeId ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        class ViewHolder {
            public ViewHolder(TextView defaultMark, TextView name, View update) {
                this.defaultMark = defaultMark;
                this.name = name;
                this.update = update;
            }

            TextView defaultMark, name;
            View update;
            OrderType item;
        }
    }
}
