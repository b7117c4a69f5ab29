/*
 * Adapter for the customer list in CustomerSelectDialog. Each row is a map from column name to
 * string and is shown as a phone number, a name with gender, and a three-part address. Each row
 * also has a detail view that opens the customer through DetailClickListener. getView reuses row
 * views through a ViewHolder kept in each view's tag.
 */
package com.ixsalia.takeaway.customer.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.takeaway.R;
import com.ixsalia.ui.listview.FormDataAdapter;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.StringUtils;

import java.util.List;
import java.util.Map;

class TelephoneListAdapter extends FormDataAdapter {//listview数据适配器

    /**
     * Holds the holder of the row most recently handled by getView; bindItem and setListeners read
     * it, so they must run after getView sets it.
     */
    private ViewHolder holder;
    final CustomerSelectDialog dialog;

    TelephoneListAdapter(CustomerSelectDialog dialog, Context context, List<Map<String, String>> data, FormListView lv_customer) {
        super(context, data, lv_customer);
        this.dialog = dialog;
    }

    /**
     * Fills the current holder from data at position. With sName Li and nSpareField5 1, the second
     * line reads Li, a space and the female label, and an empty name leaves only the label.
     * nSpareField5 must hold an integer, or Integer.valueOf throws. The phone goes through
     * StringUtils.formatPhone with 11, and a missing phone becomes the text null through
     * concatenation.
     */
    private void bindItem(int position) {
        Map<String, String> item = data.get(position);
        //手机电话
        holder.tv_phone.setText(StringUtils.formatPhone("" + item.get("sContactMobilePhone"), 11));
        //性别、用户姓名
        holder.tv_gender.setText((StringUtils.isNull(item.get("sName")) ? "" : item.get("sName") + " ")
                        //0是男性  1是女性
                        + (Integer.valueOf(item.get("nSpareField5")) > 0 ? dialog.mContext.getString(R.string.telephone_gender_female)
                        : dialog.mContext.getString(R.string.telephone_gender_male)));
        // sField2, sAddress and sField3 are joined with single spaces; a missing key prints as
        // null.
        holder.tv_detail_address.setText(item.get("sField2") + " " + item.get("sAddress") + " " + item.get("sField3"));
        // DetailClickListener reads this stored position back.
        holder.tv_detail.setTag(position);
    }

    private void setListeners() {
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // position.
        holder.tv_detail.setOnClickListener(new DetailClickListener(this));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a view and fills a holder only for a new row; a recycled row gets its holder
        // back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) dialog.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(com.ixsalia.tableorder.R.layout.item_telephone_lv_stroke, null);
            holder.tv_phone = view.findViewById(R.id.tv_phone);
            holder.tv_gender = view.findViewById(com.ixsalia.tableorder.R.id.tv_gender);
            holder.tv_detail = view.findViewById(com.ixsalia.tableorder.R.id.tv_telephone_detail);
            holder.tv_detail_address = view.findViewById(com.ixsalia.tableorder.R.id.tv_detail_address);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindItem(position);

        setListeners();

        return view;
    }

    class ViewHolder {
        TextView tv_phone;
        TextView tv_gender; // 姓名，性别
        TextView tv_detail_address;// 地址
        TextView tv_detail; //查看详情

    }
}
