/*
 * Backs the open-table list with one extra leading row for adding a new table number, followed by
 * one row per table number entry. Each row's number, people count or payment status, and colored
 * creation time are filled differently depending on the activity's isNewOpenTable flag.
 * OpenTableItemClickListener relies on the same offset of one.
 */
package com.ixsalia.mealorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.StringUtils;

import java.util.List;

/**
 * 开台界面的的Adapter
 */
class TableListAdapter extends BaseAdapter {

    final MealOrderActivity activity;
    final List tableNumbers;
    final LayoutInflater inflater;

    TableListAdapter(MealOrderActivity activity, List tableNumbers, LayoutInflater inflater) {
        this.activity = activity;
        this.tableNumbers = tableNumbers;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // The extra one is the add row, so an empty list still shows one row.
        return tableNumbers.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no entity and returns null; other positions shift back by one.
        return position == 0 ? null : tableNumbers.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is ignored, so each call inflates a new view.
        if (getItemViewType(position) == 0) {//新增
            view = inflater.inflate(R.layout.mobile_plain_text_item, parent, false);
            ((TextView) view).setText(com.ixsalia.opentable.R.string.adding_table_number);
        } else {
            view = inflater.inflate(com.ixsalia.opentable.R.layout.mobile_table_number_item, parent, false);
            TextView tvNumber = view.findViewById(R.id.tvNumber);
            TextView tvTime = view.findViewById(R.id.tvTime);
            TextView tvPersons = view.findViewById(R.id.tvNumOfPeople);
            TableNumberEntity tableNumberEntity = (TableNumberEntity) tableNumbers.get(position - 1);

            // In the new open-table mode the row shows the number name, falling back to a none
            // label when it is empty, and the people text is replaced by a paid or paying status
            // in the primary color.
            if (activity.isNewOpenTable) {
                tvNumber.setText(StringUtils.isNull(tableNumberEntity.getTableNumberName()) ? activity.getString(com.ixsalia.vip.R.string.open_table_number_none) : tableNumberEntity.getTableNumberName());//桌号
                // Paid is checked before paying, so an entry flagged as both shows paid.
                if (tableNumberEntity.isNewOpenTablePay()) {//手机点餐微信支付
                    tvPersons.setText(R.string.pos_wechat_paid);
                    tvPersons.setTextColor(activity.getResources().getColor(com.ixsalia.vip.R.color.primary_color));//主题色
                } else if (tableNumberEntity.isNewOpenTableNowPay()) {//手机点餐微信预支付
                    tvPersons.setText(com.ixsalia.vip.R.string.paying);
                    tvPersons.setTextColor(activity.getResources().getColor(com.ixsalia.vip.R.color.primary_color));
                } else {//手机点餐未支付
                    tvPersons.setText(tableNumberEntity.getRealPeople() + activity.getResources().getString(com.ixsalia.opentable.R.string.people_in_meal));
                    tvPersons.setTextColor(activity.getResources().getColor(com.ixsalia.vip.R.color.text_color_grey));
                }
            } else {
                tvPersons.setTextColor(activity.getResources().getColor(com.ixsalia.vip.R.color.text_color_grey));
                // Otherwise a table number of 0 shows the none label, and any other number is
                // appended to the open table number string, for example that string followed by
                // 12.
                if (tableNumberEntity.getTableNumber() == 0) {
                    tvNumber.setText(activity.getResources().getString(com.ixsalia.vip.R.string.open_table_number_none));
                } else {
                    tvNumber.setText(activity.getResources().getString(R.string.open_table_number) + tableNumberEntity.getTableNumber());
                }
                tvPersons.setText(tableNumberEntity.getRealPeople() + activity.getResources().getString(com.ixsalia.opentable.R.string.people_in_meal));
            }

            // Both modes format the creation time with the grey resource for today and the red
            // resource for other days.
            tvTime.setText(TableTimeFormatter.formatCreateTimeLabel(tableNumberEntity.getCreateTime(), com.ixsalia.vip.R.color.text_color_grey, com.ixsalia.eleme.R.color.red_color_10500));
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
